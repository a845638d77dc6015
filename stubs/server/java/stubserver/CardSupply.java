package stubserver;

/** Card API routes of one area of the app. */
final class CardSupply {
    private CardSupply() {
    }

    static void install(CardApi api) {
    }
}
