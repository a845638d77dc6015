package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The card API (the app's http/IRetrofitServer): envelope {code:"0000", success, msg, data}; the signed-in user is
 * found by the "token" header. Each area's routes are installed by its own class.
 */
public final class CardApi extends Api {
    private final Random random = new Random();

    CardApi(StubServer server) {
        super(server, "/card/api/");
        installAuth();
        CardCards.install(this);
        CardChat.install(this);
        CardContacts.install(this);
        CardFound.install(this);
        CardMine.install(this);
        CardYellow.install(this);
        CardSupply.install(this);
        CardRecreation.install(this);
        CardIot.install(this);
        CardStart.install(this);
    }

    @Override
    String envelope(Object data, String error) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", error == null ? "0000" : "0001");
        body.put("success", error == null);
        body.put("msg", error == null ? "成功" : error);
        body.put("data", data);
        return GSON.toJson(body);
    }

    /** The user the request's token belongs to, or a refusal. */
    public Map<String, Object> user(Req r) {
        Map<String, Object> user = store.find("users", "token", r.header("token"));
        if (r.header("token") == null || user == null) {
            throw new ApiError("登录已失效，请重新登录");
        }
        return user;
    }

    /** The last code sent to the phone for that purpose (for tests and the launcher: it stands for the SMS). */
    public String smsCode(String phone) {
        Map<String, Object> sms = store.find("sms", "phone", phone);
        return sms == null ? null : (String) sms.get("code");
    }

    void checkCode(Req r) {
        String code = smsCode(r.str("phone"));
        if (code == null || !code.equals(r.str("code"))) {
            throw new ApiError("验证码错误");
        }
        store.table("sms").removeIf(row -> Store.same(row.get("phone"), r.str("phone")));
    }

    private void installAuth() {
        on("open/sms", r -> {
            String phone = r.need("phone");
            boolean known = store.find("users", "phone", phone) != null;
            if (r.num("type", 0) == 3001 && known) {
                throw new ApiError("该手机号已注册");
            }
            if (r.num("type", 0) == 3002 && !known) {
                throw new ApiError("该手机号未注册");
            }
            store.table("sms").removeIf(row -> Store.same(row.get("phone"), phone));
            store.insert("sms", "phone", phone, "type", r.num("type", 0), "code", String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("open/register", r -> {
            String phone = r.need("phone");
            r.need("md5Pwd");
            if (store.find("users", "phone", phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            checkCode(r);
            newUser(phone, r.str("md5Pwd"));
            return null;
        });
        on("open/login", r -> {
            Map<String, Object> user = store.find("users", "phone", r.need("phone"));
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
            if (!Store.same(user.get("md5Pwd"), r.str("md5Pwd"))) {
                throw new ApiError("密码错误");
            }
            user.put("token", UUID.randomUUID().toString());
            return login(user);
        });
        on("open/reset_password", r -> {
            Map<String, Object> user = store.find("users", "phone", r.need("phone"));
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
            checkCode(r);
            user.put("md5Pwd", r.need("md5Pwd"));
            return null;
        });
    }

    /** A new account (loginStatus 1000: in good standing; 1 and 2 are bans). */
    Map<String, Object> newUser(String phone, String md5Pwd) {
        Map<String, Object> user = store.insert("users", "phone", phone, "md5Pwd", md5Pwd,
                "nickName", phone.substring(Math.max(0, phone.length() - 4)), "realName", "", "lev", 1, "loginStatus", 1000);
        // The card number (铭片号) a user is known by: eight digits, as the app's QR scan expects of a uid.
        user.put("uid", String.valueOf(10000000 + (Integer) user.get("id")));
        return user;
    }

    /** The sign-in answer (bean Login): the user's profile, its token and its IM token (the IM stand-in takes the uid). */
    public Map<String, Object> login(Map<String, Object> user) {
        Map<String, Object> out = new HashMap<>(user);
        out.remove("md5Pwd");
        out.put("imToken", user.get("uid"));
        return out;
    }
}
