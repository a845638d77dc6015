package stubserver;

/** Card API routes of one area of the app. */
final class CardMine {
    private CardMine() {
    }

    static void install(CardApi api) {
    }
}
