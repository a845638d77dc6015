package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Clubs and their posts, members by invitation, area agents, the business college and the platform statistics.
 * Tables: clubs (WealthLogin's, plus uid of the founder, briefIntro, intactIntro, createTime; a member's wealthUsers row
 * holds the club's code in clubCode, and club 1 once the user may found one); clubNews {code, uid, content, image,
 * createTime, likeNum}; newsLikes {newsId, uid}; newsComments {newsId, uid, replyUid, content, time}; agentLevs
 * {lev, money, rate, mjl}; agentOrders {regionId, agentLevId, inviteCode} and dataOrders {regionId, email} (unpaid
 * orders: WeChat Pay/Alipay, nothing here marks one paid); an agent's wealthUsers row has role 3 and agentRegionId;
 * collegeCourses {name, image, free, refer} and collegeVideos {courseId, name, image, url}; collegeViews {uid, courseId,
 * time} (the courses a user opened); bigDataRequests {uid, email, time}. A user's wealthUsers row may hold collegeBought
 * (all courses open) and manager (UserRole.role).
 */
final class WealthClub {
    /** Ledger kind (subType of wealthDetails) of an agent's income. */
    private static final int AGENT_INCOME = 13;
    /** The college's hotline (a platform setting). */
    private static final String COLLEGE_PHONE = "4008008888";

    private WealthClub() {
    }

    static void install(WealthApi api) {
        installClubs(api);
        installNews(api);
        installAgents(api);
        installCollege(api);
        installStatistics(api);
        seed(api);
    }

    private static void installClubs(WealthApi api) {
        // A user who has earned the right (club 1) founds a club in a district and joins it.
        api.on("club/create_club", r -> {
            Map<String, Object> user = api.user(r);
            if (!Store.same(user.get("club"), 1)) {
                throw new ApiError("请先获取创建俱乐部资格");
            }
            if (!String.valueOf(user.get("clubCode")).isEmpty()) {
                throw new ApiError("您已加入俱乐部");
            }
            district(api, r.need("areaId"));
            String name = r.need("name");
            if (api.store.find("clubs", "name", name) != null) {
                throw new ApiError("俱乐部名称已存在");
            }
            int id = api.store.newId();
            String code = "JLB" + id;
            api.store.insert("clubs", "id", id, "code", code, "name", name, "image", r.need("image"), "briefIntro", r.need("briefIntro"),
                    "intactIntro", r.need("intactIntro"), "regionId", Integer.valueOf(r.str("areaId")), "uid", user.get("id"),
                    "createTime", WealthLogin.now());
            user.put("clubCode", code);
            return Store.row("code", code);
        });
        api.on("club/get_detail", r -> {
            Map<String, Object> c = club(api, r.need("code"));
            return Store.row("image", c.get("image"), "name", c.get("name"), "briefIntro", c.get("briefIntro"), "intactIntro", c.get("intactIntro"));
        });
        api.on("club/get_club_user", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : api.store.where("wealthUsers", "clubCode", club(api, r.need("code")).get("code"))) {
                out.add(Store.row("img", u.get("img"), "name", u.get("name")));
            }
            return out;
        });
        api.on("club/quit_club", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> c = member(api, user, r.need("code"));
            if (Store.same(c.get("uid"), user.get("id"))) {
                throw new ApiError("创建者不能退出俱乐部");
            }
            user.put("clubCode", "");
            return null;
        });
        // The people the user brought in (level 1), the ones they brought in (2), and the next (3), a page at a time;
        // uid is each one's card account, to which the app sends friend requests.
        api.on("user/my_member", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> level = new ArrayList<>();
            level.add(user);
            for (int i = 0; i < Math.max(1, r.num("level", 1)); i++) {
                List<Map<String, Object>> next = new ArrayList<>();
                for (Map<String, Object> u : level) {
                    next.addAll(api.store.where("wealthUsers", "referrer", u.get("id")));
                }
                level = next;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : level) {
                list.add(person(api, u));
            }
            return Store.row("list", Store.page(list, r.num("page", 1), r.num("pageSize", 0)));
        });
    }

    private static Map<String, Object> club(WealthApi api, String code) {
        Map<String, Object> c = api.store.find("clubs", "code", code);
        if (c == null) {
            throw new ApiError("俱乐部不存在");
        }
        return c;
    }

    /** The club, when the user is one of its members. */
    private static Map<String, Object> member(WealthApi api, Map<String, Object> user, Object code) {
        Map<String, Object> c = club(api, String.valueOf(code));
        if (!Store.same(user.get("clubCode"), c.get("code"))) {
            throw new ApiError("您不是该俱乐部成员");
        }
        return c;
    }

    /** A member as the lists show one (AgentLevDetail.UserListEntity, MyMemberShipList.ListEntity). */
    private static Map<String, Object> person(WealthApi api, Map<String, Object> u) {
        Map<String, Object> card = api.store.find("users", "phone", u.get("phone"));
        return Store.row("uid", card == null ? "" : String.valueOf(card.get("uid")), "img", u.get("img"), "name", u.get("name"),
                "phone", u.get("phone"));
    }

    private static void installNews(WealthApi api) {
        // A club's posts, newest first, a page at a time.
        api.on("club/get_club_news", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> news = new ArrayList<>(api.store.where("clubNews", "code", club(api, r.need("code")).get("code")));
            news.sort(Comparator.comparingDouble(n -> -WealthLogin.num(n.get("id"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : Store.page(news, r.num("page", 1), r.num("pageSize", 0))) {
                list.add(news(api, n, user));
            }
            return Store.row("list", list);
        });
        api.on("club/get_news_detail", r -> news(api, post(api, r.need("id")), api.user(r)));
        api.on("club/publish_news", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> c = member(api, user, r.need("code"));
            api.store.insert("clubNews", "code", c.get("code"), "uid", user.get("id"), "content", r.need("content"),
                    "image", r.str("image"), "createTime", WealthLogin.now(), "likeNum", 0);
            return null;
        });
        // A member comments on a post, answering its author or another commenter (replyUid, a wealth uid).
        api.on("club/comment_news", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> n = post(api, r.need("newsId"));
            member(api, user, n.get("code"));
            String content = r.need("content");
            String replyUid = r.has("replyUid") ? r.str("replyUid") : String.valueOf(n.get("uid"));
            if (api.store.find("wealthUsers", "id", replyUid) == null) {
                throw new ApiError("回复的用户不存在");
            }
            api.store.insert("newsComments", "newsId", n.get("id"), "uid", user.get("id"), "replyUid", replyUid, "content", content,
                    "time", WealthLogin.now());
            return null;
        });
        // type 0 likes the post, 1 takes the like back.
        api.on("club/like_news", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> n = post(api, r.need("newsId"));
            Map<String, Object> like = null;
            for (Map<String, Object> l : api.store.where("newsLikes", "newsId", n.get("id"))) {
                if (Store.same(l.get("uid"), user.get("id"))) {
                    like = l;
                }
            }
            if (r.num("type", 0) == 0) {
                if (like != null) {
                    throw new ApiError("您已点赞");
                }
                api.store.insert("newsLikes", "newsId", n.get("id"), "uid", user.get("id"));
                n.put("likeNum", (int) WealthLogin.num(n.get("likeNum")) + 1);
            } else {
                if (like == null) {
                    throw new ApiError("您还未点赞");
                }
                api.store.table("newsLikes").remove(like);
                n.put("likeNum", (int) WealthLogin.num(n.get("likeNum")) - 1);
            }
            return null;
        });
    }

    private static Map<String, Object> post(WealthApi api, String id) {
        Map<String, Object> n = api.store.find("clubNews", "id", id);
        if (n == null) {
            throw new ApiError("动态不存在");
        }
        return n;
    }

    /**
     * A post as DynamicNew.ListBean. Each comment names its writer (coName, reUid: whom an answer to it goes to) and,
     * when it answers someone other than the author, that person (reName).
     */
    private static Map<String, Object> news(WealthApi api, Map<String, Object> n, Map<String, Object> user) {
        Map<String, Object> author = api.store.find("wealthUsers", "id", n.get("uid"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : api.store.where("newsComments", "newsId", n.get("id"))) {
            Map<String, Object> writer = api.store.find("wealthUsers", "id", c.get("uid"));
            Map<String, Object> to = api.store.find("wealthUsers", "id", c.get("replyUid"));
            comments.add(Store.row("coName", writer.get("name"), "reName", Store.same(c.get("replyUid"), n.get("uid")) ? null : to.get("name"),
                    "reUid", String.valueOf(writer.get("id")), "content", c.get("content")));
        }
        boolean liked = false;
        for (Map<String, Object> l : api.store.where("newsLikes", "newsId", n.get("id"))) {
            liked |= Store.same(l.get("uid"), user.get("id"));
        }
        return Store.row("id", String.valueOf(n.get("id")), "uid", String.valueOf(n.get("uid")), "name", author.get("name"),
                "img", author.get("img"), "content", n.get("content"), "image", n.get("image"), "createTime", n.get("createTime"),
                "likeNum", n.get("likeNum"), "isliked", liked ? 1 : 0, "commentList", comments);
    }

    private static void installAgents(WealthApi api) {
        // The agency of a district (its level's price and reward), while no one holds it.
        api.on("user/get_agent_lev", r -> {
            api.user(r);
            Map<String, Object> lev = agentLev(api, r.need("areaId"));
            return Store.row("id", lev.get("id"), "money", lev.get("money"), "lev", lev.get("lev"), "rate", lev.get("rate"), "mjl", lev.get("mjl"));
        });
        // The order for an agency, left unpaid: what the SDK needs to pay it.
        api.on("pay/unified_agent", r -> {
            Map<String, Object> user = api.user(r);
            if (Store.same(user.get("role"), 3)) {
                throw new ApiError("您已是代理");
            }
            Map<String, Object> lev = agentLev(api, r.need("regionId"));
            if (!Store.same(lev.get("id"), r.str("agentLevId")) || WealthLogin.num(lev.get("money")) != r.dbl("money")) {
                throw new ApiError("代理级别已变更，请重新选择");
            }
            if (r.has("inviteCode") && api.store.find("wealthUsers", "inviteCode", r.str("inviteCode")) == null) {
                throw new ApiError("推荐码不存在");
            }
            return order(api, user, "agentOrders", r, r.dbl("money"), "区县代理", "regionId", r.str("regionId"), "agentLevId", lev.get("id"),
                    "inviteCode", r.str("inviteCode"));
        });
        // The agent's district, the members living in it, and the agency's incomes per coin.
        api.on("user/get_agent_info", r -> {
            Map<String, Object> user = api.user(r);
            if (!Store.same(user.get("role"), 3)) {
                throw new ApiError("您还不是代理");
            }
            Map<String, Object> area = api.store.find("wealthRegions", "id", user.get("agentRegionId"));
            Map<String, Object> city = api.store.find("wealthRegions", "id", area.get("pid"));
            Map<String, Object> province = api.store.find("wealthRegions", "id", city.get("pid"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : api.store.where("wealthUsers", "regionId", area.get("id"))) {
                users.add(person(api, u));
            }
            return Store.row("region", Store.row("id", String.valueOf(area.get("id")), "province", province.get("name"),
                            "city", city.get("name"), "area", area.get("name")), "userNum", users.size(), "userList", users,
                    "income", income(api, user, 1), "yjlIncome", income(api, user, 2));
        });
    }

    /** A district (a region without children), or a refusal. */
    private static Map<String, Object> district(WealthApi api, String id) {
        Map<String, Object> area = api.store.find("wealthRegions", "id", id);
        if (area == null || api.store.find("wealthRegions", "pid", area.get("id")) != null) {
            throw new ApiError("请选择区县");
        }
        return area;
    }

    private static Map<String, Object> agentLev(WealthApi api, String areaId) {
        Map<String, Object> area = district(api, areaId);
        if (api.store.find("wealthUsers", "agentRegionId", area.get("id")) != null) {
            throw new ApiError("该区县已有代理");
        }
        return api.store.find("agentLevs", "lev", area.get("lev"));
    }

    private static Map<String, Object> income(WealthApi api, Map<String, Object> user, int coin) {
        double day = 0, month = 0, total = 0;
        String today = WealthLogin.today();
        for (Map<String, Object> d : api.store.where("wealthDetails", "uid", user.get("id"))) {
            if (Store.same(d.get("subType"), AGENT_INCOME) && Store.same(d.get("coin"), coin) && Store.same(d.get("inout"), 1)) {
                String time = String.valueOf(d.get("updateTime"));
                double money = WealthLogin.num(d.get("money"));
                total += money;
                month += time.startsWith(today.substring(0, 7)) ? money : 0;
                day += time.startsWith(today) ? money : 0;
            }
        }
        return Store.row("title", "代理", "coin", coin, "subType", AGENT_INCOME, "dayIncome", day, "monthIncome", month, "allIncome", total);
    }

    /** An unpaid order in the table (payType 1 WeChat Pay, 2 Alipay) and what the payment SDK is handed for it. */
    private static Map<String, Object> order(WealthApi api, Map<String, Object> user, String table, Req r, double money,
                                             String subject, Object... kv) {
        int payType = r.num("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new ApiError("请选择支付方式");
        }
        String orderNo = WealthLogin.now().replaceAll("\\D", "") + api.store.newId();
        Map<String, Object> order = api.store.insert(table, kv);
        order.putAll(Store.row("uid", user.get("id"), "orderNo", orderNo, "money", money, "payType", payType, "status", 0,
                "createTime", WealthLogin.now()));
        if (payType == 1) {
            Map<String, Object> req = Store.row("appid", "YOUR_WX_APP_ID", "partnerid", "1500000001", "prepayid", "wx" + orderNo,
                    "packageValue", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", md5(req.toString()));
            return req;
        }
        String info = "out_trade_no=" + orderNo + "&total_amount=" + money + "&subject=" + subject;
        return Store.row("orderString", info + "&sign=" + md5(info));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void installCollege(WealthApi api) {
        // The free courses and the recommended ones; free 1 marks the ones this user may open.
        api.on("college/get_video", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> free = new ArrayList<>(), refer = new ArrayList<>();
            for (Map<String, Object> c : api.store.table("collegeCourses")) {
                if (Boolean.TRUE.equals(c.get("free"))) {
                    free.add(course(c, user));
                }
                if (Boolean.TRUE.equals(c.get("refer"))) {
                    refer.add(course(c, user));
                }
            }
            return Store.row("phone", COLLEGE_PHONE, "free", free, "refer", refer);
        });
        // The videos of a course the user may open; the course joins the user's own list.
        api.on("college/get_video_detail", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> c = api.store.find("collegeCourses", "id", r.need("id"));
            if (c == null) {
                throw new ApiError("课程不存在");
            }
            if (Store.same(course(c, user).get("free"), 0)) {
                throw new ApiError("请先购买课程");
            }
            api.store.table("collegeViews").removeIf(v -> Store.same(v.get("uid"), user.get("id")) && Store.same(v.get("courseId"), c.get("id")));
            api.store.insert("collegeViews", "uid", user.get("id"), "courseId", c.get("id"), "time", WealthLogin.now());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : api.store.where("collegeVideos", "courseId", c.get("id"))) {
                out.add(Store.row("id", String.valueOf(v.get("id")), "name", v.get("name"), "image", v.get("image"), "url", v.get("url"), "free", 1));
            }
            return out;
        });
        // The courses the user opened, the latest first.
        api.on("college/get_my_video", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : api.store.where("collegeViews", "uid", user.get("id"))) {
                out.add(0, course(api.store.find("collegeCourses", "id", v.get("courseId")), user));
            }
            return out;
        });
        api.on("college/del_my_video", r -> {
            Map<String, Object> user = api.user(r);
            if (!api.store.table("collegeViews").removeIf(v -> Store.same(v.get("uid"), user.get("id")) && Store.same(v.get("courseId"), r.str("videoId")))) {
                throw new ApiError("数据不存在");
            }
            return null;
        });
    }

    private static Map<String, Object> course(Map<String, Object> c, Map<String, Object> user) {
        boolean open = Boolean.TRUE.equals(c.get("free")) || Boolean.TRUE.equals(user.get("collegeBought"));
        return Store.row("id", String.valueOf(c.get("id")), "name", c.get("name"), "image", c.get("image"), "url", "", "free", open ? 1 : 0);
    }

    private static void installStatistics(WealthApi api) {
        // What all accounts spent (ledger entries out) per coin, and the exchange hall's deals (MJL sold, how many),
        // today, this month and this year.
        api.on("setting/get_data_stat", r -> {
            api.user(r);
            String today = WealthLogin.today();
            String[] periods = {today, today.substring(0, 7), today.substring(0, 4)};
            String[] names = {"day", "month", "year"};
            Map<String, Object> out = Store.row();
            for (int i = 0; i < periods.length; i++) {
                double mjl = 0, yjl = 0, amount = 0;
                int num = 0;
                for (Map<String, Object> d : api.store.table("wealthDetails")) {
                    if (Store.same(d.get("inout"), -1) && String.valueOf(d.get("updateTime")).startsWith(periods[i])) {
                        // An entry out holds its amount negative (WealthMoney.entry).
                        mjl += Store.same(d.get("coin"), 1) ? -WealthLogin.num(d.get("money")) : 0;
                        yjl += Store.same(d.get("coin"), 2) ? -WealthLogin.num(d.get("money")) : 0;
                    }
                }
                for (Map<String, Object> deal : api.store.table("exchangeDeals")) {
                    if (String.valueOf(deal.get("buyTime")).startsWith(periods[i])) {
                        amount += WealthLogin.num(deal.get("mjl"));
                        num++;
                    }
                }
                out.put(names[i] + "ConsumeMjl", mjl);
                out.put(names[i] + "ConsumeYjl", yjl);
                out.put(names[i] + "ExchangeAmount", amount);
                out.put(names[i] + "ExchangeNum", num);
            }
            return out;
        });
        api.on("setting/get_user_role", r -> Store.row("role", (int) WealthLogin.num(api.user(r).get("manager"))));
        // The order for a district's platform data, sent to the email once paid; left unpaid.
        api.on("pay/unified_data", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> area = api.store.find("wealthRegions", "id", r.need("regionId"));
            if (area == null) {
                throw new ApiError("请选择区域");
            }
            return order(api, user, "dataOrders", r, WealthLogin.num(WealthWallet.PRICES.get("platformDataPrice")), "平台数据",
                    "regionId", area.get("id"), "email", email(r));
        });
        // A big-data report asked for by email.
        api.on("setting/get_big_data", r -> {
            api.store.insert("bigDataRequests", "uid", api.user(r).get("id"), "email", email(r), "time", WealthLogin.now());
            return null;
        });
    }

    private static String email(Req r) {
        String email = r.str("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw new ApiError("邮箱格式不正确");
        }
        return email;
    }

    /** Reference data no app call creates: the agency levels, the college's courses with their videos, and a banner for each
     *  of the college (type 6), the agency (7) and the statistics (10) screens. */
    private static void seed(WealthApi api) {
        String[][] banners = {{"6", "铭商学院"}, {"7", "区县代理招募"}, {"10", "平台大数据"}};
        for (String[] b : banners) {
            String name = "banner" + b[0] + "-club";
            api.store.insert("banners", "type", Integer.parseInt(b[0]), "img", WealthLogin.image(api, name + ".png", 0x993366),
                    "url", api.server.saveFile(name + ".html", ("<html><body>" + b[1] + "</body></html>").getBytes(StandardCharsets.UTF_8)), "mode", 0, "advertId", "");
        }
        double[][] levs = {{1, 50000, 2, 100000}, {2, 30000, 2, 60000}, {3, 10000, 1.5, 15000}};
        for (double[] lev : levs) {
            api.store.insert("agentLevs", "lev", (int) lev[0], "money", lev[1], "rate", lev[2], "mjl", lev[3]);
        }
        Object[][] courses = {{"商学院入门", true, true}, {"财富思维", true, false}, {"联盟商家运营", false, true}};
        byte[] video = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        for (int i = 0; i < courses.length; i++) {
            Map<String, Object> c = api.store.insert("collegeCourses", "name", courses[i][0],
                    "image", WealthLogin.image(api, "course" + i + ".png", 0x996633 + i * 0x10), "free", courses[i][1], "refer", courses[i][2]);
            for (int j = 1; j <= 2; j++) {
                api.store.insert("collegeVideos", "courseId", c.get("id"), "name", courses[i][0] + " 第" + j + "讲",
                        "image", c.get("image"), "url", api.server.saveFile("course" + i + "-" + j + ".mp4", video));
            }
        }
    }
}
