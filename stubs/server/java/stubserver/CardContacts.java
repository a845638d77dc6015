package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Card API routes of the contacts area: friend requests and friends, phone-contact lookup, search, labels, groups
 * and group sign-in. Tables:
 * friendReqs {startUid, toUid, friendType "1101"|"1102", msg, requestStatus 1101 pending / 1102 accepted / 1201 refused},
 * friends {uid, friendUid, friendType 1101|1102} (one row each way), tags {uid, name, realOrNick},
 * tagUsers {tagId, friendUid}, groupSigns {gid, uid, location, longitude, latitude, day "yyyy-MM-dd", time}.
 * Groups are the group chats of WealthChat's table chats (conversationType 2): gid is the chat's id, gidNo (the IM
 * id) "g" + gid, and routes accept either; the card API adds the sign-in settings signSet, longitude, latitude,
 * poiName and signDistance to the chat's row.
 */
final class CardContacts {
    static final int REAL = 1102;
    static final int NICK = 1101;
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private CardContacts() {
    }

    static void install(CardApi api) {
        Store s = api.store;
        installFriends(api, s);
        installLabels(api, s);
        installGroups(api, s);
        // Notices of the notice board (type 1003): reference data that no app call creates.
        if (s.where("articles", "type", 1003).isEmpty()) {
            s.insert("articles", "type", 1003, "name", "铭片使用公告", "visitUrl", "about:blank#notice-1", "updateTime", "2026-12-01");
            s.insert("articles", "type", 1003, "name", "群打卡功能上线", "visitUrl", "about:blank#notice-2", "updateTime", "2026-12-10");
        }
        // Articles of one type (bean AllHelpBean); the Mine area's help and about pages use it too.
        if (!api.has("open/card_article_wv")) {
            api.on("open/card_article_wv", r -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : s.where("articles", "type", r.num("type", 0))) {
                    out.add(Store.row("name", a.get("name"), "visitUrl", a.get("visitUrl"), "updateTime", a.get("updateTime")));
                }
                return out;
            });
        }
    }

    // ---- friends -------------------------------------------------------------------------------------------

    private static void installFriends(CardApi api, Store s) {
        api.on("user/send_friend_req", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> other = s.find("users", "uid", r.need("friendUid"));
            if (other == null) {
                throw new ApiError("用户不存在");
            }
            if (Store.same(me.get("uid"), other.get("uid"))) {
                throw new ApiError("不能添加自己为好友");
            }
            if (friendType(s, me.get("uid"), other.get("uid")) != 0) {
                throw new ApiError("对方已经是您的好友");
            }
            if (!Store.same(r.need("requestType"), REAL) && !Store.same(r.str("requestType"), NICK)) {
                throw new ApiError("好友类型错误");
            }
            Map<String, Object> req = null;
            for (Map<String, Object> q : s.where("friendReqs", "toUid", other.get("uid"))) {
                if (Store.same(q.get("startUid"), me.get("uid")) && Store.same(q.get("requestStatus"), 1101)) {
                    req = q;
                }
            }
            if (req == null) {
                req = s.insert("friendReqs", "startUid", me.get("uid"), "toUid", other.get("uid"), "requestStatus", 1101);
            }
            req.put("friendType", r.str("requestType"));
            req.put("msg", r.str("message"));
            req.put("time", System.currentTimeMillis());
            // A contact made from a supply and demand post (from 1101, fromId its objId) is counted on the post.
            Map<String, Object> post = Store.same(r.str("from"), 1101) ? s.find("supplyDemands", "objId", r.str("fromId")) : null;
            if (post != null) {
                post.put("contactNum", ((Number) post.get("contactNum")).intValue() + 1);
            }
            return null;
        });
        // Requests this user received, newest first.
        api.on("user/my_friend_req", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> reqs = new ArrayList<>(s.where("friendReqs", "toUid", me.get("uid")));
            reqs.sort(Comparator.comparing((Map<String, Object> q) -> ((Number) q.get("time")).longValue())
                    .thenComparing(q -> (Integer) q.get("id")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : Store.page(reqs, r.num("pageNo", 1), r.num("pageSize", 10))) {
                Map<String, Object> from = s.find("users", "uid", q.get("startUid"));
                int type = Store.same(q.get("friendType"), REAL) ? REAL : NICK;
                int status = (Integer) q.get("requestStatus");
                out.add(Store.row("objId", String.valueOf(q.get("id")), "startUid", q.get("startUid"),
                        "startName", name(from, type), "startHeadImg", img(from, type), "msg", q.get("msg"),
                        "friendType", q.get("friendType"), "requestStatus", status,
                        "requestStatusStr", status == 1102 ? "已添加" : status == 1201 ? "已拒绝" : "待处理",
                        "imageFront", from.get(type == REAL ? "realCardFrontImg" : "nickCardFrontImg"),
                        "imageBack", from.get(type == REAL ? "realCardBackImg" : "nickCardBackImg")));
            }
            return Store.row("dataList", out);
        });
        // 1102 accepts (the two become friends of the request's type), 1103 refuses.
        api.on("user/operate_friend_req", r -> {
            Map<String, Object> me = api.user(r);
            List<String> ids = list(r, "objIds");
            int result = r.num("operateResult", 0);
            if (ids.isEmpty()) {
                throw new ApiError("请选择好友申请");
            }
            if (result != 1102 && result != 1103) {
                throw new ApiError("操作类型错误");
            }
            List<Map<String, Object>> reqs = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> q = s.get("friendReqs", id);
                if (!Store.same(q.get("toUid"), me.get("uid"))) {
                    throw new ApiError("数据不存在");
                }
                if (!Store.same(q.get("requestStatus"), 1101)) {
                    throw new ApiError("该申请已处理");
                }
                reqs.add(q);
            }
            for (Map<String, Object> q : reqs) {
                q.put("requestStatus", result == 1102 ? 1102 : 1201);
                if (result == 1102 && friendType(s, me.get("uid"), q.get("startUid")) == 0) {
                    int type = Store.same(q.get("friendType"), REAL) ? REAL : NICK;
                    s.insert("friends", "uid", me.get("uid"), "friendUid", q.get("startUid"), "friendType", type);
                    s.insert("friends", "uid", q.get("startUid"), "friendUid", me.get("uid"), "friendType", type);
                }
            }
            return null;
        });
        api.on("user/my_friend_req_del", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> q = s.get("friendReqs", r.need("objId"));
            if (!Store.same(q.get("toUid"), me.get("uid"))) {
                throw new ApiError("数据不存在");
            }
            s.delete("friendReqs", q.get("id"));
            return null;
        });
        api.on("user/my_friend", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : friends(s, me.get("uid"), r.num("friendType", 0))) {
                int type = r.num("friendType", 0);
                out.add(Store.row("uid", u.get("uid"), "name", name(u, type), "img", img(u, type),
                        "position", u.get("position"), "company", u.get("workUnit"), "phone", u.get("phone")));
            }
            return out;
        });
        // One answer per number, in the order sent.
        api.on("user/contact_user", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String phone : list(r, "phone")) {
                Map<String, Object> u = s.find("users", "phone", phone);
                out.add(Store.row("userUid", u == null ? "" : u.get("uid"), "user", u != null,
                        "friend", u != null && friendType(s, me.get("uid"), u.get("uid")) != 0));
            }
            return out;
        });
        // 3001 all users, 3002/3003 real-name/nickname friends, 3004/3005 real-name/nickname groups of this user.
        api.on("im/search", r -> {
            Map<String, Object> me = api.user(r);
            String key = r.str("keyWord");
            int type = r.num("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            if (type == 3001) {
                if (key.isEmpty()) {
                    throw new ApiError("请输入关键字");
                }
                for (Map<String, Object> u : s.table("users")) {
                    if (matches(key, u.get("uid"), u.get("phone"), u.get("nickName"), u.get("realName"))) {
                        out.add(Store.row("uid", u.get("uid"), "name", name(u, NICK), "img", img(u, NICK)));
                    }
                }
            } else if (type == 3002 || type == 3003) {
                int ft = type == 3002 ? REAL : NICK;
                for (Map<String, Object> u : friends(s, me.get("uid"), ft)) {
                    if (matches(key, name(u, ft))) {
                        out.add(Store.row("uid", u.get("uid"), "name", name(u, ft), "img", img(u, ft)));
                    }
                }
            } else if (type == 3004 || type == 3005) {
                for (Map<String, Object> g : groupsOf(s, me.get("uid"), type == 3004 ? REAL : NICK)) {
                    if (matches(key, g.get("title"))) {
                        out.add(Store.row("gid", String.valueOf(g.get("id")), "name", g.get("title"), "img", g.get("image")));
                    }
                }
            } else {
                throw new ApiError("搜索类型错误");
            }
            return out;
        });
    }

    // ---- labels --------------------------------------------------------------------------------------------

    private static void installLabels(CardApi api, Store s) {
        // Without tagId: a new label named tagName. With tagId: renames it when tagName is given. Either way the
        // friendUids are added to its members.
        api.on("user/save_tag", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> tag = r.has("tagId") ? myTag(api, r, r.str("tagId")) : null;
            int type = tag == null ? r.num("realOrNick", 0) : (Integer) tag.get("realOrNick");
            if (tag == null && r.str("tagName").trim().isEmpty()) {
                throw new ApiError("请输入标签名");
            }
            if (type != REAL && type != NICK) {
                throw new ApiError("标签类型错误");
            }
            List<String> uids = list(r, "friendUids");
            for (String uid : uids) {
                if (friendType(s, me.get("uid"), uid) != type) {
                    throw new ApiError("只能添加" + (type == REAL ? "实名" : "昵称") + "好友");
                }
            }
            if (tag == null) {
                tag = s.insert("tags", "uid", me.get("uid"), "name", r.str("tagName").trim(), "realOrNick", type);
            } else if (r.has("tagName")) {
                tag.put("name", r.str("tagName").trim());
            }
            for (String uid : uids) {
                if (member(s, tag.get("id"), uid) == null) {
                    s.insert("tagUsers", "tagId", tag.get("id"), "friendUid", uid);
                }
            }
            return null;
        });
        api.on("user/card_tag", r -> labels(s, api.user(r), r.num("realOrNick", 0)));
        api.on("user/card_tag_info", r -> {
            Map<String, Object> tag = myTag(api, r, r.need("id"));
            List<Map<String, Object>> members = members(s, tag);
            return Store.row("name", tag.get("name"), "numberOfPeople", members.size(), "userList", members);
        });
        // All friends of the label's kind; those already in it carry its id as tagId.
        api.on("user/tag_user", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> tag = myTag(api, r, r.need("tagId"));
            int type = (Integer) tag.get("realOrNick");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : friends(s, me.get("uid"), type)) {
                out.add(Store.row("uid", u.get("uid"), "name", name(u, type), "img", img(u, type),
                        "tagId", member(s, tag.get("id"), u.get("uid")) == null ? 0 : tag.get("id")));
            }
            return out;
        });
        // Answers the labels of the same kind that remain.
        api.on("user/del_tag", r -> {
            Map<String, Object> tag = myTag(api, r, r.need("id"));
            s.delete("tags", tag.get("id"));
            s.table("tagUsers").removeIf(m -> Store.same(m.get("tagId"), tag.get("id")));
            return labels(s, api.user(r), (Integer) tag.get("realOrNick"));
        });
        // Answers the members that remain.
        api.on("user/del_tag_user", r -> {
            Map<String, Object> tag = myTag(api, r, r.need("tagId"));
            Map<String, Object> m = s.get("tagUsers", r.need("id"));
            if (!Store.same(m.get("tagId"), tag.get("id"))) {
                throw new ApiError("数据不存在");
            }
            s.delete("tagUsers", m.get("id"));
            return members(s, tag);
        });
        // The user's labels of the friend's kind; those the friend is in carry their id as tagId.
        api.on("user/card_friend_tag", r -> {
            Map<String, Object> me = api.user(r);
            String friendUid = r.need("friendUid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.where("tags", "uid", me.get("uid"))) {
                if (Store.same(t.get("realOrNick"), r.num("friendType", 0))) {
                    out.add(Store.row("objId", t.get("id"), "tagId", member(s, t.get("id"), friendUid) == null ? 0 : t.get("id"),
                            "name", t.get("name"), "numberOfPeople", members(s, t).size()));
                }
            }
            return out;
        });
        // The friend ends up in exactly the given labels among the user's labels of the friendship's kind.
        api.on("user/save_friend_tag", r -> {
            Map<String, Object> me = api.user(r);
            String friendUid = r.need("friendUid");
            int type = friendType(s, me.get("uid"), friendUid);
            if (type == 0) {
                throw new ApiError("对方不是您的好友");
            }
            List<String> tagIds = list(r, "tagIds");
            for (String id : tagIds) {
                if (!Store.same(myTag(api, r, id).get("realOrNick"), type)) {
                    throw new ApiError("标签类型与好友类型不符");
                }
            }
            for (Map<String, Object> t : s.where("tags", "uid", me.get("uid"))) {
                if (!Store.same(t.get("realOrNick"), type)) {
                    continue;
                }
                Map<String, Object> m = member(s, t.get("id"), friendUid);
                boolean wanted = tagIds.contains(String.valueOf(t.get("id")));
                if (wanted && m == null) {
                    s.insert("tagUsers", "tagId", t.get("id"), "friendUid", friendUid);
                } else if (!wanted && m != null) {
                    s.delete("tagUsers", m.get("id"));
                }
            }
            return null;
        });
    }

    private static Map<String, Object> myTag(CardApi api, Req r, String id) {
        Map<String, Object> tag = api.store.get("tags", id);
        if (!Store.same(tag.get("uid"), api.user(r).get("uid"))) {
            throw new ApiError("数据不存在");
        }
        return tag;
    }

    private static Map<String, Object> member(Store s, Object tagId, Object friendUid) {
        for (Map<String, Object> m : s.where("tagUsers", "tagId", tagId)) {
            if (Store.same(m.get("friendUid"), friendUid)) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> labels(Store s, Map<String, Object> me, int realOrNick) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.where("tags", "uid", me.get("uid"))) {
            if (Store.same(t.get("realOrNick"), realOrNick)) {
                out.add(Store.row("id", t.get("id"), "name", t.get("name"), "numberOfPeople", members(s, t).size(), "realOrNick", realOrNick));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> members(Store s, Map<String, Object> tag) {
        int type = (Integer) tag.get("realOrNick");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.where("tagUsers", "tagId", tag.get("id"))) {
            Map<String, Object> u = s.find("users", "uid", m.get("friendUid"));
            out.add(Store.row("objId", m.get("id"), "tagId", tag.get("id"), "friendUid", m.get("friendUid"),
                    "name", name(u, type), "img", img(u, type)));
        }
        return out;
    }

    // ---- groups and sign-in --------------------------------------------------------------------------------

    private static void installGroups(CardApi api, Store s) {
        // The creator manages the group; it is named after its first members.
        api.on("im/create_group", r -> {
            Map<String, Object> me = api.user(r);
            int type = r.num("groupType", 0);
            if (type != REAL && type != NICK) {
                throw new ApiError("请选择群类型");
            }
            List<String> uids = new ArrayList<>();
            uids.add(String.valueOf(me.get("uid")));
            for (String uid : list(r, "uids")) {
                if (!uids.contains(uid)) {
                    if (s.find("users", "uid", uid) == null) {
                        throw new ApiError("用户不存在");
                    }
                    uids.add(uid);
                }
            }
            if (uids.size() < 2) {
                throw new ApiError("请选择群成员");
            }
            List<String> names = new ArrayList<>();
            for (int i = 0; i < uids.size() && i < 3; i++) {
                names.add(name(s.find("users", "uid", uids.get(i)), type));
            }
            Map<String, Object> g = s.insert("chats", "conversationType", 2, "chatType", type == REAL ? "1101" : "1102",
                    "members", uids, "manager", me.get("uid"), "title", String.join("、", names), "image", "", "time", System.currentTimeMillis());
            return Store.row("gidNo", "g" + g.get("id"), "name", g.get("title"));
        });
        api.on("im/my_groups", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : groupsOf(s, api.user(r).get("uid"), r.num("groupType", 0))) {
                out.add(Store.row("gid", String.valueOf(g.get("id")), "gidNo", "g" + g.get("id"), "groupType", groupType(g),
                        "name", g.get("title"), "iconUrl", g.get("image"), "signSet", sign(g).get("signSet")));
            }
            return out;
        });
        // Rows of the bean GroupMember: the manager has master 1.
        api.on("im/group_users", r -> {
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            int type = groupType(g);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String uid : members(g)) {
                Map<String, Object> u = s.find("users", "uid", uid);
                out.add(Store.row("uid", uid, "name", name(u, type), "image", img(u, type), "master", Store.same(uid, g.get("manager")) ? 1 : 0));
            }
            return out;
        });
        // The manager only; a sign-in point is set when both coordinates are given (bean GroupPanelInfo back).
        api.on("im/group_info_update", r -> {
            Map<String, Object> g = ownGroup(api, r, r.need("gid"));
            if (r.has("name")) {
                g.put("title", r.str("name"));
            }
            if (r.has("iconUrl")) {
                g.put("image", r.str("iconUrl"));
            }
            for (String k : new String[]{"longitude", "latitude", "poiName"}) {
                if (r.has(k)) {
                    g.put(k, r.str(k));
                }
            }
            if (r.has("signDistance")) {
                g.put("signDistance", r.num("signDistance", -1));
            }
            if (r.has("longitude") && r.has("latitude")) {
                g.put("signSet", 1);
            }
            return sign(g);
        });
        // A member adds friends to the group.
        api.on("im/invite_friends", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            List<String> uids = list(r, "uids");
            if (uids.isEmpty()) {
                throw new ApiError("请选择要增加的群成员");
            }
            for (String uid : uids) {
                if (friendType(s, me.get("uid"), uid) == 0) {
                    throw new ApiError("只能邀请好友入群");
                }
            }
            for (String uid : uids) {
                if (!members(g).contains(uid)) {
                    members(g).add(uid);
                }
            }
            return null;
        });
        // The user's friends of the group's kind, members marked.
        api.on("im/friends_and_label", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            int type = groupType(g);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : friends(s, me.get("uid"), type)) {
                String name = name(u, type);
                String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT);
                out.add(Store.row("friendUid", u.get("uid"), "firstPinYin", first.matches("[A-Z]") ? first : "#",
                        "friendName", name, "friendHeadImg", img(u, type), "isMember", members(g).contains(String.valueOf(u.get("uid")))));
            }
            return out;
        });
        // The manager removes members; the manager stays.
        api.on("im/batch_quit_group", r -> {
            Map<String, Object> g = ownGroup(api, r, r.need("gid"));
            List<String> uids = list(r, "uids");
            if (uids.isEmpty()) {
                throw new ApiError("请选择要删除的群成员");
            }
            if (uids.contains(String.valueOf(g.get("manager")))) {
                throw new ApiError("不能移除群主");
            }
            members(g).removeAll(uids);
            return null;
        });
        // A member signs in at a point; with a set distance the point must lie within it of the group's point.
        api.on("im/group_sign", r -> {
            Map<String, Object> me = api.user(r);
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            if (!Store.same(sign(g).get("signSet"), 1)) {
                throw new ApiError("群主尚未设置打卡地点");
            }
            if (!r.has("longitude") || !r.has("latitude")) {
                throw new ApiError("定位失败");
            }
            double lon = r.dbl("longitude");
            double lat = r.dbl("latitude");
            int limit = (Integer) sign(g).get("signDistance");
            double d = distance(lat, lon, Double.parseDouble(String.valueOf(g.get("latitude"))), Double.parseDouble(String.valueOf(g.get("longitude"))));
            if (limit > 0 && d > limit) {
                throw new ApiError("不在打卡范围内（距打卡地点" + Math.round(d) + "米）");
            }
            Date now = new Date();
            s.insert("groupSigns", "gid", g.get("id"), "uid", me.get("uid"), "location", r.str("location"), "longitude", lon,
                    "latitude", lat, "day", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now),
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
            return null;
        });
        // The days with sign-ins, newest first.
        api.on("im/group_sign_days", r -> {
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            List<String> days = new ArrayList<>();
            for (Map<String, Object> sign : s.where("groupSigns", "gid", g.get("id"))) {
                if (!days.contains(sign.get("day"))) {
                    days.add((String) sign.get("day"));
                }
            }
            days.sort(Comparator.reverseOrder());
            List<Map<String, Object>> out = new ArrayList<>();
            for (String day : Store.page(days, r.num("pageNo", 1), r.num("pageSize", 10))) {
                LocalDate d = LocalDate.parse(day);
                out.add(Store.row("createTime", day, "week", WEEK[d.getDayOfWeek().getValue() % 7]));
            }
            return Store.row("dataList", out);
        });
        // One row per member who signed in that day (the first sign-in).
        api.on("im/group_sign_info", r -> {
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            Map<String, Map<String, Object>> first = new LinkedHashMap<>();
            for (Map<String, Object> sign : s.where("groupSigns", "gid", g.get("id"))) {
                if (Store.same(sign.get("day"), r.need("createDate"))) {
                    first.putIfAbsent(String.valueOf(sign.get("uid")), sign);
                }
            }
            return signPage(s, g, new ArrayList<>(first.values()), r);
        });
        // One member's sign-ins that day.
        api.on("im/group_sign_info_user", r -> {
            Map<String, Object> g = myGroup(api, r, r.need("gid"));
            List<Map<String, Object>> signs = new ArrayList<>();
            for (Map<String, Object> sign : s.where("groupSigns", "gid", g.get("id"))) {
                if (Store.same(sign.get("day"), r.need("createDate")) && Store.same(sign.get("uid"), r.need("uid"))) {
                    signs.add(sign);
                }
            }
            return signPage(s, g, signs, r);
        });
    }

    private static Map<String, Object> signPage(Store s, Map<String, Object> g, List<Map<String, Object>> signs, Req r) {
        int type = groupType(g);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sign : Store.page(signs, r.num("pageNo", 1), r.num("pageSize", 10))) {
            Map<String, Object> u = s.find("users", "uid", sign.get("uid"));
            out.add(Store.row("uid", sign.get("uid"), "name", name(u, type), "headImg", img(u, type), "createTime", sign.get("time"),
                    "location", sign.get("location"), "longitude", sign.get("longitude"), "latitude", sign.get("latitude")));
        }
        return Store.row("dataList", out);
    }

    /**
     * A group's sign-in settings (bean GroupPanelInfo; the wealth API's group info carries them too): signSet 1 once a
     * point is set, signDistance in metres (-1 or unset: no limit).
     */
    static Map<String, Object> sign(Map<String, Object> g) {
        Object distance = g.get("signDistance");
        return Store.row("signSet", g.containsKey("signSet") ? g.get("signSet") : 0, "longitude", g.get("longitude"),
                "latitude", g.get("latitude"), "poiName", g.get("poiName"), "signDistance", distance == null ? -1 : distance);
    }

    /** The card kind of a group chat: chatType "1101" (real-name) is groupType 1102, "1102" is 1101. */
    static int groupType(Map<String, Object> g) {
        return Store.same(g.get("chatType"), "1101") ? REAL : NICK;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> g) {
        return (List<String>) g.get("members");
    }

    /** The group chat with that gid (or gidNo "g" + gid) that the signed-in user is in, or a refusal. */
    private static Map<String, Object> myGroup(CardApi api, Req r, String id) {
        Map<String, Object> g = api.store.find("chats", "id", id.startsWith("g") ? id.substring(1) : id);
        if (g == null || !Store.same(g.get("conversationType"), 2)) {
            throw new ApiError("群不存在");
        }
        if (!members(g).contains(String.valueOf(api.user(r).get("uid")))) {
            throw new ApiError("您不在该群中");
        }
        return g;
    }

    /** The group, if the signed-in user manages it. */
    private static Map<String, Object> ownGroup(CardApi api, Req r, String id) {
        Map<String, Object> g = myGroup(api, r, id);
        if (!Store.same(g.get("manager"), api.user(r).get("uid"))) {
            throw new ApiError("对不起，您不是群主，无法操作");
        }
        return g;
    }

    private static List<Map<String, Object>> groupsOf(Store s, Object uid, int groupType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : s.where("chats", "conversationType", 2)) {
            if (members(g).contains(String.valueOf(uid)) && groupType(g) == groupType) {
                out.add(g);
            }
        }
        return out;
    }

    // ---- shared helpers ------------------------------------------------------------------------------------

    /** 1102 or 1101 when the two users are friends of that kind, else 0. */
    static int friendType(Store s, Object uid, Object friendUid) {
        for (Map<String, Object> f : s.where("friends", "uid", uid)) {
            if (Store.same(f.get("friendUid"), friendUid)) {
                return (Integer) f.get("friendType");
            }
        }
        return 0;
    }

    /** The user rows of uid's friends of that kind. */
    static List<Map<String, Object>> friends(Store s, Object uid, int friendType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : s.where("friends", "uid", uid)) {
            if (Store.same(f.get("friendType"), friendType)) {
                out.add(s.find("users", "uid", f.get("friendUid")));
            }
        }
        return out;
    }

    /** The name a user shows as a real-name (1102) or nickname (1101) contact. */
    static String name(Map<String, Object> u, int type) {
        Object real = u.get("realName");
        boolean hasReal = real != null && !String.valueOf(real).isEmpty();
        return String.valueOf(type == REAL && hasReal ? real : u.get("nickName"));
    }

    static Object img(Map<String, Object> u, int type) {
        return u.get(type == REAL ? "realNameHeadImg" : "nickNameHeadImg");
    }

    private static boolean matches(String key, Object... values) {
        for (Object v : values) {
            if (v != null && String.valueOf(v).toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** A JSON array parameter as strings. */
    static List<String> list(Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : (JsonArray) e) {
                out.add(v.getAsString());
            }
        }
        return out;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
