package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Card API routes of the Found area: the friend circle and album, collections, nearby people and the radar, the
 * profile (base, ext, more and nickname info) and a person's panel. Tables:
 * circles {userUid, content, img, empowerWay 1100 all / 1101 nickname / 1102 real-name friends, time},
 * circleLikes {circleId, uid}, circleComments {circleId, userUid, replyUid, disContent},
 * circleRights {uid, type 1001 "don't let him see mine" / 1002 "don't see his", friendUid} (set by the Mine area),
 * collections {userUid, friendUid, content, time}, locations {uid, latitude, longitude, adCode, radar}.
 * The profile lives on the user row: realName, realNameHeadImg, nickName,
 * nickNameHeadImg, realMotto, nickSignature, workUnit, position, plus the whole forms baseInfo, extInfo, moreInfo
 * and nickInfo (what each save sent).
 */
final class CardFound {
    static final String[] SEXES = {"男", "女"};
    static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    static final String[] EDUCATIONS = {"小学", "初中", "高中", "大学", "硕士", "博士", "其他"};
    static final String[] CMP_TYPES = {"国有", "集体", "私营", "股份制", "联营", "外商投资", "股份合作制", "其他"};
    /** Nearby people are those within this many metres. */
    static final double NEARBY_METRES = 5000;

    private CardFound() {
    }

    static void install(CardApi api) {
        seedLinks(api, api.store);
        installCircle(api, api.store);
        installCollections(api, api.store);
        installNearby(api, api.store);
        installProfile(api, api.store);
        installPanel(api, api.store);
    }

    /**
     * Reference data that no app call creates: the Found tab's service pages (links of type 1102 education, 1103,
     * 1104, 1106 web apps, 1105 a plain page), served from this server. The route link/list is CardIot's.
     */
    private static void seedLinks(CardApi api, Store s) {
        Object[][] links = {{1102, "少儿编程"}, {1102, "职业培训"}, {1103, "企业服务"}, {1104, "法律咨询"}, {1105, "本地资讯"},
                {1106, "商城"}};
        for (Object[] link : links) {
            String page = "<h1>" + link[1] + "</h1>";
            s.insert("links", "type", link[0], "name", link[1], "img", null,
                    "url", api.server.saveFile("link.html", page.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    // ---- friend circle and album ---------------------------------------------------------------------------

    private static void installCircle(CardApi api, Store s) {
        api.on("user/pub_circle", r -> {
            Map<String, Object> me = api.user(r);
            List<String> img = strings(r.json.get("img"));
            if (r.str("content").trim().isEmpty() && img.isEmpty()) {
                throw new ApiError("请输入内容");
            }
            int way = r.num("empowerWay", 1100);
            if (way != 1100 && way != 1101 && way != 1102) {
                throw new ApiError("可见范围错误");
            }
            s.insert("circles", "userUid", me.get("uid"), "content", r.str("content"), "img", img,
                    "empowerWay", way, "time", System.currentTimeMillis());
            return null;
        });
        // The posts of the user and of the friends who let the user see them, newest first.
        api.on("user/user_circle", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> visible = new ArrayList<>();
            for (Map<String, Object> c : s.table("circles")) {
                if (canSee(s, me, c)) {
                    visible.add(c);
                }
            }
            return posts(s, me, visible, r);
        });
        // The album: the user's own posts that hold pictures, newest first.
        api.on("user/user_photos", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : s.where("circles", "userUid", me.get("uid"))) {
                if (!((List<?>) c.get("img")).isEmpty()) {
                    mine.add(c);
                }
            }
            return posts(s, me, mine, r);
        });
        api.on("user/like_circle", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> c = visiblePost(s, me, r.need("id"));
            if (like(s, c, me) == null) {
                s.insert("circleLikes", "circleId", c.get("id"), "uid", me.get("uid"));
            }
            return post(s, me, c);
        });
        api.on("user/cancel_like", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> c = visiblePost(s, me, r.need("id"));
            Map<String, Object> like = like(s, c, me);
            if (like != null) {
                s.delete("circleLikes", like.get("id"));
            }
            return post(s, me, c);
        });
        api.on("user/comment_circle", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> c = visiblePost(s, me, r.need("circleId"));
            String text = r.str("disContent").trim();
            if (text.isEmpty()) {
                throw new ApiError("请输入评论内容");
            }
            s.insert("circleComments", "circleId", c.get("id"), "userUid", me.get("uid"),
                    "replyUid", r.has("replyUid") ? r.str("replyUid") : null, "disContent", text);
            return null;
        });
        // A comment goes away by its author or by the post's owner.
        api.on("user/del_comment", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> comment = s.get("circleComments", r.need("id"));
            Map<String, Object> c = s.find("circles", "id", comment.get("circleId"));
            if (!Store.same(comment.get("userUid"), me.get("uid"))
                    && (c == null || !Store.same(c.get("userUid"), me.get("uid")))) {
                throw new ApiError("只能删除自己的评论");
            }
            s.delete("circleComments", comment.get("id"));
            return null;
        });
        api.on("user/del_photos", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> c = s.get("circles", r.need("id"));
            if (!Store.same(c.get("userUid"), me.get("uid"))) {
                throw new ApiError("只能删除自己发布的内容");
            }
            s.delete("circles", c.get("id"));
            s.table("circleLikes").removeIf(l -> Store.same(l.get("circleId"), c.get("id")));
            s.table("circleComments").removeIf(l -> Store.same(l.get("circleId"), c.get("id")));
            return null;
        });
    }

    /**
     * Own posts, and a friend's post when its range takes the friendship's kind (1100 takes both), the poster did
     * not shut the user out (1001) and the user did not stop seeing the poster (1002).
     */
    static boolean canSee(Store s, Map<String, Object> me, Map<String, Object> c) {
        Object author = c.get("userUid");
        if (Store.same(author, me.get("uid"))) {
            return true;
        }
        int type = CardContacts.friendType(s, me.get("uid"), author);
        int way = (Integer) c.get("empowerWay");
        return type != 0 && (way == 1100 || way == type)
                && !hasRight(s, author, 1001, me.get("uid")) && !hasRight(s, me.get("uid"), 1002, author);
    }

    static boolean hasRight(Store s, Object uid, int type, Object friendUid) {
        for (Map<String, Object> row : s.where("circleRights", "uid", uid)) {
            if (Store.same(row.get("type"), type) && Store.same(row.get("friendUid"), friendUid)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> visiblePost(Store s, Map<String, Object> me, String id) {
        Map<String, Object> c = s.get("circles", id);
        if (!canSee(s, me, c)) {
            throw new ApiError("数据不存在");
        }
        return c;
    }

    private static Map<String, Object> like(Store s, Map<String, Object> c, Map<String, Object> me) {
        for (Map<String, Object> l : s.where("circleLikes", "circleId", c.get("id"))) {
            if (Store.same(l.get("uid"), me.get("uid"))) {
                return l;
            }
        }
        return null;
    }

    private static Map<String, Object> posts(Store s, Map<String, Object> me, List<Map<String, Object>> rows, Req r) {
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.page(newest, r.num("pageNo", 1), r.num("pageSize", 10))) {
            out.add(post(s, me, c));
        }
        return Store.row("dataList", out);
    }

    /** One post as the viewer sees it (bean FriendAndPhotoBean.dataList): names by the kind of friendship. */
    private static Map<String, Object> post(Store s, Map<String, Object> me, Map<String, Object> c) {
        Map<String, Object> author = s.find("users", "uid", c.get("userUid"));
        int type = Store.same(c.get("userUid"), me.get("uid")) ? CardContacts.REAL
                : CardContacts.friendType(s, me.get("uid"), c.get("userUid"));
        List<Map<String, Object>> likes = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : s.where("circleLikes", "circleId", c.get("id"))) {
            likes.add(Store.row("friendName", viewName(s, me, l.get("uid"))));
            liked |= Store.same(l.get("uid"), me.get("uid"));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> m : s.where("circleComments", "circleId", c.get("id"))) {
            comments.add(Store.row("objId", m.get("id"), "circleId", c.get("id"), "userUid", m.get("userUid"),
                    "userName", viewName(s, me, m.get("userUid")),
                    "replyName", m.get("replyUid") == null ? null : viewName(s, me, m.get("replyUid")),
                    "disContent", m.get("disContent")));
        }
        return Store.row("objId", c.get("id"), "userUid", c.get("userUid"), "friendName", CardContacts.name(author, type),
                "friendHeadImg", CardContacts.img(author, type), "friendSex", sex(author), "friendType", type,
                "pubTime", time(c.get("time")), "content", c.get("content"), "img", c.get("img"), "liked", liked,
                "likeList", likes, "commentList", comments);
    }

    /** The name under which the viewer knows a user: the real name for oneself and real-name friends. */
    private static String viewName(Store s, Map<String, Object> me, Object uid) {
        Map<String, Object> u = s.find("users", "uid", uid);
        if (u == null) {
            return "";
        }
        boolean self = Store.same(uid, me.get("uid"));
        return CardContacts.name(u, self ? CardContacts.REAL : CardContacts.friendType(s, me.get("uid"), uid));
    }

    private static int sex(Map<String, Object> u) {
        Object nick = u.get("nickInfo");
        Object sex = nick instanceof Map ? ((Map<?, ?>) nick).get("sex") : null;
        try {
            return sex == null ? 0 : Integer.parseInt(String.valueOf(sex));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String time(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(((Number) millis).longValue()));
    }

    // ---- collections ---------------------------------------------------------------------------------------

    private static void installCollections(CardApi api, Store s) {
        api.on("user/user_collection", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> rows = new ArrayList<>(s.where("collections", "userUid", me.get("uid")));
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10))) {
                Map<String, Object> from = s.find("users", "uid", c.get("friendUid"));
                int type = Store.same(c.get("friendUid"), me.get("uid")) ? CardContacts.REAL
                        : CardContacts.friendType(s, me.get("uid"), c.get("friendUid"));
                out.add(Store.row("objId", c.get("id"), "userUid", me.get("uid"), "friendUid", c.get("friendUid"),
                        "friendName", from == null ? "" : CardContacts.name(from, type),
                        "friendHeadImg", from == null ? null : CardContacts.img(from, type),
                        "friendType", String.valueOf(type), "content", c.get("content"),
                        "realName", from == null ? null : from.get("realName"),
                        "realNameHeadImg", from == null ? null : from.get("realNameHeadImg"),
                        "nickName", from == null ? null : from.get("nickName"),
                        "nickNameHeadImg", from == null ? null : from.get("nickNameHeadImg"),
                        "colTime", time(c.get("time")), "createTime", time(c.get("time"))));
            }
            return Store.row("dataList", out);
        });
        api.on("user/cancel_collection", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> c = s.get("collections", r.need("id"));
            if (!Store.same(c.get("userUid"), me.get("uid"))) {
                throw new ApiError("数据不存在");
            }
            s.delete("collections", c.get("id"));
            return null;
        });
        // A chat message kept by the user (ConversationActivity): its text and who wrote it.
        api.on("user/add_collection", r -> {
            Map<String, Object> me = api.user(r);
            if (r.str("content").trim().isEmpty()) {
                throw new ApiError("收藏内容为空");
            }
            s.insert("collections", "userUid", me.get("uid"), "friendUid", r.has("friendUid") ? r.str("friendUid") : me.get("uid"),
                    "content", r.str("content"), "time", System.currentTimeMillis());
            return null;
        });
    }

    // ---- nearby people and the radar -----------------------------------------------------------------------

    private static void installNearby(CardApi api, Store s) {
        api.on("power/nearby", r -> people(api, s, r, false));
        api.on("power/radar", r -> people(api, s, r, true));
        api.on("power/radar_quit", r -> {
            Map<String, Object> loc = s.find("locations", "uid", api.user(r).get("uid"));
            if (loc != null) {
                loc.put("radar", false);
            }
            return null;
        });
    }

    /**
     * Records where the user is, then lists the other users near it: within NEARBY_METRES for the nearby list,
     * and those on the radar in the same district (adCode) for the radar. Nearest first.
     */
    private static List<Map<String, Object>> people(CardApi api, Store s, Req r, boolean radar) {
        Map<String, Object> me = api.user(r);
        double lat = coordinate(r, "latitude", 90);
        double lon = coordinate(r, "longitude", 180);
        Map<String, Object> loc = s.find("locations", "uid", me.get("uid"));
        if (loc == null) {
            loc = s.insert("locations", "uid", me.get("uid"));
        }
        loc.put("latitude", lat);
        loc.put("longitude", lon);
        loc.put("adCode", r.str("adCode"));
        loc.put("radar", radar);
        List<Object[]> near = new ArrayList<>();
        for (Map<String, Object> other : s.table("locations")) {
            if (Store.same(other.get("uid"), me.get("uid"))) {
                continue;
            }
            double d = CardContacts.distance(lat, lon, (Double) other.get("latitude"), (Double) other.get("longitude"));
            boolean in = radar ? Boolean.TRUE.equals(other.get("radar")) && Store.same(other.get("adCode"), r.str("adCode"))
                    : d <= NEARBY_METRES;
            if (in) {
                near.add(new Object[]{d, other.get("uid")});
            }
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] n : near) {
            Map<String, Object> u = s.find("users", "uid", n[1]);
            boolean friend = CardContacts.friendType(s, me.get("uid"), n[1]) != 0;
            Object head = CardContacts.img(u, CardContacts.NICK);
            out.add(Store.row("uid", n[1], "userName", CardContacts.name(u, CardContacts.NICK),
                    "userHeadImg", head == null ? "" : head, "distance", String.format(Locale.ROOT, "%.1f", (Double) n[0]),
                    "transfer", !friend, "selFlag", false));
        }
        return out;
    }

    private static double coordinate(Req r, String key, double max) {
        try {
            double v = Double.parseDouble(r.need(key));
            if (Math.abs(v) <= max) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError("定位信息错误");
    }

    // ---- profile -------------------------------------------------------------------------------------------

    private static void installProfile(CardApi api, Store s) {
        // The home of the card half (bean BaseInfoBean): the user's names, heads, mottos, cards and level.
        api.on("user/user_normal_info", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> out = Store.row("uid", me.get("uid"), "lev", me.get("lev"), "bgImg", me.get("bgImg"));
            for (String key : new String[]{"nickName", "nickNameHeadImg", "realName", "realNameHeadImg", "realMotto",
                    "nickSignature", "nickQrCode", "realQrCode", "nickCardFrontImg", "nickCardBackImg",
                    "realCardFrontImg", "realCardBackImg"}) {
                out.put(key, me.get(key));
            }
            return out;
        });
        api.on("user/user_base_info", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> out = form(me, "baseInfo");
            out.put("name", me.get("realName"));
            out.put("headImg", me.get("realNameHeadImg"));
            out.putIfAbsent("phone", me.get("phone"));
            return out;
        });
        api.on("user/update_base_info", r -> {
            Map<String, Object> me = api.user(r);
            if (r.str("name").trim().isEmpty()) {
                throw new ApiError("请输入姓名");
            }
            Map<String, Object> form = save(me, "baseInfo", r);
            me.put("realName", form.get("name"));
            me.put("realNameHeadImg", form.get("headImg"));
            me.put("workUnit", form.get("workUnit"));
            me.put("position", form.get("position"));
            return null;
        });
        api.on("user/user_ext_info", r -> {
            Map<String, Object> out = form(api.user(r), "extInfo");
            out.put("sexName", label(SEXES, out.remove("sex")));
            out.put("educationName", label(EDUCATIONS, out.remove("education")));
            return out;
        });
        api.on("user/update_ext_info", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> form = save(me, "extInfo", r);
            me.put("realMotto", form.get("motto"));
            return null;
        });
        api.on("user/user_more_info", r -> {
            Map<String, Object> out = form(api.user(r), "moreInfo");
            out.put("cmpTypeName", label(CMP_TYPES, out.remove("cmpType")));
            Map<String, Object> area = s.find("areas", "id", out.get("areaId"));
            Map<String, Object> province = area == null ? null : s.find("areas", "id", area.get("parentId"));
            out.put("area", area == null ? null : (province == null ? "" : province.get("name")) + "" + area.get("name"));
            Map<String, Object> industry = s.find("industries", "id", out.get("industryId"));
            out.put("industry", industry == null ? null : industry.get("name"));
            out.put("areaId", number(out.get("areaId")));
            out.put("industryId", number(out.get("industryId")));
            return out;
        });
        api.on("user/update_more_info", r -> {
            Map<String, Object> me = api.user(r);
            if (toInt(me.get("lev")) < 2) {
                throw new ApiError("等级不足，无法完善更多信息");
            }
            save(me, "moreInfo", r);
            return null;
        });
        api.on("user/user_nick_info", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> out = form(me, "nickInfo");
            out.put("nickname", me.get("nickName"));
            out.put("headImg", me.get("nickNameHeadImg"));
            out.put("signature", me.get("nickSignature"));
            out.put("sexName", label(SEXES, out.remove("sex")));
            out.put("constellationName", label(CONSTELLATIONS, out.remove("constellation")));
            out.putIfAbsent("age", "0");
            return out;
        });
        api.on("user/update_nick_info", r -> {
            Map<String, Object> me = api.user(r);
            if (r.str("nickname").trim().isEmpty()) {
                throw new ApiError("请输入昵称");
            }
            if (r.num("age", -1) < 0 || r.num("age", -1) > 150) {
                throw new ApiError("年龄错误");
            }
            Map<String, Object> form = save(me, "nickInfo", r);
            me.put("nickName", form.get("nickname"));
            me.put("nickNameHeadImg", form.get("headImg"));
            me.put("nickSignature", form.get("signature"));
            return null;
        });
    }

    /** A copy of one saved form of the user (empty before the first save). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> form(Map<String, Object> me, String key) {
        Object saved = me.get(key);
        return saved instanceof Map ? new LinkedHashMap<>((Map<String, Object>) saved) : new LinkedHashMap<>();
    }

    /** Keeps what a save sent as the user's form (a field left out of the request is cleared). */
    private static Map<String, Object> save(Map<String, Object> me, String key, Req r) {
        Map<String, Object> form = new LinkedHashMap<>(r.params);
        me.put(key, form);
        return form;
    }

    /** The label of a 1-based code (Tools.setSelextSex and the like), or null. */
    static String label(String[] labels, Object code) {
        int i = toInt(code);
        return i >= 1 && i <= labels.length ? labels[i - 1] : null;
    }

    private static Integer number(Object v) {
        return v == null || String.valueOf(v).isEmpty() ? null : toInt(v);
    }

    static int toInt(Object v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- a person's panel ----------------------------------------------------------------------------------

    private static void installPanel(CardApi api, Store s) {
        // Another user as the viewer knows them (bean PersonalPanelInfo): friendType 1101/1102, or 3201 for a stranger.
        api.on("user/personal_info", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> u = s.find("users", "uid", r.need("uid"));
            if (u == null) {
                throw new ApiError("用户不存在");
            }
            int type = CardContacts.friendType(s, me.get("uid"), u.get("uid"));
            int shown = type == 0 ? CardContacts.NICK : type;
            String kind = shown == CardContacts.REAL ? "real" : "nick";
            return Store.row("uid", u.get("uid"), "heamImg", CardContacts.img(u, shown), "name", CardContacts.name(u, shown),
                    "friendType", type == 0 ? 3201 : type, "realMotto", u.get("realMotto"),
                    "nickSignature", u.get("nickSignature"), "imageFront", u.get(kind + "CardFrontImg"),
                    "imageBack", u.get(kind + "CardBackImg"), "phone", type == 0 ? null : u.get("phone"));
        });
        // Ends a friendship both ways.
        api.on("user/friend_del", r -> {
            Map<String, Object> me = api.user(r);
            String other = r.need("friendUid");
            if (CardContacts.friendType(s, me.get("uid"), other) == 0) {
                throw new ApiError("对方不是您的好友");
            }
            s.table("friends").removeIf(f -> Store.same(f.get("uid"), me.get("uid")) && Store.same(f.get("friendUid"), other)
                    || Store.same(f.get("uid"), other) && Store.same(f.get("friendUid"), me.get("uid")));
            return null;
        });
    }

    /** A JSON array parameter as strings (null entries left out). */
    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : (JsonArray) e) {
                if (!v.isJsonNull()) {
                    out.add(v.getAsString());
                }
            }
        }
        return out;
    }
}
