package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Union shops, maker entries and the regions the app asks for level by level.
 * Tables: wealthRegions {id (administrative code), name, pid, lev (agent level of a district)}; shops (WealthLogin's
 * table, keys of MyShop.ShopEntity plus uid and createTime; a shop's qrCode is its owner's receive code, a payCodes row
 * of WealthMoney); shopLikes {shopId, uid}; wealthMakerTypes {name, icon}; wealthMakerBanners {img, url}; wealthMakers {uid, name,
 * briefIntro, typeId, image, infoImage, createTime, viewNum, contactNum}; wealthMakerContacts {makerId, uid, time}.
 * A shop's takings are the scan payments to its owner since it entered (WealthMoney's transfers of type 2).
 */
final class WealthShops {
    private WealthShops() {
    }

    static void install(WealthApi api) {
        // The children of region pid (0: the provinces); "type" names the screen asking and changes nothing.
        api.on("user/get_region_option", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> region : api.store.where("wealthRegions", "pid", r.num("pid", 0))) {
                out.add(Store.row("id", String.valueOf(region.get("id")), "name", region.get("name")));
            }
            return out;
        });
        installShops(api);
        installMakers(api);
        seed(api);
    }

    private static void installShops(WealthApi api) {
        // The shop types grouped under the first letter of their pinyin, letters in order.
        api.on("league/get_type_by_letter", r -> {
            List<Map<String, Object>> types = new ArrayList<>(api.store.table("shopTypes"));
            types.sort(Comparator.comparing(t -> String.valueOf(t.get("letter"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : types) {
                if (out.isEmpty() || !Store.same(out.get(out.size() - 1).get("letter"), t.get("letter"))) {
                    out.add(Store.row("letter", t.get("letter"), "industry", new ArrayList<>()));
                }
                @SuppressWarnings("unchecked")
                List<Object> industry = (List<Object>) out.get(out.size() - 1).get("industry");
                industry.add(Store.row("id", String.valueOf(t.get("id")), "name", t.get("name")));
            }
            return out;
        });
        // One shop for a customer: each view counts, the distance is from lat/lng, isliked is this user's like.
        api.on("league/get_shop_detal", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> s = shop(api, r);
            s.put("viewNum", (int) WealthLogin.num(s.get("viewNum")) + 1);
            return Store.row("name", s.get("name"), "image", s.get("image"), "briefIntro", s.get("briefIntro"),
                    "industryName", s.get("industryName"), "areaName", s.get("areaName"), "address", s.get("address"),
                    "phone", s.get("phone"), "lat", WealthLogin.num(s.get("lat")), "lng", WealthLogin.num(s.get("lng")),
                    "distance", WealthLogin.distance(r.dbl("lat"), r.dbl("lng"), WealthLogin.num(s.get("lat")), WealthLogin.num(s.get("lng"))),
                    "likeNum", s.get("likeNum"), "viewNum", s.get("viewNum"), "stime", s.get("stime"), "etime", s.get("etime"),
                    "infoImage", s.get("infoImage"), "isliked", liked(api, s, user) == null ? 0 : 1);
        });
        api.on("league/shop_like", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> s = shop(api, r);
            if (liked(api, s, user) != null) {
                throw new ApiError("您已点赞");
            }
            api.store.insert("shopLikes", "shopId", s.get("id"), "uid", user.get("id"));
            s.put("likeNum", (int) WealthLogin.num(s.get("likeNum")) + 1);
            return null;
        });
        api.on("league/shop_like_cancel", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> s = shop(api, r);
            Map<String, Object> like = liked(api, s, user);
            if (like == null) {
                throw new ApiError("您还未点赞");
            }
            api.store.table("shopLikes").remove(like);
            s.put("likeNum", (int) WealthLogin.num(s.get("likeNum")) - 1);
            return null;
        });
        // Entry of the user's shop (or, with the id of their rejected one, its new application). The platform's
        // review is immediate here: well-formed details are approved (state 0), so the shop is listed at once.
        api.on("league/apply", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> s = api.store.find("shops", "uid", user.get("id"));
            if (s != null && !Store.same(s.get("id"), r.str("id"))) {
                throw new ApiError("您已入驻联盟商家");
            }
            Map<String, Object> type = api.store.find("shopTypes", "id", r.need("industryId"));
            if (type == null) {
                throw new ApiError("请选择商家类型");
            }
            if (!r.need("legalCardNo").matches("\\d{17}[\\dXx]")) {
                throw new ApiError("身份证号格式错误");
            }
            for (String key : new String[]{"image", "name", "phone", "areaId", "address", "sTime", "eTime", "cert", "legalName",
                    "legalPhone", "legalCardFront", "legalCardBack"}) {
                r.need(key);
            }
            if (s == null) {
                s = api.store.insert("shops", "uid", user.get("id"), "likeNum", 0, "viewNum", 0, "createTime", WealthLogin.now(),
                        "qrCode", receiveCode(api, user));
            }
            info(s, r);
            s.put("name", r.str("name"));
            s.put("industryId", type.get("id"));
            s.put("industryName", type.get("name"));
            s.put("fee", type.get("fee"));
            for (String key : new String[]{"cert", "legalName", "legalCardNo", "legalPhone", "legalCardFront", "legalCardBack"}) {
                s.put(key, r.str(key));
            }
            s.put("state", 0);
            return null;
        });
        // The shop's own details as its owner edits them (not its name, type or certificates).
        api.on("league/update_shop_info", r -> {
            Map<String, Object> s = shop(api, r);
            if (!Store.same(s.get("uid"), api.user(r).get("id"))) {
                throw new ApiError("无权修改该商家");
            }
            for (String key : new String[]{"image", "phone", "areaId", "address", "sTime", "eTime"}) {
                r.need(key);
            }
            info(s, r);
            return null;
        });
        // The takings of the user's shop, newest first, a page at a time.
        api.on("league/my_gathering", r -> {
            Map<String, Object> s = api.store.find("shops", "uid", api.user(r).get("id"));
            if (s == null) {
                throw new ApiError("您还未入驻联盟商家");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : gatherings(api, s)) {
                out.add(0, Store.row("username", g.get("username"), "createTime", g.get("time"), "payMoney", g.get("payMoney"),
                        "fee", g.get("fee"), "money", g.get("money")));
            }
            return Store.page(out, r.num("page", 1), r.num("pageSize", 0));
        });
    }

    private static Map<String, Object> shop(WealthApi api, Req r) {
        Map<String, Object> s = api.store.find("shops", "id", r.need("id"));
        if (s == null) {
            throw new ApiError("商家不存在");
        }
        return s;
    }

    private static Map<String, Object> liked(WealthApi api, Map<String, Object> shop, Map<String, Object> user) {
        for (Map<String, Object> like : api.store.where("shopLikes", "shopId", shop.get("id"))) {
            if (Store.same(like.get("uid"), user.get("id"))) {
                return like;
            }
        }
        return null;
    }

    /** The shop details both the entry and the owner's edits send. */
    private static void info(Map<String, Object> s, Req r) {
        for (String key : new String[]{"image", "phone", "briefIntro", "provinceId", "provinceName", "cityId", "cityName",
                "areaId", "areaName", "address", "infoImage"}) {
            s.put(key, r.str(key));
        }
        s.put("lat", r.dbl("lat"));
        s.put("lng", r.dbl("lng"));
        s.put("stime", r.str("sTime"));
        s.put("etime", r.str("eTime"));
    }

    /** The QR picture of the owner's receive code for YJL, any amount (the code WealthMoney's user/get_qr_code gives). */
    private static String receiveCode(WealthApi api, Map<String, Object> user) {
        for (Map<String, Object> c : api.store.where("payCodes", "uid", user.get("id"))) {
            if (Store.same(c.get("coin"), 2) && WealthLogin.num(c.get("money")) == 0) {
                return String.valueOf(c.get("qrCode"));
            }
        }
        String text = "MPAY" + UUID.randomUUID().toString().replace("-", "");
        String qrCode = WealthLogin.qrImage(api, text + ".png", text);
        api.store.insert("payCodes", "code", text, "uid", user.get("id"), "coin", 2, "money", 0.0, "qrCode", qrCode);
        return qrCode;
    }

    /**
     * The shop's takings in the order they came: each scan payment to its owner since the shop entered, less the
     * platform's share (the fee of its type): {username, time, payMoney, fee, money}.
     */
    static List<Map<String, Object>> gatherings(WealthApi api, Map<String, Object> shop) {
        double fee = WealthLogin.num(shop.get("fee"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : api.store.where("transfers", "recId", shop.get("uid"))) {
            String time = String.valueOf(t.get("time"));
            if (Store.same(t.get("type"), 2) && time.compareTo(String.valueOf(shop.get("createTime"))) >= 0) {
                Map<String, Object> payer = api.store.find("wealthUsers", "id", t.get("uid"));
                double pay = WealthLogin.num(t.get("money"));
                out.add(Store.row("username", payer == null ? "" : payer.get("name"), "time", time, "payMoney", pay, "fee", fee,
                        "money", Math.round(pay * (1 - fee) * 100) / 100.0));
            }
        }
        return out;
    }

    private static void installMakers(WealthApi api) {
        api.on("maker/get_maker_type", r -> makerTypes(api));
        // The maker landing page: banners, the types and the ten newest entries.
        api.on("maker/get_index", r -> {
            api.user(r);
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Map<String, Object> b : api.store.table("wealthMakerBanners")) {
                banners.add(Store.row("img", b.get("img"), "url", b.get("url")));
            }
            List<Map<String, Object>> makers = makerList(api, api.store.table("wealthMakers"), false);
            return Store.row("banner", banners, "typeList", makerTypes(api), "makerList", Store.page(makers, 1, 10));
        });
        // Entries of one type (typeId) or all; sortType 1 most viewed first, otherwise newest first.
        api.on("maker/get_maker_list", r -> {
            api.user(r);
            List<Map<String, Object>> rows = r.has("typeId") ? api.store.where("wealthMakers", "typeId", r.str("typeId")) : api.store.table("wealthMakers");
            return makerList(api, rows, "1".equals(r.str("sortType")));
        });
        api.on("maker/maker_publish", r -> {
            Map<String, Object> user = api.user(r);
            if (api.store.find("wealthMakerTypes", "id", r.need("typeId")) == null) {
                throw new ApiError("请选择类型");
            }
            api.store.insert("wealthMakers", "uid", user.get("id"), "name", r.need("name"), "briefIntro", r.need("briefIntro"),
                    "typeId", Integer.valueOf(r.str("typeId")), "image", r.need("image"), "infoImage", r.str("infoImage"),
                    "createTime", WealthLogin.now(), "viewNum", 0, "contactNum", 0);
            return null;
        });
        // One entry with its author's phone; each view counts.
        api.on("maker/get_maker_detail", r -> {
            api.user(r);
            Map<String, Object> m = maker(api, r);
            m.put("viewNum", (int) WealthLogin.num(m.get("viewNum")) + 1);
            Map<String, Object> author = api.store.find("wealthUsers", "id", m.get("uid"));
            return Store.row("name", m.get("name"), "briefIntro", m.get("briefIntro"), "typeName", typeName(api, m),
                    "infoImage", m.get("infoImage"), "username", author.get("name"), "headImg", author.get("img"),
                    "phone", author.get("phone"), "createTime", m.get("createTime"), "viewNum", m.get("viewNum"),
                    "contactNum", m.get("contactNum"));
        });
        // The user asks the author to get in touch, once per entry.
        api.on("maker/add_contact", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> m = maker(api, r);
            if (Store.same(m.get("uid"), user.get("id"))) {
                throw new ApiError("不能联系自己发布的创客");
            }
            for (Map<String, Object> c : api.store.where("wealthMakerContacts", "makerId", m.get("id"))) {
                if (Store.same(c.get("uid"), user.get("id"))) {
                    throw new ApiError("您已申请过联系");
                }
            }
            api.store.insert("wealthMakerContacts", "makerId", m.get("id"), "uid", user.get("id"), "time", WealthLogin.now());
            m.put("contactNum", (int) WealthLogin.num(m.get("contactNum")) + 1);
            return null;
        });
        api.on("maker/my_publish", r -> makerList(api, api.store.where("wealthMakers", "uid", api.user(r).get("id")), false));
        api.on("maker/my_contact", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : api.store.where("wealthMakerContacts", "uid", api.user(r).get("id"))) {
                Map<String, Object> m = api.store.find("wealthMakers", "id", c.get("makerId"));
                if (m != null) {
                    rows.add(m);
                }
            }
            return makerList(api, rows, false);
        });
        api.on("maker/del_publish", r -> {
            Map<String, Object> m = maker(api, r);
            if (!Store.same(m.get("uid"), api.user(r).get("id"))) {
                throw new ApiError("只能删除自己发布的创客");
            }
            api.store.delete("wealthMakers", m.get("id"));
            api.store.table("wealthMakerContacts").removeIf(c -> Store.same(c.get("makerId"), m.get("id")));
            return null;
        });
    }

    private static Map<String, Object> maker(WealthApi api, Req r) {
        Map<String, Object> m = api.store.find("wealthMakers", "id", r.need("id"));
        if (m == null) {
            throw new ApiError("该创客已删除");
        }
        return m;
    }

    private static List<Map<String, Object>> makerTypes(WealthApi api) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : api.store.table("wealthMakerTypes")) {
            out.add(Store.row("id", String.valueOf(t.get("id")), "name", t.get("name"), "icon", t.get("icon")));
        }
        return out;
    }

    private static Object typeName(WealthApi api, Map<String, Object> maker) {
        Map<String, Object> type = api.store.find("wealthMakerTypes", "id", maker.get("typeId"));
        return type == null ? "" : type.get("name");
    }

    /** Entries as MarkerData.MakerListEntity: newest first, or most viewed first. */
    private static List<Map<String, Object>> makerList(WealthApi api, List<Map<String, Object>> rows, boolean byViews) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(byViews ? Comparator.comparingDouble(m -> -WealthLogin.num(m.get("viewNum")))
                : Comparator.comparing(m -> -WealthLogin.num(m.get("id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : sorted) {
            Map<String, Object> author = api.store.find("wealthUsers", "id", m.get("uid"));
            out.add(Store.row("id", String.valueOf(m.get("id")), "name", m.get("name"), "briefIntro", m.get("briefIntro"),
                    "image", m.get("image"), "typeName", typeName(api, m), "username", author == null ? "" : author.get("name"),
                    "headImg", author == null ? "" : author.get("img")));
        }
        return out;
    }

    /**
     * Reference data no app call creates: a few regions under their administrative codes (the codes the map picker
     * returns), each district with the level of its agency, and the maker types and banners.
     */
    private static void seed(WealthApi api) {
        Object[][] regions = {{110000, "北京市", 0, 0}, {110100, "北京市", 110000, 0}, {110101, "东城区", 110100, 1},
                {110102, "西城区", 110100, 1}, {110105, "朝阳区", 110100, 1}, {110108, "海淀区", 110100, 1},
                {330000, "浙江省", 0, 0}, {330100, "杭州市", 330000, 0}, {330102, "上城区", 330100, 2}, {330106, "西湖区", 330100, 2},
                {430000, "湖南省", 0, 0}, {430100, "长沙市", 430000, 0}, {430102, "芙蓉区", 430100, 3}, {430104, "岳麓区", 430100, 3}};
        for (Object[] region : regions) {
            api.store.insert("wealthRegions", "id", region[0], "name", region[1], "pid", region[2], "lev", region[3]);
        }
        String[] types = {"科技创新", "文化创意", "电子商务", "餐饮服务"};
        for (int i = 0; i < types.length; i++) {
            api.store.insert("wealthMakerTypes", "name", types[i], "icon", WealthLogin.image(api, "maker" + i + ".png", 0x339966 + i * 0x10));
        }
        for (int i = 0; i < 2; i++) {
            api.store.insert("wealthMakerBanners", "img", WealthLogin.image(api, "makerBanner" + i + ".png", 0x6633cc + i * 0x2000),
                    "url", api.server.saveFile("maker" + i + ".html", ("<html><body>创客代理</body></html>").getBytes()));
        }
    }
}
