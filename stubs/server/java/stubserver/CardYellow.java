package stubserver;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Card API routes of the yellow pages: applying (table "yellowPages", applyStatus 1 = under review, 2 = approved,
 * 3 = rejected; review, industry/area and company details are set by the operators, not the app), the directory by
 * industry and area, searching, the enterprise page, its company details, reports and reward/penalty records.
 */
final class CardYellow {
    private CardYellow() {
    }

    static void install(CardApi api) {
        Store store = api.store;
        // Reference data no app call creates: a few industries, and provinces with their cities.
        String[] industries = {"餐饮", "教育", "建筑", "科技"};
        for (int i = 0; i < industries.length; i++) {
            store.insert("industries", "id", i + 1, "name", industries[i]);
        }
        store.insert("areas", "id", 43, "name", "湖南", "parentId", 0);
        store.insert("areas", "id", 4301, "name", "长沙", "parentId", 43);
        store.insert("areas", "id", 4302, "name", "株洲", "parentId", 43);
        store.insert("areas", "id", 44, "name", "广东", "parentId", 0);
        store.insert("areas", "id", 4401, "name", "广州", "parentId", 44);
        store.insert("areas", "id", 4403, "name", "深圳", "parentId", 44);

        api.on("user/getIndustry", r -> store.table("industries"));
        api.on("user/getArea", r -> areaTree(store, null));
        api.on("user/pageSel", r -> {
            List<Object> cities = new ArrayList<>();
            for (Map<String, Object> page : approved(store)) {
                if (Store.same(page.get("industryId"), r.str("industryId")) && !cities.contains(String.valueOf(page.get("areaId")))) {
                    cities.add(String.valueOf(page.get("areaId")));
                }
            }
            return areaTree(store, cities);
        });

        api.on("user/userYellowPage", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> page = store.find("yellowPages", "userUid", user.get("uid"));
            return page != null ? page : Store.row("id", 0, "userUid", user.get("uid"), "applyStatus", 0, "images", new ArrayList<>());
        });
        api.on("user/yellowPageApply", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> page = store.find("yellowPages", "userUid", user.get("uid"));
            if (r.has("id")) {
                // Adding pictures and an introduction to one's own page.
                if (page == null || !Store.same(page.get("id"), r.str("id"))) {
                    throw new ApiError("黄页不存在");
                }
                page.put("images", strings(r.json.get("images")));
                page.put("content", r.str("content"));
                return page;
            }
            if (r.str("companyName").trim().isEmpty()) {
                throw new ApiError("公司名字不能为空");
            }
            if (!r.has("businessImage")) {
                throw new ApiError("营业执照不能为空");
            }
            if (page == null) {
                page = store.insert("yellowPages", "userUid", user.get("uid"), "visitNum", 0, "images", new ArrayList<>());
            } else if (!Store.same(page.get("applyStatus"), 3)) {
                throw new ApiError("您已提交过黄页申请");
            }
            page.put("companyName", r.str("companyName"));
            page.put("businessImage", r.str("businessImage"));
            page.put("applyStatus", 1);
            page.put("remark", "");
            return page;
        });
        api.on("user/deleteYellowPage", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> page = store.get("yellowPages", r.str("id"));
            if (!Store.same(page.get("userUid"), user.get("uid"))) {
                throw new ApiError("只能删除自己的黄页");
            }
            store.delete("yellowPages", page.get("id"));
            return null;
        });
        api.on("user/yellowPageInfo", r -> store.get("yellowPages", r.str("pageId")));
        api.on("user/yellowPage", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> page : approved(store)) {
                if (matches(store, page, r)) {
                    out.add(Store.row("id", page.get("id"), "userUid", page.get("userUid"), "imageFront", page.get("imageFront")));
                }
            }
            return Store.row("dataList", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 0)));
        });

        api.on("user/v2/yellowPageInfo", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> page = store.get("yellowPages", r.str("pageId"));
            page.put("visitNum", ((Number) page.get("visitNum")).intValue() + 1);
            Map<String, Object> out = companyInfo(store, page);
            out.put("report", reported(store, page, user));
            return out;
        });
        api.on("user/yellow_page/company_info", r -> {
            Map<String, Object> out = companyInfo(store, store.get("yellowPages", r.str("objId")));
            if (r.has("latitude") && r.has("longitude") && out.get("latitude") != null && out.get("longitude") != null) {
                double km = distanceKm(r.dbl("latitude"), r.dbl("longitude"),
                        Double.parseDouble(String.valueOf(out.get("latitude"))), Double.parseDouble(String.valueOf(out.get("longitude"))));
                out.put("distance", String.format("%.1fkm", km));
            }
            return out;
        });
        api.on("user/yellow_page/feedback", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> page = store.get("yellowPages", r.str("yellowPageId"));
            List<String> imgs = strings(r.json.get("img"));
            if (r.str("content").trim().isEmpty() && imgs.isEmpty()) {
                throw new ApiError("请描述举报该企业的内容信息");
            }
            if (reported(store, page, user)) {
                throw new ApiError("您已举报过该企业");
            }
            return store.insert("yellowPageReports", "yellowPageId", page.get("id"), "uid", user.get("uid"),
                    "content", r.str("content"), "img", imgs, "createDate", now());
        });
        api.on("user/company/reward_punish", r -> {
            // Records are written by the operators (table "rewardPunish": pageId, operate 1 = reward / 0 = penalty).
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : store.where("rewardPunish", "pageId", r.str("pageId"))) {
                if (Store.same(row.get("operate"), r.num("operate", 0))) {
                    out.add(row);
                }
            }
            return Store.row("data", Store.page(out, r.num("pageNo", 1), r.num("pageSize", 20)));
        });
    }

    private static List<Map<String, Object>> approved(Store store) {
        return store.where("yellowPages", "applyStatus", 2);
    }

    /** The directory's filters (industry and city ids) and the search's (company, industry, area, address, any). */
    private static boolean matches(Store store, Map<String, Object> page, Req r) {
        if (r.num("industryId", 0) > 0 && !Store.same(page.get("industryId"), r.str("industryId"))) {
            return false;
        }
        if (r.num("areaId", 0) > 0 && !Store.same(page.get("areaId"), r.str("areaId"))) {
            return false;
        }
        String company = text(page.get("companyName"));
        String industry = text(name(store, "industries", page.get("industryId")));
        Map<String, Object> city = store.find("areas", "id", page.get("areaId"));
        String area = city == null ? "" : text(name(store, "areas", city.get("parentId"))) + text(city.get("name"));
        String address = text(page.get("address"));
        return company.contains(r.str("compName")) && industry.contains(r.str("industry")) && area.contains(r.str("area"))
                && address.contains(r.str("address")) && (company + industry + area + address).contains(r.str("keyWords"));
    }

    /** Provinces with their cities as subArea; only the given city ids when cities is not null. */
    private static List<Map<String, Object>> areaTree(Store store, List<Object> cities) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> province : store.where("areas", "parentId", 0)) {
            List<Map<String, Object>> sub = new ArrayList<>();
            for (Map<String, Object> city : store.where("areas", "parentId", province.get("id"))) {
                if (cities == null || cities.contains(String.valueOf(city.get("id")))) {
                    sub.add(Store.row("id", city.get("id"), "name", city.get("name")));
                }
            }
            if (!sub.isEmpty()) {
                out.add(Store.row("id", province.get("id"), "name", province.get("name"), "subArea", sub));
            }
        }
        return out;
    }

    /** The enterprise page (bean QiYeInfoBean): the application's company name and the operators' details. */
    private static Map<String, Object> companyInfo(Store store, Map<String, Object> page) {
        if (!Store.same(page.get("applyStatus"), 2)) {
            throw new ApiError("该黄页尚未通过审核");
        }
        Map<String, Object> out = new LinkedHashMap<>(page);
        out.putIfAbsent("imgs", page.get("images") == null ? new ArrayList<>() : page.get("images"));
        out.putIfAbsent("videoId", 0);
        out.putIfAbsent("distance", "");
        return out;
    }

    private static boolean reported(Store store, Map<String, Object> page, Map<String, Object> user) {
        for (Map<String, Object> row : store.where("yellowPageReports", "yellowPageId", page.get("id"))) {
            if (Store.same(row.get("uid"), user.get("uid"))) {
                return true;
            }
        }
        return false;
    }

    private static Object name(Store store, String table, Object id) {
        Map<String, Object> row = store.find(table, "id", id);
        return row == null ? null : row.get("name");
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                out.add(s.getAsString());
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
