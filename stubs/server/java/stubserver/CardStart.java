package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * Card API routes of the start area beyond the phone sign-in of CardApi: WeChat sign-in by openid
 * (open/login_third) and binding a WeChat account to a phone verified by SMS code (open/register_wx).
 */
final class CardStart {
    private CardStart() {
    }

    static void install(CardApi api) {
        Store store = api.store;

        api.on("open/login_third", r -> {
            Map<String, Object> user = store.find("users", "wxOpenId", r.need("wxOpenId"));
            if (user == null) {
                throw new ApiError("该微信未绑定手机号");
            }
            user.put("token", UUID.randomUUID().toString());
            return api.login(user);
        });
        // A new phone becomes an account signed in by WeChat (its WeChat name and head image); a known one is linked.
        api.on("open/register_wx", r -> {
            String openId = r.need("openId");
            String phone = r.need("phone");
            Map<String, Object> bound = store.find("users", "wxOpenId", openId);
            if (bound != null && !Store.same(bound.get("phone"), phone)) {
                throw new ApiError("该微信已绑定其他账号");
            }
            api.checkCode(r);
            Map<String, Object> user = store.find("users", "phone", phone);
            if (user == null) {
                user = api.newUser(phone, null);
                user.put("nickName", r.has("wxNickName") ? r.str("wxNickName") : user.get("nickName"));
                user.put("nickNameHeadImg", r.str("wxImg"));
            }
            user.put("wxOpenId", openId);
            return null;
        });
    }
}
