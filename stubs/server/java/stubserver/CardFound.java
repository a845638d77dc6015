package stubserver;

/** Card API routes of one area of the app. */
final class CardFound {
    private CardFound() {
    }

    static void install(CardApi api) {
    }
}
