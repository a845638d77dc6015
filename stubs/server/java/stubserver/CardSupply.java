package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Card API routes of supply and demand, information and the makers: posts (table "supplyDemands"; type 1101 supply
 * and demand, 1102 information by category, 1103 maker posts, which the operators review: auditStatus 1201 pending,
 * 1401 approved, 1301 rejected), their messages ("leaveWords"), company and maker entry ("settled", reviewed the same
 * way), brands, news and notices ("information"; type 1100 notices, 1101 recreation news, 1102 information news).
 */
final class CardSupply {
    private CardSupply() {
    }

    static void install(CardApi api) {
        Store store = api.store;
        seed(api);

        if (!api.has("open/lunbo")) {
            api.on("open/lunbo", r -> store.where("banners", "locatType", r.str("locatType")));
        }
        api.on("open/business_type", r -> store.table("businessTypes"));
        api.on("open/webView_protocol", r -> store.get("protocols", r.str("type")).get("url"));
        api.on("information/notice", r -> store.get("protocols", 1100).get("url"));

        api.on("supply_demand/settled", r -> settle(api, r));
        api.on("supply_demand/settled_info", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> entry = settled(store, user, r.num("settledType", 0));
            if (entry == null) {
                throw new ApiError("暂无入驻信息");
            }
            return entry;
        });

        api.on("supply_demand/type", r -> store.table("infoTypes"));
        api.on("supply_demand/type_v2", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> type : store.table("makerTypes")) {
                boolean wanted = r.has("pid") ? Store.same(type.get("pid"), r.str("pid"))
                        : Store.same(type.get("pid"), 0) && (!r.str("isRecommend").equals("true") || Boolean.TRUE.equals(type.get("recommend")));
                if (wanted) {
                    out.add(Store.row("objId", type.get("id"), "name", type.get("name"), "icon", type.get("icon")));
                }
            }
            return out;
        });
        api.on("supply_demand/publish_edit", r -> publish(api, r));
        api.on("supply_demand/list", r -> {
            Map<String, Object> user = r.str("isMind").equals("true") ? api.user(r) : null;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> post : store.where("supplyDemands", "type", r.num("type", 0))) {
                if (user != null ? Store.same(post.get("userUid"), user.get("uid")) : Store.same(post.get("auditStatus"), 1401)) {
                    if (listed(store, post, r)) {
                        out.add(post);
                    }
                }
            }
            out.sort(Comparator.comparing(p -> -((Number) p.get("objId")).intValue()));
            return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
        });
        api.on("supply_demand/info", r -> post(store, r.str("objId")));
        api.on("supply_demand/del_update_view", r -> {
            Map<String, Object> post = post(store, r.str("objId"));
            if (r.str("isDel").equals("true")) {
                if (!Store.same(post.get("userUid"), api.user(r).get("uid"))) {
                    throw new ApiError("只能删除自己发布的信息");
                }
                store.table("supplyDemands").remove(post);
            } else {
                post.put("viewNum", ((Number) post.get("viewNum")).intValue() + 1);
            }
            return null;
        });
        api.on("supply_demand/user_list", r -> {
            // The makers with approved posts in the category.
            List<Map<String, Object>> out = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> post : store.where("supplyDemands", "typeId", r.str("typeId"))) {
                if (Store.same(post.get("type"), 1103) && Store.same(post.get("auditStatus"), 1401) && !seen.contains(post.get("userUid"))) {
                    seen.add(post.get("userUid"));
                    out.add(Store.row("typeId", post.get("typeId"), "userId", Integer.parseInt(String.valueOf(post.get("userUid"))),
                            "userNickname", post.get("userNickName"), "userHeadImg", post.get("userHeadImg")));
                }
            }
            return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 0)));
        });

        api.on("comment/leave_word", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> post = post(store, r.str("typeId"));
            if (r.str("content").trim().isEmpty()) {
                throw new ApiError("请输入你的留言");
            }
            return store.insert("leaveWords", "type", post.get("type"), "typeId", post.get("objId"), "userUid", user.get("uid"),
                    "userNickName", user.get("nickName"), "userHeadImg", user.get("nickNameHeadImg"),
                    "content", r.str("content").trim(), "createTimeStr", CardYellow.now());
        });
        api.on("comment/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> word : store.where("leaveWords", "typeId", r.str("typeId"))) {
                if (r.num("type", 0) <= 0 || Store.same(word.get("type"), r.str("type"))) {
                    out.add(0, word);
                }
            }
            return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        api.on("brand/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> brand : store.table("brands")) {
                // isHot true: the hot brands only; false: the others.
                if ((!r.has("isHot") || Store.same(brand.get("hot"), r.str("isHot")))
                        && (!r.str("isRecommend").equals("true") || Boolean.TRUE.equals(brand.get("recommend")))
                        && String.valueOf(brand.get("name")).contains(r.str("keyWord"))) {
                    out.add(brand);
                }
            }
            if (r.str("isHighPopularity").equals("true")) {
                out.sort(Comparator.comparing(b -> -((Number) b.get("visits")).intValue()));
            } else if (r.str("isNew").equals("true")) {
                out.sort(Comparator.comparing(b -> -((Number) b.get("id")).intValue()));
            }
            return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        api.on("information/type", r -> store.where("newsTypes", "type", r.str("type")));
        if (!api.has("information/list")) {
            api.on("information/list", r -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> info : store.where("information", "type", r.str("type"))) {
                    if ((!r.has("classifyId") || Store.same(info.get("classifyId"), r.str("classifyId")))
                            && (!r.str("isRecommend").equals("true") || Boolean.TRUE.equals(info.get("recommend")))) {
                        out.add(0, info);
                    }
                }
                if (r.str("isHighPopularity").equals("true")) {
                    out.sort(Comparator.comparing(i -> -((Number) i.get("numVisit")).intValue()));
                }
                return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
            });
        }
        api.on("information/publish", r -> {
            Map<String, Object> user = api.user(r);
            String title = r.str("title").trim();
            if (title.isEmpty() || r.str("content").trim().isEmpty()) {
                throw new ApiError("请输入公告标题和内容");
            }
            List<String> img = CardYellow.strings(r.json.get("img"));
            if (img.isEmpty()) {
                throw new ApiError("请上传公告图片");
            }
            String page = api.server.saveFile("notice.html", ("<h1>" + title + "</h1><p>" + r.str("author") + "</p><p>"
                    + r.str("content") + "</p>").getBytes(StandardCharsets.UTF_8));
            Map<String, Object> info = store.insert("information", "type", 1100, "title", title, "introduce", r.str("content"),
                    "author", r.str("author"), "img", img, "numVisit", 0, "createTimeStr", CardYellow.now(), "visitUrl", page,
                    "userUid", user.get("uid"));
            info.put("objId", info.get("id"));
            info.put("share", Store.row("shareTitle", title, "shareContent", r.str("content"), "shareUrl", page, "shareImg", img.get(0)));
            return null;
        });
    }

    /** The supply and maker parts of user/base_set_info: the user's entry review states (0 = never entered). */
    static Map<String, Object> baseSet(Store store, Map<String, Object> user) {
        Map<String, Object> supply = settled(store, user, 1101);
        Map<String, Object> maker = settled(store, user, 1103);
        // A company whose entry the operators approved (1401) may publish posts and notices.
        boolean company = supply != null && Store.same(supply.get("status"), 1401);
        return Store.row("supplyDemand", company, "publish", company, "settledStatus", supply == null ? 0 : supply.get("status"),
                "chuangke", maker != null && Store.same(maker.get("status"), 1401), "chuangkeStatus", maker == null ? 0 : maker.get("status"),
                "businessPhone", "400-800-1234");
    }

    private static Map<String, Object> settled(Store store, Map<String, Object> user, int settledType) {
        for (Map<String, Object> entry : store.where("settled", "uid", user.get("uid"))) {
            if (Store.same(entry.get("settledType"), settledType)) {
                return entry;
            }
        }
        return null;
    }

    /** Company (1101, with its business licence) or maker (1103) entry; a pending or approved one is not sent again. */
    private static Object settle(CardApi api, Req r) {
        Map<String, Object> user = api.user(r);
        int settledType = r.num("settledType", 0);
        if (settledType != 1101 && settledType != 1103) {
            throw new ApiError("入驻类型错误");
        }
        Map<String, Object> type = api.store.find("businessTypes", "objId", r.str("businessType"));
        if (r.str("businessName").trim().isEmpty() || type == null) {
            throw new ApiError("请输入企业名称和企业类型");
        }
        for (String key : new String[]{"legalPersonName", "legalPersonPhone", "legalPersonCardNumber", "legalCardFrontImg", "legalCardBackImg"}) {
            r.need(key);
        }
        if (settledType == 1101) {
            for (String key : new String[]{"businessLicenseImg", "businessLicenseName", "businessLicenseNumber", "businessAddress"}) {
                r.need(key);
            }
        }
        Map<String, Object> entry = settled(api.store, user, settledType);
        if (entry != null && !Store.same(entry.get("status"), 1301)) {
            throw new ApiError(Store.same(entry.get("status"), 1201) ? "入驻申请审核中" : "已入驻");
        }
        if (entry == null) {
            entry = api.store.insert("settled", "uid", user.get("uid"), "settledType", settledType);
        }
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            entry.put(p.getKey(), p.getValue());
        }
        entry.put("settledType", settledType);
        entry.put("businessType", type.get("objId"));
        entry.put("businessTypeName", type.get("name"));
        entry.put("legalCardLong", r.str("legalCardLong").equals("true"));
        entry.put("status", 1201);
        return null;
    }

    private static Object publish(CardApi api, Req r) {
        Store store = api.store;
        Map<String, Object> user = api.user(r);
        int type = r.num("type", 0);
        if (type != 1101 && type != 1102 && type != 1103) {
            throw new ApiError("发布类型错误");
        }
        if (r.str("title").trim().isEmpty() || r.str("introduce").trim().isEmpty()) {
            throw new ApiError("请输入标题和介绍");
        }
        List<String> img = CardYellow.strings(r.json.get("img"));
        if (img.isEmpty()) {
            throw new ApiError("请添加封面图");
        }
        if (type != 1102) {
            Map<String, Object> entry = settled(store, user, type);
            if (entry == null || !Store.same(entry.get("status"), 1401)) {
                throw new ApiError(type == 1101 ? "请先完成企业入驻" : "请先完成创客入驻");
            }
        }
        Map<String, Object> post;
        if (r.has("objId")) {
            post = post(store, r.str("objId"));
            if (!Store.same(post.get("userUid"), user.get("uid"))) {
                throw new ApiError("只能编辑自己发布的信息");
            }
        } else {
            post = store.insert("supplyDemands", "userUid", user.get("uid"), "type", type, "viewNum", 0, "contactNum", 0,
                    "createTimeStr", CardYellow.now());
            post.put("objId", post.get("id"));
        }
        post.put("userNickName", user.get("nickName"));
        post.put("userHeadImg", user.get("nickNameHeadImg"));
        post.put("title", r.str("title").trim());
        post.put("introduce", r.str("introduce").trim());
        post.put("content", r.str("content"));
        post.put("supply", r.str("supply").equals("true"));
        post.put("img", img);
        post.put("supplyImg", CardYellow.strings(r.json.get("supplyImg")));
        post.put("tag", CardYellow.strings(r.json.get("tag")));
        post.put("typeId", r.num("typeId", 0));
        post.put("typeName", r.str("typeName"));
        post.put("provinceId", r.num("provinceId", 0));
        post.put("cityId", r.num("cityId", 0));
        post.put("areaId", r.num("areaId", 0));
        StringBuilder region = new StringBuilder();
        for (String key : new String[]{"provinceId", "cityId", "areaId"}) {
            Map<String, Object> place = store.find("regions", "id", r.str(key));
            region.append(place == null ? "" : place.get("name"));
        }
        post.put("regionStr", region.toString());
        // Maker posts wait for the operators' review, again after each edit.
        post.put("auditStatus", type == 1103 ? 1201 : 1401);
        String page = api.server.saveFile("post.html", ("<h1>" + post.get("title") + "</h1><p>" + post.get("introduce") + "</p>")
                .getBytes(StandardCharsets.UTF_8));
        post.put("share", Store.row("shareTitle", post.get("title"), "shareContent", post.get("introduce"), "shareUrl", page,
                "shareImg", img.get(0)));
        return null;
    }

    /** Whether a post passes the list's filters: supply or demand, category, recommended, poster, keyword. */
    private static boolean listed(Store store, Map<String, Object> post, Req r) {
        if (r.has("isSupply") && !Store.same(post.get("supply"), r.str("isSupply"))) {
            return false;
        }
        Map<String, Object> category = store.find("makerTypes", "id", post.get("typeId"));
        Object top = category == null || Store.same(category.get("pid"), 0) ? post.get("typeId") : category.get("pid");
        if (r.num("typeId", 0) > 0 && !Store.same(post.get("typeId"), r.str("typeId")) && !Store.same(top, r.str("typeId"))) {
            return false;
        }
        if (r.str("isRecommend").equals("true")) {
            Map<String, Object> topType = store.find("makerTypes", "id", top);
            if (topType == null || !Boolean.TRUE.equals(topType.get("recommend"))) {
                return false;
            }
        }
        if (r.num("userId", 0) > 0 && !Store.same(post.get("userUid"), r.str("userId"))) {
            return false;
        }
        String text = post.get("title") + " " + post.get("introduce");
        return text.contains(r.str("keyWord"));
    }

    private static Map<String, Object> post(Store store, String objId) {
        Map<String, Object> post = store.find("supplyDemands", "objId", objId);
        if (post == null) {
            throw new ApiError("该信息不存在或已删除");
        }
        return post;
    }

    /** Reference data no app call creates: banners, business types, categories, brands, news categories, protocol pages. */
    private static void seed(CardApi api) {
        Store store = api.store;
        int[][] bannerTypes = {{1102}, {1103}, {1104}, {1105}, {1106}, {1107}};
        for (int[] t : bannerTypes) {
            String page = api.server.saveFile("banner.html", ("<h1>banner " + t[0] + "</h1>").getBytes(StandardCharsets.UTF_8));
            store.insert("banners", "locatType", t[0], "imgUrl", CardRecreation.picture(api, "banner" + t[0]), "jumpType", 1101,
                    "webViewUrl", page, "video", "");
        }
        String[] businessTypes = {"有限责任公司", "股份有限公司", "个体工商户"};
        for (int i = 0; i < businessTypes.length; i++) {
            store.insert("businessTypes", "objId", 1 + i, "name", businessTypes[i]);
        }
        store.insert("infoTypes", "name", "农产品", "child", List.of(Store.row("objId", 201, "name", "水果"), Store.row("objId", 202, "name", "蔬菜")));
        store.insert("infoTypes", "name", "工业品", "child", List.of(Store.row("objId", 203, "name", "钢材"), Store.row("objId", 204, "name", "化工")));
        Object[][] makerTypes = {{301, "科技创新", 0, true}, {302, "文化创意", 0, true}, {303, "农业创客", 0, false},
                {3011, "人工智能", 301, false}, {3012, "智能硬件", 301, false}, {3021, "设计", 302, false}, {3031, "种植", 303, false}};
        for (Object[] t : makerTypes) {
            store.insert("makerTypes", "id", t[0], "name", t[1], "pid", t[2], "recommend", t[3], "icon", "");
        }
        Object[][] brands = {{"华锦茶业", true, true, 80}, {"山野蜂蜜", true, false, 120}, {"星河家居", false, true, 30},
                {"青禾农场", false, true, 60}, {"云端科技", true, true, 10}, {"北岸服饰", false, false, 5}};
        for (Object[] b : brands) {
            String page = api.server.saveFile("brand.html", ("<h1>" + b[0] + "</h1>").getBytes(StandardCharsets.UTF_8));
            store.insert("brands", "name", b[0], "logo", CardRecreation.picture(api, "brand"), "visitUrl", page, "hot", b[1],
                    "recommend", b[2], "visits", b[3]);
        }
        String[] newsTypes = {"行业动态", "政策解读", "市场行情"};
        for (int i = 0; i < newsTypes.length; i++) {
            store.insert("newsTypes", "objId", 11 + i, "name", newsTypes[i], "type", 1102);
        }
        store.insert("protocols", "id", 1100, "url", api.server.saveFile("notice-rules.html",
                "<h1>发布须知</h1><p>公告内容须真实合法。</p>".getBytes(StandardCharsets.UTF_8)));
        store.insert("protocols", "id", 1301, "url", api.server.saveFile("brand-entry.html",
                "<h1>品牌入驻</h1><p>请联系客服 400-800-1234。</p>".getBytes(StandardCharsets.UTF_8)));
    }
}
