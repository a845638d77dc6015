package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The exchange hall (table exchanges, keys of the bean ExchangeList: uid, name, img, mjl, yjl, rate, createTime, state
 * 0 open / 1 sold, buyUid, buyTime; each deal also goes to WealthLogin's exchangeDeals), the coin purchases (recharge
 * tiers; table optionRecords of paid purchases, which nothing here makes: payment is not rebuilt) and the charity
 * projects (table welfares, donations in welfareRecords: welfareId, uid, name, image, money, createTime).
 * A listing holds its MJL from the seller's wallet until it is bought or cancelled.
 */
final class WealthExchange {
    /** Ledger subType of a purchase (the app's codes: 4 invite ... 8 transfer, 9 purchase). */
    private static final int PURCHASE = 9;

    private WealthExchange() {
    }

    static void install(WealthApi api) {
        installHall(api);
        installPurchase(api);
        installWelfare(api);
        seed(api);
    }

    private static void installHall(WealthApi api) {
        // Lists mjl MJL of the wallet for yjl YJL.
        api.on("wealth/publish_exchange", r -> {
            Map<String, Object> user = api.user(r);
            double mjl = r.dbl("mjl");
            double yjl = r.dbl("yjl");
            if (mjl <= 0) {
                throw new ApiError("请输入黄金币数量");
            }
            if (yjl <= 0) {
                throw new ApiError("请输入价格");
            }
            debit(api, user, 1, 0, "兑出挂单", mjl);
            api.store.insert("exchanges", "uid", String.valueOf(user.get("id")), "name", user.get("name"), "img", user.get("img"),
                    "mjl", mjl, "yjl", yjl, "rate", WealthRain.round(yjl / mjl), "createTime", WealthLogin.now(), "state", 0,
                    "buyUid", "", "buyTime", "");
            return null;
        });
        // The open listings of everyone, newest first.
        api.on("wealth/get_exchange_list", r -> {
            api.user(r);
            return listings(api, api.store.where("exchanges", "state", 0));
        });
        api.on("wealth/my_exchange", r -> listings(api, api.store.where("exchanges", "uid", api.user(r).get("id"))));
        // Withdraws an open listing of the user's own; its MJL returns to the wallet.
        api.on("wealth/cancel_exchange", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> listing = api.store.get("exchanges", r.need("id"));
            if (!Store.same(listing.get("uid"), user.get("id"))) {
                throw new ApiError("数据不存在");
            }
            if (!Store.same(listing.get("state"), 0)) {
                throw new ApiError("已兑出");
            }
            api.store.delete("exchanges", listing.get("id"));
            WealthWallet.credit(api, user, 3, 1, 0, "取消兑出", WealthLogin.num(listing.get("mjl")));
            return null;
        });
        // The buyer pays the listing's YJL to the seller with the pay password and gets its MJL.
        api.on("wealth/buy_in_exchange", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> listing = api.store.get("exchanges", r.need("id"));
            if (!Store.same(user.get("payPwd"), r.str("payPwd"))) {
                throw new ApiError("支付密码错误");
            }
            if (!Store.same(listing.get("state"), 0)) {
                throw new ApiError("已兑出");
            }
            if (Store.same(listing.get("uid"), user.get("id"))) {
                throw new ApiError("不能买入自己发布的兑换");
            }
            double mjl = WealthLogin.num(listing.get("mjl"));
            double yjl = WealthLogin.num(listing.get("yjl"));
            debit(api, user, 2, PURCHASE, "兑换大厅买入", yjl);
            WealthWallet.credit(api, user, 3, 1, PURCHASE, "兑换大厅买入", mjl);
            WealthWallet.credit(api, api.store.get("wealthUsers", listing.get("uid")), 3, 2, PURCHASE, "兑换大厅卖出", yjl);
            String now = WealthLogin.now();
            listing.put("state", 1);
            listing.put("buyUid", String.valueOf(user.get("id")));
            listing.put("buyTime", now);
            api.store.insert("exchangeDeals", "buyTime", now, "mjl", mjl, "rate", listing.get("rate"));
            return null;
        });
    }

    /** The listings as the app reads them: uid is the publisher's card uid (the hall's 联系 opens their card chat). */
    private static List<Map<String, Object>> listings(WealthApi api, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> row = Store.row();
            row.putAll(rows.get(i));
            row.put("id", String.valueOf(row.get("id")));
            Map<String, Object> card = api.store.find("users", "phone", api.store.get("wealthUsers", row.get("uid")).get("phone"));
            row.put("uid", card == null ? "" : String.valueOf(card.get("uid")));
            out.add(row);
        }
        return out;
    }

    /** Takes money from the user's wallet (coin 1 MJL, 2 YJL) with its ledger entry, or refuses when it is short. */
    private static void debit(WealthApi api, Map<String, Object> user, int coin, int subType, String title, double money) {
        if (WealthWallet.num(user, coin == 1 ? "balanceMJL" : "balanceYJL") < money) {
            throw new ApiError((coin == 1 ? "黄金币" : "紫金币") + "余额不足");
        }
        WealthMoney.entry(api, user, 3, coin, -1, subType, title, money);
    }

    private static void installPurchase(WealthApi api) {
        // The MJL per YJL paid, by the amount bought (reference tiers, in seed).
        api.on("wealth/get_recharge_rate", r -> {
            api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : api.store.table("rechargeRates")) {
                out.add(Store.row("lev", t.get("lev"), "upNum", t.get("upNum"), "rechargeRate", t.get("rechargeRate"), "treeReward", t.get("treeReward")));
            }
            return out;
        });
        // The user's paid coin purchases (keys of OptionNum), newest first.
        api.on("user/get_user_option", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> rows = api.store.where("optionRecords", "uid", user.get("id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                out.add(rows.get(i));
            }
            return out;
        });
    }

    private static void installWelfare(WealthApi api) {
        // type 1: the projects that raised most first; 0: the newest first.
        api.on("welfare/get_welfare", r -> {
            api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : api.store.table("welfares")) {
                out.add(Store.row("id", String.valueOf(w.get("id")), "name", w.get("name"), "image", w.get("image"),
                        "briefIntro", w.get("briefIntro"), "money", raised(api, w), "createTime", w.get("createTime")));
            }
            if (r.num("type", 1) == 1) {
                out.sort(Comparator.comparingDouble(w -> -(double) w.get("money")));
            } else {
                out.sort(Comparator.comparing((Map<String, Object> w) -> String.valueOf(w.get("createTime"))).reversed());
            }
            return out;
        });
        // A project with its donors (people), sum and donations, newest first.
        api.on("welfare/get_detail", r -> {
            api.user(r);
            Map<String, Object> w = api.store.get("welfares", r.need("id"));
            List<Map<String, Object>> record = new ArrayList<>();
            List<Object> donors = new ArrayList<>();
            List<Map<String, Object>> rows = api.store.where("welfareRecords", "welfareId", w.get("id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> d = rows.get(i);
                record.add(Store.row("name", d.get("name"), "image", d.get("image"), "createTime", d.get("createTime"), "money", d.get("money")));
                if (donors.stream().noneMatch(uid -> Store.same(uid, d.get("uid")))) {
                    donors.add(d.get("uid"));
                }
            }
            return Store.row("name", w.get("name"), "image", w.get("image"), "briefIntro", w.get("briefIntro"), "img", w.get("img"),
                    "endTime", w.get("endTime"), "people", donors.size(), "money", raised(api, w), "record", record);
        });
        // Gives money MJL of the wallet to the project; uType 1 keeps the donor's name off the list.
        api.on("welfare/contribute", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> w = api.store.get("welfares", r.need("id"));
            double money = r.dbl("money");
            if (money <= 0) {
                throw new ApiError("金额应大于0");
            }
            debit(api, user, 1, 0, "公益捐赠", money);
            boolean anonymous = r.num("uType", 0) == 1;
            api.store.insert("welfareRecords", "welfareId", w.get("id"), "uid", user.get("id"), "name", anonymous ? "匿名用户" : user.get("name"),
                    "image", anonymous ? "" : user.get("img"), "money", money, "createTime", WealthLogin.now());
            return null;
        });
    }

    private static double raised(WealthApi api, Map<String, Object> welfare) {
        double sum = 0;
        for (Map<String, Object> d : api.store.where("welfareRecords", "welfareId", welfare.get("id"))) {
            sum += WealthLogin.num(d.get("money"));
        }
        return WealthRain.round(sum);
    }

    /** Reference data no app call creates: the recharge tiers, two charity projects and the charity page's banner. */
    private static void seed(WealthApi api) {
        double[][] tiers = {{1, 100, 1.0, 1}, {2, 500, 1.1, 2}, {3, 1000, 1.2, 3}};
        for (double[] t : tiers) {
            api.store.insert("rechargeRates", "lev", (int) t[0], "upNum", (int) t[1], "rechargeRate", t[2], "treeReward", (int) t[3]);
        }
        String[][] welfares = {{"山区助学", "为山区孩子送去书本和文具", "2018-09-01 08:00:00"}, {"爱心午餐", "让留守儿童吃上热乎的午餐", "2018-10-01 08:00:00"}};
        for (int i = 0; i < welfares.length; i++) {
            String img = WealthLogin.image(api, "welfare" + i + "a.png", 0x66aa33 + i * 0x1000) + "," + WealthLogin.image(api, "welfare" + i + "b.png", 0x33aa66 + i * 0x1000);
            api.store.insert("welfares", "name", welfares[i][0], "briefIntro", welfares[i][1], "createTime", welfares[i][2],
                    "image", WealthLogin.image(api, "welfare" + i + ".png", 0x44bb44 + i * 0x1000), "img", img, "endTime", "2030-12-31 23:59:59");
        }
        api.store.insert("banners", "type", 4, "img", WealthLogin.image(api, "welfare-banner.png", 0x55cc55), "url",
                api.server.saveFile("welfare.html", "<html><body>铭信公益</body></html>".getBytes()), "mode", 0, "advertId", "");
    }
}
