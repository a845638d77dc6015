package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.CardRecreation.num;
import static stubserver.CardRecreation.strings;

/**
 * Card API routes of the internet of things, the card bag and the web apps: the "eye" entries (table "eyes": cameras
 * of a place, shared with everyone or with chosen friends), the "ear" entries ("ears": partner offers with pictures and
 * videos), likes on both ("thingLikes", type 1101 ear / 1102 eye), the regions they are placed in ("regions", a tree by
 * pid), the user's cards ("cards") and web apps ("myLinks", picked from the catalog "links"). An entry taken off the
 * shelf is listed only to its owner.
 */
final class CardIot {
    private static final int EAR = 1101;
    private static final int EYE = 1102;

    private CardIot() {
    }

    static void install(CardApi api) {
        Store store = api.store;
        seed(api);
        installCards(api);
        installEyes(api);
        installEars(api);
        installLinks(api);

        api.on("common/operate", r -> {
            Map<String, Object> user = api.user(r);
            int type = r.num("type", 0);
            if (type != EAR && type != EYE) {
                throw new ApiError("不支持的操作");
            }
            store.get(type == EAR ? "ears" : "eyes", r.str("typeId"));
            Map<String, Object> like = like(store, type, r.str("typeId"), user);
            if (like != null) {
                store.delete("thingLikes", like.get("id"));
            } else {
                store.insert("thingLikes", "type", type, "typeId", r.str("typeId"), "uid", user.get("uid"));
            }
            return null;
        });
        if (!api.has("kemean/aid/region")) {
            api.on("kemean/aid/region", r -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> region : store.where("regions", "pid", r.num("pid", 0))) {
                    out.add(Store.row("objId", region.get("id"), "name", region.get("name"), "checked", false));
                }
                return out;
            });
        }
        if (!api.has("user/base_set_info")) {
            api.on("user/base_set_info", r -> {
                Map<String, Object> user = api.user(r);
                // The partners near the area (its city's ear entries) and the areas that have cameras.
                List<Object> areas = new ArrayList<>();
                for (Map<String, Object> eye : listed(store, "eyes", null)) {
                    if (!areas.contains(String.valueOf(eye.get("areaId")))) {
                        areas.add(String.valueOf(eye.get("areaId")));
                    }
                }
                int near = 0;
                Map<String, Object> area = store.find("regions", "id", r.num("areaId", 0));
                for (Map<String, Object> ear : listed(store, "ears", null)) {
                    near += area != null && Store.same(city(store, ear.get("areaId")), area.get("pid")) ? 1 : 0;
                }
                Map<String, Object> out = CardSupply.baseSet(store, user);
                out.putAll(CardMine.baseSet(store));
                out.putAll(Store.row("thingsTeamworkNum", near, "thingsVideoAreaNum", areas.size(), "ysAccessToken", "ys-" + r.header("token")));
                return out;
            });
        }
    }

    /**
     * Reference data no app call creates: card types, eye and ear types, regions (ids as the city picker has them, every
     * district it offers; cities with AMap's city code), the web app catalog.
     */
    private static void seed(CardApi api) {
        Store store = api.store;
        String[] cardTypes = {"证件", "会员卡", "消费卡", "银行卡"};
        for (int i = 0; i < cardTypes.length; i++) {
            store.insert("cardTypes", "id", 1101 + i, "name", cardTypes[i]);
        }
        String[] eyeTypes = {"园区", "景区", "农场"};
        for (int i = 0; i < eyeTypes.length; i++) {
            store.insert("eyeTypes", "id", i + 1, "name", eyeTypes[i]);
        }
        String[] earTypes = {"技术合作", "渠道合作", "项目合作"};
        for (int i = 0; i < earTypes.length; i++) {
            store.insert("earTypes", "id", i + 1, "name", earTypes[i]);
        }
        Object[][] regions = {{110000, "北京市", 0}, {110100, "北京市", 110000, "010"}, {110101, "东城区", 110100},
                {110102, "西城区", 110100}, {110105, "朝阳区", 110100}, {110106, "丰台区", 110100}, {110107, "石景山区", 110100},
                {110108, "海淀区", 110100}, {110109, "门头沟区", 110100}, {110111, "房山区", 110100}, {110112, "通州区", 110100},
                {110113, "顺义区", 110100}, {110114, "昌平区", 110100}, {110115, "大兴区", 110100}, {110116, "怀柔区", 110100},
                {110117, "平谷区", 110100}, {110118, "密云区", 110100}, {110119, "延庆区", 110100},
                {430000, "湖南省", 0}, {430100, "长沙市", 430000, "0731"}, {430102, "芙蓉区", 430100}, {430104, "岳麓区", 430100}};
        for (Object[] region : regions) {
            store.insert("regions", "id", region[0], "name", region[1], "pid", region[2], "cityCode", region.length > 3 ? region[3] : null);
        }
        String[] apps = {"天气", "日历", "翻译"};
        for (String app : apps) {
            store.insert("links", "type", 1101, "name", app, "img", CardRecreation.picture(api, "app"),
                    "url", api.server.saveFile("app.html", ("<h1>" + app + "</h1>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    private static void installCards(CardApi api) {
        Store store = api.store;
        api.on("card/type", r -> types(store, "cardTypes"));
        api.on("card/add_edit", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> type = store.find("cardTypes", "id", r.num("cardType", 0));
            if (type == null) {
                throw new ApiError("请选择卡片类型");
            }
            if (r.str("cardNumber").trim().isEmpty()) {
                throw new ApiError("请输入卡片号码");
            }
            Map<String, Object> card;
            if (r.has("objId")) {
                card = own(store, "cards", r.str("objId"), user);
                if (!Store.same(card.get("cardType"), type.get("id"))) {
                    throw new ApiError("卡片类型不可修改");
                }
            } else {
                card = store.insert("cards", "uid", user.get("uid"), "cardType", type.get("id"), "expiredDate", "");
            }
            card.put("cardName", r.has("cardName") ? r.str("cardName") : type.get("name"));
            card.put("cardNumber", r.str("cardNumber"));
            // The card's code: its number as a QR picture (as the pay codes are).
            card.put("qrCode", WealthLogin.qrImage(api, "card-" + card.get("id") + ".png", r.str("cardNumber")));
            card.put("remark", r.str("remark"));
            card.put("frontImg", r.has("frontImg") ? r.str("frontImg") : card.get("frontImg"));
            card.put("backImg", r.has("backImg") ? r.str("backImg") : card.get("backImg"));
            return null;
        });
        api.on("card/list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            // Every type is a group, in the order of the types, so each group keeps its icon.
            for (Map<String, Object> type : store.table("cardTypes")) {
                List<Map<String, Object>> cards = new ArrayList<>();
                for (Map<String, Object> card : store.where("cards", "uid", user.get("uid"))) {
                    if (Store.same(card.get("cardType"), type.get("id"))) {
                        cards.add(Store.row("objId", card.get("id"), "userName", name(user), "cardName", card.get("cardName"),
                                "cardNumber", card.get("cardNumber"), "remark", card.get("remark"), "expiredDate", card.get("expiredDate"),
                                "img", card.get("frontImg"), "check", false));
                    }
                }
                out.add(Store.row("name", type.get("name"), "cards", cards));
            }
            return out;
        });
        api.on("card/info", r -> {
            Map<String, Object> card = own(store, "cards", r.str("objId"), api.user(r));
            return Store.row("objId", card.get("id"), "cardType", card.get("cardType"),
                    "cardTypeStr", store.get("cardTypes", card.get("cardType")).get("name"), "cardName", card.get("cardName"),
                    "cardNumber", card.get("cardNumber"), "remark", card.get("remark"), "expiredDate", card.get("expiredDate"),
                    "qrCode", card.get("qrCode"), "frontImg", card.get("frontImg"), "backImg", card.get("backImg"));
        });
        api.on("card/del", r -> {
            Map<String, Object> user = api.user(r);
            List<String> ids = strings(r.json.get("objId"));
            if (ids.isEmpty()) {
                throw new ApiError("请选择要删除的卡包");
            }
            for (String id : ids) {
                own(store, "cards", id, user);
            }
            for (String id : ids) {
                store.delete("cards", id);
            }
            return null;
        });
    }

    private static void installEyes(CardApi api) {
        Store store = api.store;
        api.on("things/video/type_list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> type : store.table("eyeTypes")) {
                List<Map<String, Object>> videos = new ArrayList<>();
                for (Map<String, Object> eye : listed(store, "eyes", user)) {
                    if (Store.same(eye.get("typeId"), type.get("id")) && (r.num("areaId", 0) <= 0 || Store.same(eye.get("areaId"), r.str("areaId")))) {
                        videos.add(row(store, EYE, eye, user));
                    }
                }
                out.add(Store.row("typeId", type.get("id"), "typeName", type.get("name"), "videos", videos));
            }
            return out;
        });
        api.on("things/video/recommend_list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> eye : listed(store, "eyes", user)) {
                if (r.num("areaId", 0) <= 0 || Store.same(eye.get("areaId"), r.str("areaId"))) {
                    out.add(row(store, EYE, eye, user));
                }
            }
            // Recommended: most liked first, then most visited.
            out.sort(Comparator.<Map<String, Object>, Integer>comparing(e -> -num(e.get("praiseNum"))).thenComparing(e -> -num(e.get("visitNum"))));
            return out;
        });
        api.on("things/video/add_edit", r -> {
            Map<String, Object> user = api.user(r);
            if (r.str("title").trim().isEmpty()) {
                throw new ApiError("请输入地址或者园区");
            }
            if (!r.has("img")) {
                throw new ApiError("请上传封面图");
            }
            if (store.find("eyeTypes", "id", r.num("typeId", 0)) == null) {
                throw new ApiError("请选择类型");
            }
            area(store, r);
            JsonElement devices = r.json.get("devices");
            if (devices == null || !devices.isJsonArray() || devices.getAsJsonArray().size() == 0) {
                throw new ApiError("请添加摄像设备");
            }
            List<String> friends = strings(r.json.get("friendUid"));
            boolean open = !r.str("open").equals("false");
            if (!open && friends.isEmpty()) {
                throw new ApiError("请选择可以查看的好友");
            }
            store.insert("eyes", "uid", user.get("uid"), "title", r.str("title"), "content", r.str("content"), "img", r.str("img"),
                    "typeId", r.num("typeId", 0), "areaId", r.num("areaId", 0), "open", open, "friendUid", friends,
                    "devices", Api.GSON.fromJson(devices, List.class), "shelf", true, "visitNum", 0, "createTime", CardRecreation.now());
            return null;
        });
        api.on("things/video/info", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> eye = store.get("eyes", r.str("objId"));
            if (!visible(eye, user)) {
                throw new ApiError("无权查看");
            }
            eye.put("visitNum", num(eye.get("visitNum")) + 1);
            List<Map<String, Object>> devices = new ArrayList<>();
            for (Object o : (List<?>) eye.get("devices")) {
                Map<?, ?> d = (Map<?, ?>) o;
                // Live streams by the camera's serial number (the EZVIZ address form); the cover stands for the preview.
                String live = "ezopen://open.ys7.com/" + d.get("deviceId") + "/1";
                devices.add(Store.row("name", d.get("name"), "img", eye.get("img"), "available", true,
                        "playUrl", live + ".live", "playHdUrl", live + ".hd.live"));
            }
            return Store.row("userUid", eye.get("uid"), "regionStr", regionName(store, eye.get("areaId")), "content", eye.get("content"),
                    "devices", devices);
        });
        api.on("things/video/mine_list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> type : store.table("eyeTypes")) {
                List<Map<String, Object>> videos = new ArrayList<>();
                for (Map<String, Object> eye : store.where("eyes", "uid", user.get("uid"))) {
                    if (Store.same(eye.get("typeId"), type.get("id"))) {
                        videos.add(row(store, EYE, eye, user));
                    }
                }
                out.add(Store.row("typeId", type.get("id"), "typeName", type.get("name"), "videos", videos));
            }
            return out;
        });
        // shelf=true puts the entry on or off the shelf, shelf=false deletes it.
        api.on("things/video/del_shelf", r -> shelf(store, "eyes", own(store, "eyes", r.str("objId"), api.user(r)), r));
    }

    /** A table of reference types as the app's type beans (objId, name). */
    private static List<Map<String, Object>> types(Store store, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> type : store.table(table)) {
            out.add(Store.row("objId", type.get("id"), "name", type.get("name")));
        }
        return out;
    }

    private static void installEars(CardApi api) {
        Store store = api.store;
        api.on("things/type", r -> types(store, "earTypes"));
        api.on("things/teamwork/add_edit", r -> {
            Map<String, Object> user = api.user(r);
            if (r.str("title").trim().isEmpty()) {
                throw new ApiError("请输入标题");
            }
            if (r.str("content").trim().isEmpty()) {
                throw new ApiError("请输入内容");
            }
            if (store.find("earTypes", "id", r.num("type", 0)) == null) {
                throw new ApiError("请选择类型");
            }
            area(store, r);
            List<String> imgs = strings(r.json.get("imgs"));
            if (imgs.isEmpty()) {
                throw new ApiError("请上传封面图");
            }
            Map<String, Object> ear = r.has("objId") ? own(store, "ears", r.str("objId"), user)
                    : store.insert("ears", "uid", user.get("uid"), "shelf", true, "visitNum", 0, "createTime", CardRecreation.now());
            ear.put("title", r.str("title"));
            ear.put("content", r.str("content"));
            ear.put("type", r.num("type", 0));
            ear.put("areaId", r.num("areaId", 0));
            ear.put("imgs", imgs);
            ear.put("videos", r.json.get("videos") == null ? new ArrayList<>() : Api.GSON.fromJson(r.json.get("videos"), List.class));
            return null;
        });
        api.on("things/teamwork/list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ear : listed(store, "ears", user)) {
                if (r.num("cityId", 0) <= 0 || inCity(store, ear.get("areaId"), r.num("cityId", 0))) {
                    rows.add(row(store, EAR, ear, user));
                }
            }
            if (r.str("recommend").equals("true")) {
                rows.sort(Comparator.comparing(e -> -num(e.get("praiseNum"))));
            } else {
                rows.sort(Comparator.comparing(e -> -num(e.get("objId"))));
            }
            return Store.row("data", Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
        });
        api.on("things/teamwork/info", r -> {
            Map<String, Object> ear = store.get("ears", r.str("objId"));
            if (!Boolean.TRUE.equals(ear.get("shelf")) && !Store.same(ear.get("uid"), api.user(r).get("uid"))) {
                throw new ApiError("该信息已下架");
            }
            ear.put("visitNum", num(ear.get("visitNum")) + 1);
            return Store.row("userUid", ear.get("uid"), "title", ear.get("title"), "content", ear.get("content"),
                    "createTime", ear.get("createTime"), "imgs", ear.get("imgs"), "videos", ear.get("videos"));
        });
        api.on("things/teamwork/mine_list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ear : store.where("ears", "uid", user.get("uid"))) {
                rows.add(0, row(store, EAR, ear, user));
            }
            return Store.row("data", Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
        });
        api.on("things/teamwork/shelf_operate", r -> shelf(store, "ears", own(store, "ears", r.str("objId"), api.user(r)), r));
    }

    private static void installLinks(CardApi api) {
        Store store = api.store;
        api.on("link/my_list", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mine : store.where("myLinks", "uid", user.get("uid"))) {
                Map<String, Object> link = store.find("links", "id", mine.get("linkId"));
                if (link != null && Store.same(link.get("type"), r.str("type"))) {
                    out.add(link(link, true));
                }
            }
            return out;
        });
        // isDel=false adds the links to the user's own, isDel=true removes them.
        api.on("link/add_del", r -> {
            Map<String, Object> user = api.user(r);
            List<String> ids = strings(r.json.get("objId"));
            for (String id : ids) {
                Map<String, Object> link = store.get("links", id);
                Map<String, Object> mine = myLink(store, link, user);
                if (r.str("isDel").equals("true") && mine != null) {
                    store.delete("myLinks", mine.get("id"));
                } else if (!r.str("isDel").equals("true") && mine == null) {
                    store.insert("myLinks", "uid", user.get("uid"), "linkId", link.get("id"));
                }
            }
            return null;
        });
        if (!api.has("link/list")) {
            api.on("link/list", r -> {
                Map<String, Object> user = api.user(r);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> link : store.where("links", "type", r.str("type"))) {
                    if (!r.str("isMind").equals("true") || myLink(store, link, user) != null) {
                        out.add(link(link, false));
                    }
                }
                return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
            });
        }
    }

    private static Map<String, Object> link(Map<String, Object> link, boolean added) {
        return Store.row("objId", link.get("id"), "name", link.get("name"), "img", link.get("img"), "url", link.get("url"), "isAdd", added);
    }

    private static Map<String, Object> myLink(Store store, Map<String, Object> link, Map<String, Object> user) {
        for (Map<String, Object> mine : store.where("myLinks", "uid", user.get("uid"))) {
            if (Store.same(mine.get("linkId"), link.get("id"))) {
                return mine;
            }
        }
        return null;
    }

    /** A list row of an eye or ear entry (beans InternetEye, InternetType.VideosBean, InternetEar.DataBean). */
    private static Map<String, Object> row(Store store, int type, Map<String, Object> e, Map<String, Object> user) {
        int likes = 0;
        for (Map<String, Object> like : store.where("thingLikes", "typeId", e.get("id"))) {
            likes += Store.same(like.get("type"), type) ? 1 : 0;
        }
        return Store.row("objId", e.get("id"), "title", e.get("title"), "content", e.get("content"),
                "img", type == EYE ? e.get("img") : CardRecreation.first(e.get("imgs")), "createTime", e.get("createTime"),
                "visitNum", e.get("visitNum"), "praiseNum", likes, "praise", like(store, type, e.get("id"), user) != null,
                "shelf", e.get("shelf"));
    }

    private static Map<String, Object> like(Store store, int type, Object id, Map<String, Object> user) {
        for (Map<String, Object> like : store.where("thingLikes", "typeId", id)) {
            if (Store.same(like.get("type"), type) && user != null && Store.same(like.get("uid"), user.get("uid"))) {
                return like;
            }
        }
        return null;
    }

    /** Entries on the shelf that the user may see (all of them when user is null), newest first. */
    private static List<Map<String, Object>> listed(Store store, String table, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.table(table)) {
            if (Boolean.TRUE.equals(e.get("shelf")) && (user == null || visible(e, user))) {
                out.add(0, e);
            }
        }
        return out;
    }

    private static boolean visible(Map<String, Object> e, Map<String, Object> user) {
        return !Boolean.FALSE.equals(e.get("open")) || Store.same(e.get("uid"), user.get("uid"))
                || ((List<?>) e.get("friendUid")).contains(String.valueOf(user.get("uid")));
    }

    private static Object shelf(Store store, String table, Map<String, Object> e, Req r) {
        if (r.str("shelf").equals("true")) {
            e.put("shelf", !Boolean.TRUE.equals(e.get("shelf")));
        } else {
            store.delete(table, e.get("id"));
        }
        return null;
    }

    private static Map<String, Object> own(Store store, String table, String id, Map<String, Object> user) {
        Map<String, Object> row = store.get(table, id);
        if (!Store.same(row.get("uid"), user.get("uid"))) {
            throw new ApiError("无权操作");
        }
        return row;
    }

    /** The request's areaId must be a district (a region below a city). */
    private static void area(Store store, Req r) {
        Map<String, Object> district = store.find("regions", "id", r.num("areaId", 0));
        if (district == null || Store.same(district.get("pid"), 0) || store.find("regions", "pid", district.get("id")) != null) {
            throw new ApiError("请选择地区");
        }
    }

    private static Object city(Store store, Object areaId) {
        Map<String, Object> district = store.find("regions", "id", areaId);
        return district == null ? null : district.get("pid");
    }

    /**
     * Whether the district lies in the city the app names: by its region id (a pick in the area popup) or by AMap's city
     * code, which the location fix sends as a number ("010" as 10).
     */
    private static boolean inCity(Store store, Object areaId, int cityId) {
        Map<String, Object> city = store.find("regions", "id", city(store, areaId));
        return city != null && (Store.same(city.get("id"), cityId) || city.get("cityCode") != null && Integer.parseInt((String) city.get("cityCode")) == cityId);
    }

    private static String regionName(Store store, Object areaId) {
        String out = "";
        for (Map<String, Object> region = store.find("regions", "id", areaId); region != null;
             region = store.find("regions", "id", region.get("pid"))) {
            out = region.get("name") + out;
        }
        return out;
    }

    private static String name(Map<String, Object> user) {
        Object real = user.get("realName");
        return real == null || String.valueOf(real).isEmpty() ? String.valueOf(user.get("nickName")) : String.valueOf(real);
    }
}
