package stubserver;

import java.util.Map;

/** Wealth API routes of one area of the app. */
final class WealthLogin {
    private WealthLogin() {
    }

    static void install(WealthApi api) {
        // "2" when the signed-in wealth account was deleted (login/del_user); "1" otherwise, also when no one is signed in.
        api.on("login/check_user_deleted", r -> {
            Map<String, Object> user = api.store.find("wealthUsers", "id", r.str("uid"));
            boolean deleted = user != null && Store.same(user.get("token"), r.str("token")) && Boolean.TRUE.equals(user.get("deleted"));
            return Store.row("status", deleted ? "2" : "1");
        });
    }
}
