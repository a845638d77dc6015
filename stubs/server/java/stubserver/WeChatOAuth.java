package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for WeChat's OAuth API (api.weixin.qq.com), which isn't rebuilt: the two calls the app's WXEntryActivity
 * makes, answered in WeChat's own shape (no envelope; errcode/errmsg on failure). With no WeChat app here, the code
 * the SDK hands over stands for the WeChat user: the same code gives the same openid.
 */
final class WeChatOAuth extends Api {
    WeChatOAuth(StubServer server) {
        super(server, "/");
        on("sns/oauth2/access_token", r -> {
            String openid = "o" + UUID.nameUUIDFromBytes((r.need("appid") + ":" + r.need("code")).getBytes()).toString().replace("-", "");
            return store.insert("wxTokens", "access_token", UUID.randomUUID().toString(), "openid", openid,
                    "expires_in", 7200, "scope", "snsapi_userinfo");
        });
        on("sns/userinfo", r -> {
            Map<String, Object> token = store.find("wxTokens", "access_token", r.need("access_token"));
            if (token == null || !Store.same(token.get("openid"), r.str("openid"))) {
                throw new ApiError("invalid access_token");
            }
            String openid = (String) token.get("openid");
            return Store.row("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "headimgurl", "");
        });
    }

    @Override
    String envelope(Object data, String error) {
        if (error == null) {
            return GSON.toJson(data);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("errcode", 40029);
        body.put("errmsg", error);
        return GSON.toJson(body);
    }
}
