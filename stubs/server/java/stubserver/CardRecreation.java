package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Card API routes of the recreation area: voting activities (table "activities"; their players "activityItems",
 * votes "activityVotes", praises "activityPraises" with itemId 0 for the activity itself), the hub's hot card and
 * banners and news, and the sign-up events ("signUps", set up by the operators) with the users' applications ("signUpApplies").
 * Activity status: 1101 not started, 1102 running, 1103 ended, from the start and end times.
 */
final class CardRecreation {
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private CardRecreation() {
    }

    static void install(CardApi api) {
        Store store = api.store;
        seed(api);

        api.on("activity/publish", r -> publish(api, r));
        api.on("activity/list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : store.table("activities")) {
                if (!r.str("isMind").equals("true") || Store.same(a.get("uid"), user.get("uid"))) {
                    rows.add(a);
                }
            }
            // The three sorts of the list screen; newest first otherwise.
            Comparator<Map<String, Object>> order = Comparator.comparing(a -> -num(a.get("id")));
            if (r.str("isRecommend").equals("true")) {
                order = Comparator.<Map<String, Object>, Integer>comparing(a -> -praises(store, a, 0)).thenComparing(order);
            } else if (r.str("isHighPopularity").equals("true")) {
                order = Comparator.<Map<String, Object>, Integer>comparing(a -> -num(a.get("viewNum"))).thenComparing(order);
            }
            rows.sort(order);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10))) {
                out.add(Store.row("objId", a.get("id"), "title", a.get("title"), "img", a.get("img"),
                        "itemNum", store.where("activityItems", "activityId", a.get("id")).size(), "viewNum", a.get("viewNum"),
                        "praiseNum", praises(store, a, 0), "praise", praised(store, a, 0, user), "status", status(a)));
            }
            return Store.row("data", out);
        });
        api.on("activity/info", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> a = store.get("activities", r.str("objId"));
            a.put("viewNum", num(a.get("viewNum")) + 1);
            return detail(store, a, user);
        });
        api.on("activity/vote_praise", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> a = store.get("activities", r.str("activityId"));
            int itemId = r.num("itemId", 0);
            if (itemId != 0 && !Store.same(store.get("activityItems", itemId).get("activityId"), a.get("id"))) {
                throw new ApiError("选手不存在");
            }
            if (r.str("praise").equals("true")) {
                Map<String, Object> mine = mine(store, "activityPraises", a, itemId, user);
                if (mine != null) {
                    store.delete("activityPraises", mine.get("id"));
                } else {
                    store.insert("activityPraises", "activityId", a.get("id"), "itemId", itemId, "uid", user.get("uid"));
                }
                return null;
            }
            if (itemId == 0) {
                throw new ApiError("请选择投票选手");
            }
            Map<String, Object> mine = mine(store, "activityVotes", a, itemId, user);
            if (status(a) == 1101) {
                throw new ApiError("活动未开始");
            }
            if (status(a) == 1103) {
                throw new ApiError("活动已结束");
            }
            if (mine != null) {
                store.delete("activityVotes", mine.get("id"));
            } else if (votes(store, a, user) >= num(a.get("selectNum"))) {
                throw new ApiError("超过允许投票数");
            } else {
                store.insert("activityVotes", "activityId", a.get("id"), "itemId", itemId, "uid", user.get("uid"));
            }
            return null;
        });
        api.on("activity/hot", r -> {
            // The top card is the most viewed activity, the bottom one the most read recreation news (type 1101).
            Map<String, Object> top = store.table("activities").stream().max(Comparator.comparing(a -> num(a.get("viewNum")))).orElse(null);
            Map<String, Object> bottom = store.where("information", "type", 1101).stream()
                    .max(Comparator.comparing(i -> num(i.get("numVisit")))).orElse(null);
            Map<String, Object> out = Store.row();
            if (top != null) {
                out.putAll(Store.row("topBigTitle", top.get("title"), "topSmallTitle", "浏览 " + top.get("viewNum"), "topImg", first(top.get("img"))));
            }
            if (bottom != null) {
                out.putAll(Store.row("bottomBigTitle", bottom.get("title"), "bottomSmallTitle", bottom.get("introduce"),
                        "bottomImg", first(bottom.get("img"))));
            }
            return out;
        });

        api.on("activity_sign_up/list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : Store.page(store.table("signUps"), r.num("pageNo", 1), r.num("pageSize", 10))) {
                Map<String, Object> row = Store.row("objId", s.get("id"), "num", store.where("signUpApplies", "signUpId", s.get("id")).size(),
                        "signUp", applied(store, s, user));
                row.putAll(s);
                row.remove("id");
                out.add(row);
            }
            return Store.row("data", out);
        });
        api.on("activity_sign_up/submit", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> s = store.get("signUps", r.str("signUpId"));
            if (applied(store, s, user)) {
                throw new ApiError("您已报名，请勿重复报名");
            }
            if (LocalDateTime.parse((String) s.get("endTime"), MINUTES).isBefore(LocalDateTime.now())) {
                throw new ApiError("报名已截止");
            }
            for (String key : new String[]{"name", "cardNumber", "phone", "eMail"}) {
                r.need(key);
            }
            if (strings(r.json.get("imgs")).isEmpty()) {
                throw new ApiError("请上传个人图片");
            }
            Map<String, Object> row = store.insert("signUpApplies", "uid", user.get("uid"));
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                row.put(e.getKey(), e.getValue().isJsonArray() ? strings(e.getValue()) : r.str(e.getKey()));
            }
            return null;
        });
    }

    /** Reference data no app call creates: two sign-up events with their pages, recreation news, and the hub's banners (locatType 1101). */
    private static void seed(CardApi api) {
        Store store = api.store;
        String[][] events = {{"青年歌手大赛", "2099-12-31 18:00"}, {"少儿书画展", "2099-06-30 18:00"}};
        for (String[] e : events) {
            String intro = api.server.saveFile("intro.html", ("<h1>" + e[0] + "</h1>").getBytes(StandardCharsets.UTF_8));
            String notice = api.server.saveFile("notice.html", ("<p>" + e[0] + " 报名须知</p>").getBytes(StandardCharsets.UTF_8));
            store.insert("signUps", "name", e[0], "img", picture(api, "signup"), "endTime", e[1], "introductionVisitUrl", intro,
                    "protocolVisitUrl", notice, "share", Store.row("shareTitle", e[0], "shareContent", e[0] + " 火热报名中",
                            "shareUrl", intro, "shareImg", picture(api, "share")));
        }
        // Recreation news (information type 1101, in the table of the information area's news and notices).
        Object[][] news = {{"文娱快讯：社区合唱节开幕", true, 12}, {"非遗展演走进校园", false, 58}, {"周末文艺汇演预告", true, 30}};
        for (Object[] n : news) {
            String visit = api.server.saveFile("news.html", ("<h1>" + n[0] + "</h1>").getBytes(StandardCharsets.UTF_8));
            String img = picture(api, "news");
            Map<String, Object> info = store.insert("information", "type", 1101, "title", n[0], "introduce", n[0] + "。",
                    "img", List.of(img), "numVisit", n[2], "createTimeStr", now(), "visitUrl", visit, "recommend", n[1],
                    "share", Store.row("shareTitle", n[0], "shareContent", n[0], "shareUrl", visit, "shareImg", img));
            info.put("objId", info.get("id"));
        }
        String page = api.server.saveFile("banner.html", "<h1>文娱活动</h1>".getBytes(StandardCharsets.UTF_8));
        store.insert("banners", "locatType", 1101, "imgUrl", picture(api, "banner"), "jumpType", 1101, "webViewUrl", page, "video", "");
        if (!api.has("open/lunbo")) {
            api.on("open/lunbo", r -> store.where("banners", "locatType", r.str("locatType")));
        }
    }

    private static Object publish(CardApi api, Req r) {
        Store store = api.store;
        Map<String, Object> user = api.user(r);
        if (r.str("title").trim().isEmpty()) {
            throw new ApiError("请输入活动主题");
        }
        if (r.str("content").trim().isEmpty()) {
            throw new ApiError("请输入活动内容");
        }
        List<String> img = strings(r.json.get("img"));
        if (img.isEmpty()) {
            throw new ApiError("请上传活动图片");
        }
        JsonElement items = r.json.get("items");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new ApiError("请添加投票选项");
        }
        LocalDateTime start = time(r.str("startTime"));
        LocalDateTime end = time(r.str("endTime"));
        if (start == null || end == null) {
            throw new ApiError("请选择活动时间");
        }
        if (!end.isAfter(start)) {
            throw new ApiError("结束时间须晚于开始时间");
        }
        Map<String, Object> a;
        if (r.has("objId")) {
            a = store.get("activities", r.str("objId"));
            if (!Store.same(a.get("uid"), user.get("uid"))) {
                throw new ApiError("只能修改自己发布的活动");
            }
        } else {
            a = store.insert("activities", "uid", user.get("uid"), "viewNum", 0);
        }
        a.put("title", r.str("title"));
        a.put("content", r.str("content"));
        a.put("img", img);
        a.put("publisher", r.str("publisher"));
        a.put("isOpen", !r.str("isOpen").equals("false"));
        a.put("selectNum", Math.max(1, r.num("selectNum", 1)));
        a.put("startTime", r.str("startTime"));
        a.put("endTime", r.str("endTime"));
        // The players sent replace the old ones; a player keeps its id (and its votes) when sent back with it.
        List<Object> kept = new ArrayList<>();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int id = o.has("objId") ? o.get("objId").getAsInt() : 0;
            Map<String, Object> item = id != 0 ? store.find("activityItems", "id", id) : null;
            if (item == null || !Store.same(item.get("activityId"), a.get("id"))) {
                item = store.insert("activityItems", "activityId", a.get("id"));
            }
            item.put("title", o.has("title") ? o.get("title").getAsString() : "");
            item.put("img", o.has("img") ? o.get("img").getAsString() : "");
            item.put("introduce", o.has("introduce") ? o.get("introduce").getAsString() : "");
            item.put("imgs", strings(o.get("imgs")));
            item.put("videos", o.has("videos") ? Api.GSON.fromJson(o.get("videos"), List.class) : new ArrayList<>());
            kept.add(String.valueOf(item.get("id")));
        }
        store.table("activityItems").removeIf(i -> Store.same(i.get("activityId"), a.get("id")) && !kept.contains(String.valueOf(i.get("id"))));
        return null;
    }

    /** The detail (bean ActivityDetail) as the user sees it: their votes and praises, and the rankings. */
    private static Map<String, Object> detail(Store store, Map<String, Object> a, Map<String, Object> user) {
        List<Map<String, Object>> items = new ArrayList<>();
        int totalVotes = store.where("activityVotes", "activityId", a.get("id")).size();
        int totalPraises = 0;
        for (Map<String, Object> i : store.where("activityItems", "activityId", a.get("id"))) {
            int id = num(i.get("id"));
            totalPraises += praises(store, a, id);
            Map<String, Object> row = Store.row("objId", id, "activityId", a.get("id"), "title", i.get("title"), "img", i.get("img"),
                    "introduce", i.get("introduce"), "imgs", i.get("imgs"), "videos", i.get("videos"),
                    "voteNum", store.where("activityVotes", "itemId", id).size(), "praiseNum", praises(store, a, id),
                    "isVote", mine(store, "activityVotes", a, id, user) != null, "isPraise", praised(store, a, id, user));
            items.add(row);
        }
        List<Map<String, Object>> voteItems = ranking(items, "voteNum", totalVotes);
        List<Map<String, Object>> praiseItems = ranking(items, "praiseNum", totalPraises);
        String content = String.valueOf(a.get("content"));
        return Store.row("objId", a.get("id"), "title", a.get("title"), "content", content, "publisher", a.get("publisher"),
                "startTimeStr", a.get("startTime"), "endTimeStr", a.get("endTime"), "status", status(a), "isOpen", a.get("isOpen"),
                "selectNum", a.get("selectNum"), "selectedNum", votes(store, a, user), "img", a.get("img"), "video", new ArrayList<>(),
                "items", items, "voteItems", voteItems, "praiseItems", praiseItems,
                "share", Store.row("shareTitle", a.get("title"), "shareContent", content.length() > 50 ? content.substring(0, 50) : content,
                        "shareUrl", first(a.get("img")), "shareImg", first(a.get("img"))));
    }

    /** Players by the count, most first, each with its share of the total (0 when nobody counted yet). */
    private static List<Map<String, Object>> ranking(List<Map<String, Object>> items, String key, int total) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items) {
            out.add(Store.row("title", i.get("title"), "img", i.get("img"), key, i.get(key),
                    "rate", total == 0 ? 0.0 : num(i.get(key)) / (double) total));
        }
        out.sort(Comparator.comparing(row -> -num(row.get(key))));
        return out;
    }

    static int status(Map<String, Object> a) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(time((String) a.get("startTime")))) {
            return 1101;
        }
        return now.isAfter(time((String) a.get("endTime"))) ? 1103 : 1102;
    }

    private static int praises(Store store, Map<String, Object> a, int itemId) {
        int n = 0;
        for (Map<String, Object> p : store.where("activityPraises", "activityId", a.get("id"))) {
            n += Store.same(p.get("itemId"), itemId) ? 1 : 0;
        }
        return n;
    }

    private static boolean praised(Store store, Map<String, Object> a, int itemId, Map<String, Object> user) {
        return mine(store, "activityPraises", a, itemId, user) != null;
    }

    private static Map<String, Object> mine(Store store, String table, Map<String, Object> a, int itemId, Map<String, Object> user) {
        for (Map<String, Object> row : store.where(table, "activityId", a.get("id"))) {
            if (Store.same(row.get("itemId"), itemId) && Store.same(row.get("uid"), user.get("uid"))) {
                return row;
            }
        }
        return null;
    }

    private static int votes(Store store, Map<String, Object> a, Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> v : store.where("activityVotes", "activityId", a.get("id"))) {
            n += Store.same(v.get("uid"), user.get("uid")) ? 1 : 0;
        }
        return n;
    }

    private static boolean applied(Store store, Map<String, Object> s, Map<String, Object> user) {
        for (Map<String, Object> row : store.where("signUpApplies", "uid", user.get("uid"))) {
            if (Store.same(row.get("signUpId"), s.get("id"))) {
                return true;
            }
        }
        return false;
    }

    static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, MINUTES);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    /** A small picture stored on the server (for reference data that shows an image), as its URL. */
    static String picture(CardApi api, String name) {
        return api.server.saveFile(name + ".png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
    }

    static String now() {
        return LocalDateTime.now().format(MINUTES);
    }

    static int num(Object o) {
        return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o));
    }

    static String first(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? String.valueOf(((List<?>) list).get(0)) : "";
    }

    /** A JSON array of strings (or one string) as a list; empty when absent. */
    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                out.add(s.getAsString());
            }
        } else if (!e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }
}
