package stubserver;

/** Wealth API routes of one area of the app. */
final class WealthWallet {
    private WealthWallet() {
    }

    static void install(WealthApi api) {
    }
}
