package stubserver;

/** Card API routes of one area of the app. */
final class CardIot {
    private CardIot() {
    }

    static void install(CardApi api) {
    }
}
