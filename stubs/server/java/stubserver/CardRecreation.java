package stubserver;

/** Card API routes of one area of the app. */
final class CardRecreation {
    private CardRecreation() {
    }

    static void install(CardApi api) {
    }
}
