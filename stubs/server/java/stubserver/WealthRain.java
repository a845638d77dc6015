package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The red-envelope rain (the seeded rains of WealthLogin; table rainGrabs: uid, rainId, date, time, money, inAccount),
 * the member red packets (table memberGrabs: uid, coin, money, time) and the money tree (table treeShakes: uid, date,
 * windLev, reward). Rain grabs reach the wallet when taken in (activity/get_in_account); member packets and tree
 * rewards go to it at once. All are game incomes (subType 5) of the wallet (type 3).
 */
final class WealthRain {
    /** Grabs one account may make in a day's rain (a platform setting). */
    static final int GRAB_LIMIT = 30;
    /** Shakes of the money tree a day, and the MJL one wind level brings (platform settings). */
    static final int TREE_TIMES = 3;
    static final double TREE_REWARD = 0.5;
    private static final int GAME = 5;
    private static final Random RANDOM = new Random();

    private WealthRain() {
    }

    static void install(WealthApi api) {
        installRain(api);
        installMember(api);
        installTree(api);
    }

    private static void installRain(WealthApi api) {
        // One tapped packet of the rain id: a grab of 0.01-1.00 while the rain runs and the day's grabs last.
        api.on("activity/grab_red_envelope", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> rain = api.store.get("rains", r.need("id"));
            Map<String, Object> state = state(api, user, rain);
            double money = 0;
            if ((int) state.get("inAct") == 0) {
                money = (1 + RANDOM.nextInt(100)) / 100.0;
                api.store.insert("rainGrabs", "uid", user.get("id"), "rainId", rain.get("id"), "date", WealthLogin.today(),
                        "time", WealthLogin.now(), "money", money, "inAccount", false);
                state = state(api, user, rain);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> userData = (Map<String, Object>) state.get("userData");
            userData.put("money", money);
            return Store.row("inAct", state.get("inAct"), "userData", userData);
        });
        // Takes the grabs of the rain id not yet taken in into the wallet, in the rain's coin.
        api.on("activity/get_in_account", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> rain = api.store.get("rains", r.need("id"));
            double money = 0;
            for (Map<String, Object> g : grabs(api, user, rain)) {
                if (!Boolean.TRUE.equals(g.get("inAccount"))) {
                    g.put("inAccount", true);
                    money += WealthLogin.num(g.get("money"));
                }
            }
            if (money == 0) {
                throw new ApiError("没有可领取的红包");
            }
            WealthWallet.credit(api, user, 3, (int) WealthLogin.num(rain.get("coin")), GAME, String.valueOf(rain.get("name")), round(money));
            return null;
        });
        // The user's rain grabs and member packets (keys of ActivityRecord.ListEntity), newest first, page by page.
        api.on("activity/record", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : api.store.where("rainGrabs", "uid", user.get("id"))) {
                Map<String, Object> rain = api.store.find("rains", "id", g.get("rainId"));
                list.add(Store.row("title", rain == null ? "红包雨" : rain.get("name"), "updateTime", g.get("time"),
                        "coin", rain == null ? 1 : (int) WealthLogin.num(rain.get("coin")), "money", g.get("money")));
            }
            for (Map<String, Object> g : api.store.where("memberGrabs", "uid", user.get("id"))) {
                list.add(Store.row("title", "会员疯抢红包", "updateTime", g.get("time"), "coin", g.get("coin"), "money", g.get("money")));
            }
            List<Map<String, Object>> newest = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            newest.sort(Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("updateTime"))).reversed());
            return Store.row("list", Store.page(newest, r.num("page", 1), r.num("pageSize", 20)));
        });
    }

    /** The user's grabs in today's rain. */
    private static List<Map<String, Object>> grabs(WealthApi api, Map<String, Object> user, Map<String, Object> rain) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : api.store.where("rainGrabs", "rainId", rain.get("id"))) {
            if (Store.same(g.get("uid"), user.get("id")) && WealthLogin.today().equals(g.get("date"))) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The user's state in today's rain: inAct 0 running, 1 not started, 2 over, 3 no grabs left today; getIn 1 once
     * every grab was taken in, 0 while some wait; userData the grabs waiting (count and sum) and the rain's coin.
     */
    static Map<String, Object> state(WealthApi api, Map<String, Object> user, Map<String, Object> rain) {
        String today = WealthLogin.today();
        String now = WealthLogin.now();
        int pending = 0;
        double money = 0;
        List<Map<String, Object>> grabs = grabs(api, user, rain);
        for (Map<String, Object> g : grabs) {
            if (!Boolean.TRUE.equals(g.get("inAccount"))) {
                pending++;
                money += WealthLogin.num(g.get("money"));
            }
        }
        int inAct = now.compareTo(today + " " + rain.get("startTime")) < 0 ? 1
                : now.compareTo(today + " " + rain.get("endTime")) > 0 ? 2 : grabs.size() >= GRAB_LIMIT ? 3 : 0;
        return Store.row("inAct", inAct, "getIn", pending == 0 ? 1 : 0, "userData",
                Store.row("totalGrab", round(money), "grabNum", pending, "money", round(money), "coin", (int) WealthLogin.num(rain.get("coin"))));
    }

    private static void installMember(WealthApi api) {
        api.on("activity/get_member_activity", r -> member(api, api.user(r)));
        // One member packet of the coin asked for (1 MJL, 2 YJL) while the user has chances of that coin left.
        api.on("activity/grab_member_package", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> state = member(api, user);
            int coin = r.num("coin", 0);
            double money = 0;
            if ((int) state.get("inAct") == 0) {
                if (coin != 1 && coin != 2 || (int) state.get(coin == 1 ? "mjlNum" : "yjlNum") < 1) {
                    throw new ApiError("没有可抢的" + (coin == 1 ? "黄金币" : "紫金币") + "红包");
                }
                money = (10 + RANDOM.nextInt(91)) / 100.0;
                api.store.insert("memberGrabs", "uid", user.get("id"), "coin", coin, "money", money, "time", WealthLogin.now());
                WealthWallet.credit(api, user, 3, coin, GAME, "会员疯抢红包", money);
                state = member(api, user);
            }
            state.put("money", money);
            state.put("coin", coin);
            return state;
        });
    }

    /**
     * The user's member packets (keys of MemberActivity): one YJL packet per member the user invited (yjlNum left of
     * them), one MJL packet per member those invited (mjlNum left); inAct 3 once none is left; grabRecord the latest
     * packets of all users, for the barrage.
     */
    private static Map<String, Object> member(WealthApi api, Map<String, Object> user) {
        List<Object> direct = new ArrayList<>();
        for (Map<String, Object> u : api.store.where("wealthUsers", "referrer", user.get("id"))) {
            direct.add(u.get("id"));
        }
        int indirect = 0;
        for (Map<String, Object> u : api.store.table("wealthUsers")) {
            if (u.get("referrer") != null && direct.stream().anyMatch(id -> Store.same(id, u.get("referrer")))) {
                indirect++;
            }
        }
        int mjlNum = 0, yjlNum = 0;
        double mjl = 0, yjl = 0;
        for (Map<String, Object> g : api.store.where("memberGrabs", "uid", user.get("id"))) {
            if (Store.same(g.get("coin"), 1)) {
                mjlNum++;
                mjl += WealthLogin.num(g.get("money"));
            } else {
                yjlNum++;
                yjl += WealthLogin.num(g.get("money"));
            }
        }
        List<String> record = new ArrayList<>();
        List<Map<String, Object>> all = api.store.table("memberGrabs");
        for (int i = all.size() - 1; i >= 0 && record.size() < 20; i--) {
            Map<String, Object> g = all.get(i);
            Map<String, Object> who = api.store.find("wealthUsers", "id", g.get("uid"));
            String phone = who == null ? "" : String.valueOf(who.get("phone"));
            record.add((phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone) + " 抢到 "
                    + g.get("money") + (Store.same(g.get("coin"), 1) ? " 黄金币" : " 紫金币"));
        }
        int total = direct.size() + indirect;
        int left = total - mjlNum - yjlNum;
        return Store.row("inAct", left < 1 ? 3 : 0, "totalNum", total, "grabNum", mjlNum + yjlNum, "leftNum", left,
                "mjlNum", indirect - mjlNum, "yjlNum", direct.size() - yjlNum, "mjl", round(mjl), "yjl", round(yjl), "grabRecord", record);
    }

    private static void installTree(WealthApi api) {
        api.on("tree/info", r -> {
            List<Map<String, Object>> shakes = shakes(api, api.user(r));
            double money = 0;
            for (Map<String, Object> s : shakes) {
                money += WealthLogin.num(s.get("reward"));
            }
            return Store.row("totalTimes", TREE_TIMES, "leftTimes", TREE_TIMES - shakes.size(), "money", round(money));
        });
        // A wind of level 1-4 shakes TREE_REWARD MJL per level into the wallet.
        api.on("tree/shake", r -> {
            Map<String, Object> user = api.user(r);
            if (shakes(api, user).size() >= TREE_TIMES) {
                throw new ApiError("今天的摇树机会已用完");
            }
            int windLev = 1 + RANDOM.nextInt(4);
            double reward = windLev * TREE_REWARD;
            api.store.insert("treeShakes", "uid", user.get("id"), "date", WealthLogin.today(), "windLev", windLev, "reward", reward);
            WealthWallet.credit(api, user, 3, 1, GAME, "摇钱树", reward);
            return Store.row("reward", reward, "windLev", windLev);
        });
    }

    /** The user's shakes of the money tree today. */
    private static List<Map<String, Object>> shakes(WealthApi api, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : api.store.where("treeShakes", "uid", user.get("id"))) {
            if (WealthLogin.today().equals(s.get("date"))) {
                out.add(s);
            }
        }
        return out;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
