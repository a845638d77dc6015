package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Balances of the wealth accounts (fields of their wealthUsers rows: bowlMJL, bowlYJL, boxMJL, balanceMJL, balanceYJL)
 * and their ledger (table wealthDetails, keys of the bean WealthDetail plus uid, type 1 bowl / 2 box / 3 wallet,
 * coin 1 MJL / 2 YJL, inout 1 in / -1 out, subType: 1 sign-in, 2 ad reward, ...), and the ad rewards taken
 * (advertRewards: uid, advertId).
 */
final class WealthWallet {
    /** The prices the platform charges (reference settings no app call makes). */
    static final Map<String, Object> PRICES = Store.row("tradeFee", 0.05, "collegePrice", 99.0,
            "platformDataPrice", 9.9, "clubPrice", 1000.0, "mljRechargeRatio", 1.0);
    /** The daily sign-in package, in MJL (a platform setting). */
    static final double SIGN_PACKAGE = 2.0;
    /** Income kinds (subType) shown on the income tab. */
    private static final String[] INCOMES = {"4", "邀请收益", "5", "游戏收益", "6", "直属收益", "7", "间接收益", "8", "转账收益"};

    private WealthWallet() {
    }

    static void install(WealthApi api) {
        // The user's balances, the platform's (all accounts' coins) and the prices.
        api.on("wealth/get_wealth", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> out = Store.row("bowlMJL", user.get("bowlMJL"), "bowlYJL", user.get("bowlYJL"),
                    "boxMJL", user.get("boxMJL"), "balanceMJL", user.get("balanceMJL"), "balanceYJL", user.get("balanceYJL"));
            double mjl = 0, yjl = 0;
            for (Map<String, Object> u : api.store.table("wealthUsers")) {
                mjl += num(u, "bowlMJL") + num(u, "boxMJL") + num(u, "balanceMJL");
                yjl += num(u, "bowlYJL") + num(u, "balanceYJL");
            }
            out.put("platWealthMJL", mjl);
            out.put("platWealthYJL", yjl);
            out.putAll(PRICES);
            return out;
        });
        // type 0: today's sign-in package, once a day, into the MJL box (储钱罐, where its reward screen leads);
        // type 1: the reward of the ad serviceId (WealthLogin's adverts), once per user and ad, into the MJL wallet.
        api.on("wealth/receive_package", r -> {
            Map<String, Object> user = api.user(r);
            if (r.num("type", -1) == 1) {
                Map<String, Object> ad = api.store.find("adverts", "id", r.str("serviceId"));
                if (ad == null) {
                    throw new ApiError("红包不存在");
                }
                for (Map<String, Object> got : api.store.where("advertRewards", "uid", user.get("id"))) {
                    if (Store.same(got.get("advertId"), ad.get("id"))) {
                        throw new ApiError("红包已领取");
                    }
                }
                api.store.insert("advertRewards", "uid", user.get("id"), "advertId", ad.get("id"));
                credit(api, user, 3, 1, 2, String.valueOf(ad.get("name")), num(ad, "money"));
                return Store.row("money", ad.get("money"));
            }
            if (r.num("type", -1) != 0) {
                throw new ApiError("红包不存在");
            }
            if (WealthLogin.today().equals(user.get("signDate"))) {
                throw new ApiError("今日已签到");
            }
            user.put("signDate", WealthLogin.today());
            credit(api, user, 2, 1, 1, "签到红包", SIGN_PACKAGE);
            return Store.row("money", SIGN_PACKAGE);
        });
        // The user's incomes (ledger entries in): per kind and coin for the two strips, and per kind met for the list,
        // each with today's, this month's and all-time sums.
        api.on("wealth/get_income", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> incomes = new ArrayList<>();
            for (Map<String, Object> d : api.store.where("wealthDetails", "uid", user.get("id"))) {
                if (Store.same(d.get("inout"), 1)) {
                    incomes.add(d);
                }
            }
            List<Object> mjl = new ArrayList<>(), yjl = new ArrayList<>(), all = new ArrayList<>();
            for (int i = 0; i < INCOMES.length; i += 2) {
                mjl.add(income(incomes, 1, INCOMES[i], INCOMES[i + 1]));
                yjl.add(income(incomes, 2, INCOMES[i], INCOMES[i + 1]));
            }
            List<String> met = new ArrayList<>();
            for (Map<String, Object> d : incomes) {
                String kind = d.get("coin") + "/" + d.get("subType");
                if (!met.contains(kind)) {
                    met.add(kind);
                    all.add(income(incomes, (int) num(d, "coin"), String.valueOf(d.get("subType")), String.valueOf(d.get("title"))));
                }
            }
            return Store.row("mjlIncome", mjl, "yjlIncome", yjl, "newIncome", all);
        });
    }

    private static Map<String, Object> income(List<Map<String, Object>> incomes, int coin, String subType, String title) {
        double day = 0, month = 0, total = 0;
        String today = WealthLogin.today();
        for (Map<String, Object> d : incomes) {
            if (Store.same(d.get("coin"), coin) && Store.same(d.get("subType"), subType)) {
                String time = String.valueOf(d.get("updateTime"));
                double money = num(d, "money");
                total += money;
                month += time.startsWith(today.substring(0, 7)) ? money : 0;
                day += time.startsWith(today) ? money : 0;
            }
        }
        return Store.row("title", title, "coin", coin, "subType", Integer.parseInt(subType), "icon", "",
                "dayIncome", day, "monthIncome", month, "allIncome", total);
    }

    /**
     * Adds money to one of the user's balances (type 1 bowl, 2 box, 3 wallet; coin 1 MJL, 2 YJL) and writes the
     * ledger entry (inout 1) with that subType and title.
     */
    static void credit(WealthApi api, Map<String, Object> user, int type, int coin, int subType, String title, double money) {
        String field = (type == 1 ? "bowl" : type == 2 ? "box" : "balance") + (coin == 1 ? "MJL" : "YJL");
        user.put(field, num(user, field) + money);
        api.store.insert("wealthDetails", "uid", user.get("id"), "type", type, "coin", coin, "inout", 1, "subType", subType,
                "title", title, "icon", "", "money", money, "updateTime", WealthLogin.now());
    }

    static double num(Map<String, Object> row, String key) {
        return WealthLogin.num(row.get(key));
    }
}
