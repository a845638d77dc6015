package stubserver;

/** Wealth API routes of one area of the app. */
final class WealthExchange {
    private WealthExchange() {
    }

    static void install(WealthApi api) {
    }
}
