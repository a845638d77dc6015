package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The wealth API (the app's http_/IRetrofitServer): envelope {errorCode: 0, errorMsg, data}; the signed-in user is
 * found by the "uid" and "token" form parts. Each area's routes are installed by its own class.
 */
public final class WealthApi extends Api {
    WealthApi(StubServer server) {
        super(server, "/");
        WealthLogin.install(this);
        WealthWallet.install(this);
        WealthRain.install(this);
        WealthExchange.install(this);
        WealthShops.install(this);
        WealthClub.install(this);
        WealthChat.install(this);
        WealthMoney.install(this);
        CardCards.install(this);
        if (!has("setting/upload_file")) {
            // The picture upload; the card half's pictures go through it too (util_.OSSUtils), so it asks for no session.
            on("setting/upload_file", r -> {
                if (!r.files.containsKey("file")) {
                    throw new ApiError("请选择文件");
                }
                return server.saveFile(r.fileNames.get("file"), r.files.get("file"));
            });
        }
    }

    @Override
    String envelope(Object data, String error) {
        Map<String, Object> body = new HashMap<>();
        body.put("errorCode", error == null ? 0 : 1);
        body.put("errorMsg", error == null ? "成功" : error);
        body.put("data", data);
        return GSON.toJson(body);
    }

    /** The wealth account the request's uid and token belong to, or a refusal. */
    public Map<String, Object> user(Req r) {
        Map<String, Object> user = store.find("wealthUsers", "id", r.str("uid"));
        if (user == null || !r.has("token") || !Store.same(user.get("token"), r.str("token"))) {
            throw new ApiError("登录已失效，请重新登录");
        }
        return user;
    }
}
