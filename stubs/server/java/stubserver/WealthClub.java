package stubserver;

/** Wealth API routes of one area of the app. */
final class WealthClub {
    private WealthClub() {
    }

    static void install(WealthApi api) {
    }
}
