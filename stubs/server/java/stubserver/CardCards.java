package stubserver;

/** Card API routes of one area of the app. */
final class CardCards {
    private CardCards() {
    }

    static void install(CardApi api) {
    }
}
