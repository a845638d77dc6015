package stubserver;

/** Card API routes of one area of the app. */
final class CardChat {
    private CardChat() {
    }

    static void install(CardApi api) {
    }
}
