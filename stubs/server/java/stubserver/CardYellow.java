package stubserver;

/** Card API routes of one area of the app. */
final class CardYellow {
    private CardYellow() {
    }

    static void install(CardApi api) {
    }
}
