package stubserver;

/** Wealth API routes of one area of the app. */
final class WealthShops {
    private WealthShops() {
    }

    static void install(WealthApi api) {
    }
}
