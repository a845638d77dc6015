package stubserver;

/** Wealth API routes of one area of the app. */
final class WealthRain {
    private WealthRain() {
    }

    static void install(WealthApi api) {
    }
}
