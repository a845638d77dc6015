package stubserver;

/** Card API routes of one area of the app. */
final class CardContacts {
    private CardContacts() {
    }

    static void install(CardApi api) {
    }
}
