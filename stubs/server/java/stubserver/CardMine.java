package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Card API routes of the Mine area: help entries and the about page (articles, shared with the notice board),
 * feedback, friend-circle privacy, phone number and password changes, and the app version. Tables:
 * suggestions {uid, content, time}, circleRights {uid, type 1001/1002, friendUid} (read by CardFound),
 * versions {type, versionCode, versionName, versionInfo, downloadUrl, forceUpdate}.
 */
final class CardMine {
    private CardMine() {
    }

    static void install(CardApi api) {
        Store s = api.store;
        seed(api, s);
        api.on("user/card_suggest", r -> {
            Map<String, Object> me = api.user(r);
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiError("请输入反馈内容");
            }
            s.insert("suggestions", "uid", me.get("uid"), "content", content, "time", System.currentTimeMillis());
            return null;
        });
        // The newest version of the app kind asked for (1201: this Android app), or null when none is known.
        api.on("kemean/aid/app_version", r -> newest(s, r.num("type", 0)));
        // The chat tab's check (bean VersionBean): the name of this Android app's (1201) newest version.
        api.on("user/check_app_version", r -> {
            Map<String, Object> newest = newest(s, 1201);
            return newest == null ? null : Store.row("version", newest.get("versionName"));
        });
        installPrivacy(api, s);
        installAccount(api, s);
    }

    private static Map<String, Object> newest(Store s, int type) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : s.where("versions", "type", type)) {
            if (newest == null || (Integer) v.get("versionCode") > (Integer) newest.get("versionCode")) {
                newest = v;
            }
        }
        return newest;
    }

    /** The Mine part of user/base_set_info (installed by CardIot): the designer sign-up page. */
    static Map<String, Object> baseSet(Store s) {
        Map<String, Object> page = s.find("pages", "name", "designer");
        return Store.row("settledDesignerUrl", page == null ? null : page.get("url"));
    }

    /**
     * Reference data that no app call creates: help entries (1001), about pages (1002), the released versions and
     * the designer sign-up page.
     */
    private static void seed(CardApi api, Store s) {
        if (s.where("articles", "type", 1001).isEmpty()) {
            s.insert("articles", "type", 1001, "name", "如何制作铭片", "visitUrl", "about:blank#help-1", "updateTime", "2026-11-02");
            s.insert("articles", "type", 1001, "name", "如何交换名片", "visitUrl", "about:blank#help-2", "updateTime", "2026-11-05");
            s.insert("articles", "type", 1002, "name", "关于铭片", "visitUrl", "about:blank#about-1", "updateTime", "2026-11-01");
        }
        if (s.find("pages", "name", "designer") == null) {
            s.insert("pages", "name", "designer", "url", api.server.saveFile("designer.html", "<h1>设计师入驻</h1>".getBytes(StandardCharsets.UTF_8)));
        }
        if (s.table("versions").isEmpty()) {
            String apk = api.server.saveFile("mchat-1.1.apk", "mchat 1.1 package".getBytes(StandardCharsets.UTF_8));
            s.insert("versions", "type", 1201, "versionCode", 2, "versionName", "1.1",
                    "versionInfo", "修复已知问题", "downloadUrl", apk, "forceUpdate", false);
        }
    }

    // ---- friend-circle privacy -----------------------------------------------------------------------------

    private static void installPrivacy(CardApi api, Store s) {
        // All the user's friends (bean PrivacyBean), with who may not see the user's circle (1001, noRightSeeSelf)
        // and whose circle the user does not see (1002, noSeeOther).
        api.on("user/card_friend_all", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : s.where("friends", "uid", me.get("uid"))) {
                Map<String, Object> u = s.find("users", "uid", f.get("friendUid"));
                int type = (Integer) f.get("friendType");
                out.add(Store.row("uid", u.get("uid"), "name", CardContacts.name(u, type), "img", CardContacts.img(u, type),
                        "selFlag", false, "noRightSeeSelf", CardFound.hasRight(s, me.get("uid"), 1001, u.get("uid")),
                        "noSeeOther", CardFound.hasRight(s, me.get("uid"), 1002, u.get("uid"))));
            }
            return out;
        });
        // Replaces the user's list of that kind with the friends sent (an empty list clears it).
        api.on("user/circle_right_set", r -> {
            Map<String, Object> me = api.user(r);
            int type = r.num("type", 0);
            if (type != 1001 && type != 1002) {
                throw new ApiError("设置类型错误");
            }
            List<String> uids = CardFound.strings(r.json.get("friendUids"));
            for (String uid : uids) {
                if (CardContacts.friendType(s, me.get("uid"), uid) == 0) {
                    throw new ApiError("对方不是您的好友");
                }
            }
            s.table("circleRights").removeIf(row -> Store.same(row.get("uid"), me.get("uid")) && Store.same(row.get("type"), type));
            for (String uid : uids) {
                s.insert("circleRights", "uid", me.get("uid"), "type", type, "friendUid", uid);
            }
            return null;
        });
    }

    // ---- phone number and password -------------------------------------------------------------------------

    private static void installAccount(CardApi api, Store s) {
        // Step 1001 proves the current number with its code (sms type 3003); step 1002 moves the account to a new
        // number with that number's code (3004), once step 1001 has passed.
        api.on("user/update_phone", r -> {
            Map<String, Object> me = api.user(r);
            String phone = r.need("phone");
            int step = r.num("step", 0);
            if (step == 1001) {
                if (!Store.same(phone, me.get("phone"))) {
                    throw new ApiError("手机号与当前账号不符");
                }
                useCode(api, s, phone, r.str("code"));
                me.put("phoneVerified", true);
                return null;
            }
            if (step != 1002) {
                throw new ApiError("步骤错误");
            }
            if (!Boolean.TRUE.equals(me.get("phoneVerified"))) {
                throw new ApiError("请先验证原手机号");
            }
            if (s.find("users", "phone", phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            useCode(api, s, phone, r.str("code"));
            me.put("phone", phone);
            me.remove("phoneVerified");
            return null;
        });
        api.on("user/update_password", r -> {
            Map<String, Object> me = api.user(r);
            if (!Store.same(me.get("md5Pwd"), r.need("oldMd5Pwd"))) {
                throw new ApiError("原密码错误");
            }
            me.put("md5Pwd", r.need("newMd5Pwd"));
            return null;
        });
    }

    /** Checks the code last sent to the phone and uses it up. */
    private static void useCode(CardApi api, Store s, String phone, String code) {
        String sent = api.smsCode(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("验证码错误");
        }
        s.table("sms").removeIf(row -> Store.same(row.get("phone"), phone));
    }
}
