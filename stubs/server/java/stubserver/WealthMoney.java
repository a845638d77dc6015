package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Money moving between the balances of WealthWallet (fields of the wealthUsers rows) with a ledger entry in
 * wealthDetails for each side: the detail lists, taking from a bowl or the box into the wallet, transfers and red
 * packets to a card friend, the receive code and paying by it, withdrawing to WeChat/Alipay, bank cards, the pay
 * password and the login password, and recharge orders (WeChat Pay/Alipay: nothing here marks an order paid).
 * Tables: redPackets {uid, recId (wealth ids), recUid (card uid), coin, money, sendType, state 2 sent / 3 taken,
 * createTime, updateTime}, transfers {uid, recId, coin, money, remark, type, time}, payCodes {code, uid, coin, money},
 * bankCards {uid, name, cardNo, phone, bankCode, cardType}, withdrawals {uid, money, payType, account, status 0
 * pending, time}, rechargeOrders {uid, orderNo, money, coin, payType, source, status 0 unpaid, createTime}.
 * Bound payout accounts are fields of the wealthUsers row: wxOpenId/wxName, alipayUserId/alipayName.
 */
final class WealthMoney {
    /** Ledger kinds (subType) written here; 8 is the income kind "转账收益" of WealthWallet. */
    private static final int TRANSFER = 8, RED_PACKET = 9, CASH = 10, WITHDRAW = 11, SCAN_PAY = 12;
    /** The wealth app's WeChat app id and merchant id, as a prepay order names them. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_MCH_ID = "1500000001";
    /** The first six digits of a few banks' cards (reference data no app call creates): bank and card kind. */
    private static final String[][] BINS = {{"622202", "中国工商银行", "储蓄卡"}, {"621700", "中国建设银行", "储蓄卡"},
            {"622848", "中国农业银行", "储蓄卡"}, {"621661", "中国银行", "储蓄卡"}, {"622588", "招商银行", "储蓄卡"},
            {"622260", "交通银行", "储蓄卡"}, {"625802", "招商银行", "信用卡"}, {"436742", "中国建设银行", "信用卡"}};

    private WealthMoney() {
    }

    static void install(WealthApi api) {
        installLedger(api);
        installPayments(api);
        installAccounts(api);
    }

    private static void installLedger(WealthApi api) {
        // The user's ledger entries, newest first: inout -1 all / 1 in / 2 out; type, coin and subType filter when given
        // (not 0); startTime/endTime (yyyy-MM-dd) bound the day of the entry.
        api.on("wealth/get_detail", r -> {
            Map<String, Object> user = api.user(r);
            int inout = r.num("inout", -1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : api.store.where("wealthDetails", "uid", user.get("id"))) {
                String day = String.valueOf(d.get("updateTime")).split(" ")[0];
                if ((inout == -1 || Store.same(d.get("inout"), inout == 1 ? 1 : -1))
                        && matches(r, "type", d) && matches(r, "coin", d) && matches(r, "subType", d)
                        && (!r.has("startTime") || day.compareTo(r.str("startTime")) >= 0)
                        && (!r.has("endTime") || day.compareTo(r.str("endTime")) <= 0)) {
                    out.add(0, Store.row("title", d.get("title"), "icon", d.get("icon"), "updateTime", d.get("updateTime"),
                            "money", d.get("money"), "coin", d.get("coin"), "inout", d.get("inout")));
                }
            }
            out.sort((a, b) -> String.valueOf(b.get("updateTime")).compareTo(String.valueOf(a.get("updateTime"))));
            return out;
        });
        // Takes money from a bowl (type 1, either coin) or the box (type 2, MJL) into the wallet of the same coin.
        api.on("wealth/cash_wallet", r -> {
            Map<String, Object> user = api.user(r);
            int type = r.num("type", 0), coin = r.num("coin", 0);
            if (!(type == 1 && (coin == 1 || coin == 2) || type == 2 && coin == 1)) {
                throw new ApiError("提取类型错误");
            }
            double money = money(r);
            String from = type == 1 ? (coin == 1 ? "黄金盆" : "紫金盆") : "储钱罐";
            entry(api, user, type, coin, -1, CASH, "提取到钱包", money);
            entry(api, user, 3, coin, 1, CASH, from + "提取", money);
            return "提取成功";
        });
    }

    private static void installPayments(WealthApi api) {
        // The card friend a transfer or red packet goes to (toUid: card uid): names, with the real name masked until
        // wealth/verify_relaname; and the sender's own wallets (balance YJL, yellowBalance MJL).
        api.on("wealth/get_transfer_userinfo", r -> {
            Map<String, Object> user = api.user(r);
            Map<String, Object> to = card(api, r.need("toUid"));
            String real = realName(to);
            return Store.row("toUserNickName", to.get("nickName"), "toUserIsRealAuthed", !real.isEmpty(),
                    "toUserrRealName", real.isEmpty() ? "" : "*" + real.substring(1), "balance", WealthWallet.num(user, "balanceYJL"),
                    "setPayPwd", !String.valueOf(user.get("payPwd")).isEmpty(), "yellowBalance", String.valueOf(WealthWallet.num(user, "balanceMJL")));
        });
        // The payer proves they know the payee: the first character of the payee's real name.
        api.on("wealth/verify_relaname", r -> {
            api.user(r);
            String real = realName(card(api, r.need("toUid")));
            if (real.isEmpty()) {
                throw new ApiError("对方未实名认证");
            }
            if (!real.startsWith(r.need("firstWord"))) {
                throw new ApiError("姓名首字不正确");
            }
            return Store.row("toUserRealName", real, "verifyResult", true);
        });
        // Pays from the wallet of the coin: type 1 to a card friend (recUid: card uid), sendType 1 a transfer (into the
        // friend's wallet at once, and a transfer message when it comes from a chat, chatId), 2 a red packet (kept
        // until the friend takes it, wealth/get_package); type 2 to the owner of a receive code (recUid: wealth uid).
        api.on("wealth/scan_pay", r -> {
            Map<String, Object> user = api.user(r);
            checkPayPwd(user, r.str("payPwd"));
            int coin = coin(r);
            double money = money(r);
            int type = r.num("type", 1);
            Map<String, Object> to = type == 2 ? api.store.find("wealthUsers", "id", r.need("recUid")) : wealthOf(api, card(api, r.need("recUid")));
            if (to == null) {
                throw new ApiError("对方未开通财富账户");
            }
            if (Store.same(to.get("id"), user.get("id"))) {
                throw new ApiError("不能付款给自己");
            }
            if (type == 1 && r.num("sendType", 1) == 2) {
                entry(api, user, 3, coin, -1, RED_PACKET, "发红包", money);
                Map<String, Object> packet = api.store.insert("redPackets", "uid", user.get("id"), "recId", to.get("id"),
                        "recUid", r.str("recUid"), "coin", coin, "money", money, "sendType", 2, "state", 2,
                        "createTime", WealthLogin.now(), "updateTime", "");
                return Store.row("id", String.valueOf(packet.get("id")));
            }
            String remark = r.has("remark") ? r.str("remark") : type == 2 ? "付款" : "转账";
            if (type == 2) {
                entry(api, user, 3, coin, -1, SCAN_PAY, "付款给" + to.get("name"), money);
                entry(api, to, 3, coin, 1, SCAN_PAY, "扫码收款", money);
            } else {
                entry(api, user, 3, coin, -1, TRANSFER, "转账给" + to.get("name"), money);
                entry(api, to, 3, coin, 1, TRANSFER, "转账收益", money);
            }
            Map<String, Object> transfer = api.store.insert("transfers", "uid", user.get("id"), "recId", to.get("id"),
                    "coin", coin, "money", money, "remark", remark, "type", type, "time", WealthLogin.now());
            if (r.has("chatId")) {
                chatMessage(api, r, transfer);
            }
            return Store.row("id", String.valueOf(transfer.get("id")));
        });
        // The friend a red packet was sent to takes it into their wallet, once.
        if (!api.has("wealth/get_package")) {
            api.on("wealth/get_package", r -> {
                Map<String, Object> user = api.user(r);
                Map<String, Object> packet = api.store.find("redPackets", "id", r.need("id"));
                if (packet == null || !Store.same(packet.get("recId"), user.get("id"))) {
                    throw new ApiError("红包不存在");
                }
                if (Store.same(packet.get("state"), 3)) {
                    throw new ApiError("红包已领取");
                }
                packet.put("state", 3);
                packet.put("updateTime", WealthLogin.now());
                int coin = (int) WealthWallet.num(packet, "coin");
                entry(api, user, 3, coin, 1, RED_PACKET, "领取红包", WealthWallet.num(packet, "money"));
                Map<String, Object> from = api.store.find("wealthUsers", "id", packet.get("uid"));
                return Store.row("id", String.valueOf(packet.get("id")), "uid", String.valueOf(from.get("id")), "name", from.get("name"),
                        "img", from.get("img"), "recUid", packet.get("recUid"), "recName", user.get("name"), "recImg", user.get("img"),
                        "sendType", packet.get("sendType"), "state", 3, "money", packet.get("money"), "coin", coin,
                        "createTime", packet.get("createTime"), "updateTime", packet.get("updateTime"));
            });
        }
        // The user's receive code for a coin and an amount (0: the payer types it), as a QR picture.
        api.on("user/get_qr_code", r -> {
            Map<String, Object> user = api.user(r);
            int coin = coin(r);
            double money = Math.max(0, round(r.dbl("money")));
            Map<String, Object> code = null;
            for (Map<String, Object> c : api.store.where("payCodes", "uid", user.get("id"))) {
                if (Store.same(c.get("coin"), coin) && WealthWallet.num(c, "money") == money) {
                    code = c;
                }
            }
            if (code == null) {
                String text = "MPAY" + UUID.randomUUID().toString().replace("-", "");
                code = api.store.insert("payCodes", "code", text, "uid", user.get("id"), "coin", coin, "money", money,
                        "qrCode", WealthLogin.qrImage(api, text + ".png", text));
            }
            return Store.row("qrCode", code.get("qrCode"));
        });
        // What a scanned receive code asks for: its owner, coin and amount.
        api.on("user/get_code_content", r -> {
            api.user(r);
            Map<String, Object> code = api.store.find("payCodes", "code", r.str("code"));
            if (code == null) {
                throw new ApiError("无效的收款码");
            }
            Map<String, Object> owner = api.store.find("wealthUsers", "id", code.get("uid"));
            return Store.row("uid", String.valueOf(owner.get("id")), "name", owner.get("name"), "img", owner.get("img"),
                    "coin", code.get("coin"), "money", code.get("money"));
        });
        // From the YJL wallet to the bound WeChat (type 1) or Alipay (2) account; the payout stays pending here.
        api.on("wealth/withdraw", r -> {
            Map<String, Object> user = api.user(r);
            checkPayPwd(user, r.str("payPwd"));
            int payType = r.num("type", 0);
            if (payType != 1 && payType != 2) {
                throw new ApiError("请选择提现方式");
            }
            Object account = user.get(payType == 1 ? "wxOpenId" : "alipayUserId");
            if (account == null) {
                throw new ApiError(payType == 1 ? "请先绑定微信" : "请先绑定支付宝");
            }
            double money = money(r);
            entry(api, user, 3, 2, -1, WITHDRAW, payType == 1 ? "提现到微信" : "提现到支付宝", money);
            api.store.insert("withdrawals", "uid", user.get("id"), "money", money, "payType", payType, "account", account,
                    "status", 0, "time", WealthLogin.now());
            return null;
        });
        // A recharge order (coin 1/2, payType 1 WeChat Pay / 2 Alipay), left unpaid: what the SDK needs to pay it.
        api.on("pay/unified_recharge", r -> {
            Map<String, Object> user = api.user(r);
            double money = round(r.dbl("money"));
            if (money <= 0) {
                throw new ApiError("充值金额需大于0");
            }
            int coin = coin(r), payType = r.num("payType", 0);
            if (payType != 1 && payType != 2) {
                throw new ApiError("请选择支付方式");
            }
            String orderNo = WealthLogin.now().replaceAll("\\D", "") + api.store.newId();
            api.store.insert("rechargeOrders", "uid", user.get("id"), "orderNo", orderNo, "money", money, "coin", coin,
                    "payType", payType, "source", r.num("source", 0), "status", 0, "createTime", WealthLogin.now());
            if (payType == 1) {
                Map<String, Object> req = Store.row("appid", WX_APP_ID, "partnerid", WX_MCH_ID, "prepayid", "wx" + orderNo,
                        "packageValue", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.put("sign", md5(req.toString()));
                return req;
            }
            String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + money + "\",\"subject\":\""
                    + (coin == 1 ? "黄金币" : "紫金币") + "充值\"}";
            String order = "app_id=" + WX_MCH_ID + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(WealthLogin.now(), StandardCharsets.UTF_8);
            return Store.row("orderString", order + "&sign=" + md5(order));
        });
    }

    private static void installAccounts(WealthApi api) {
        // A code sent by login/send_vcode for that phone and type, used up when right.
        if (!api.has("login/valid_vcode")) {
            api.on("login/valid_vcode", r -> {
                WealthLogin.checkVcode(api, r.need("phone"), r.num("type", 0), r.str("vcode"));
                return null;
            });
        }
        if (!api.has("user/valid_paypwd")) {
            api.on("user/valid_paypwd", r -> {
                checkPayPwd(api.user(r), r.str("paypwd"));
                return null;
            });
        }
        api.on("user/update_password", r -> {
            Map<String, Object> user = api.user(r);
            if (!Store.same(user.get("pwd"), r.str("oldPwd"))) {
                throw new ApiError("原密码错误");
            }
            user.put("pwd", r.need("newPwd"));
            user.put("token", null);
            return null;
        });
        // The payout accounts: type 1 WeChat, 2 Alipay, bind 1 when bound, with the account's name.
        api.on("user/get_third_info", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(Store.row("type", 1, "bind", user.get("wxOpenId") == null ? 0 : 1, "name", user.get("wxName")));
            out.add(Store.row("type", 2, "bind", user.get("alipayUserId") == null ? 0 : 1, "name", user.get("alipayName")));
            return out;
        });
        api.on("user/wx_bind", r -> {
            Map<String, Object> user = api.user(r);
            String openid = r.need("openid");
            Map<String, Object> other = api.store.find("wealthUsers", "wxOpenId", openid);
            if (other != null && other != user) {
                throw new ApiError("该微信已绑定其他账号");
            }
            user.put("wxOpenId", openid);
            user.put("wxName", r.has("nickname") ? r.str("nickname") : openid);
            return null;
        });
        api.on("user/add_bank_card", r -> {
            Map<String, Object> user = api.user(r);
            String cardNo = r.need("cardNo").replace(" ", "");
            if (!cardNo.matches("\\d{16,19}")) {
                throw new ApiError("银行卡号格式错误");
            }
            for (Map<String, Object> c : api.store.where("bankCards", "uid", user.get("id"))) {
                if (cardNo.equals(c.get("cardNo"))) {
                    throw new ApiError("该银行卡已添加");
                }
            }
            String bank = "银行卡", kind = "储蓄卡";
            for (String[] bin : BINS) {
                if (cardNo.startsWith(bin[0])) {
                    bank = bin[1];
                    kind = bin[2];
                }
            }
            api.store.insert("bankCards", "uid", user.get("id"), "name", r.need("name"), "cardNo", cardNo,
                    "phone", r.need("phone"), "bankCode", bank, "cardType", kind);
            return null;
        });
        api.on("user/my_card", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : api.store.where("bankCards", "uid", api.user(r).get("id"))) {
                String no = String.valueOf(c.get("cardNo"));
                out.add(Store.row("id", String.valueOf(c.get("id")), "bankCode", c.get("bankCode"), "cardType", c.get("cardType"),
                        "cardNo", "**** **** **** " + no.substring(no.length() - 4)));
            }
            return out;
        });
        api.on("user/del_bank_card", r -> {
            Map<String, Object> card = api.store.find("bankCards", "id", r.need("id"));
            if (card == null || !Store.same(card.get("uid"), api.user(r).get("id"))) {
                throw new ApiError("银行卡不存在");
            }
            api.store.delete("bankCards", card.get("id"));
            return null;
        });
    }

    /**
     * Adds (inout 1) or takes (-1) money to or from one of the user's balances (type 1 bowl, 2 box, 3 wallet; coin
     * 1 MJL, 2 YJL) and writes the ledger entry (money signed as it moved); taking more than the balance is refused.
     */
    static void entry(WealthApi api, Map<String, Object> user, int type, int coin, int inout, int subType, String title, double money) {
        String field = (type == 1 ? "bowl" : type == 2 ? "box" : "balance") + (coin == 1 ? "MJL" : "YJL");
        double balance = WealthWallet.num(user, field);
        if (inout < 0 && money > balance) {
            throw new ApiError("余额不足");
        }
        user.put(field, round(balance + inout * money));
        api.store.insert("wealthDetails", "uid", user.get("id"), "type", type, "coin", coin, "inout", inout, "subType", subType,
                "title", title, "icon", "", "money", round(inout * money), "updateTime", WealthLogin.now());
    }

    /** A transfer message (msgType 8, the bean TransferExtra) from the payer into the chat the transfer was made in. */
    private static void chatMessage(WealthApi api, Req r, Map<String, Object> transfer) {
        String me = WealthChat.uid(api, r);
        String id = r.str("chatId");
        Map<String, Object> chat = api.store.find("chats", "id", id.startsWith("g") ? id.substring(1) : id);
        if (chat == null || !((List<?>) chat.get("members")).contains(me)) {
            return;
        }
        Map<String, Object> to = card(api, r.str("recUid"));
        Map<String, Object> extra = Store.row("sendType", r.num("sendType", 1), "money", transfer.get("money"),
                "nickName", to.get("nickName"), "realName", realName(to), "id", String.valueOf(transfer.get("id")),
                "remark", transfer.get("remark"), "state", 3, "stateDesc", "", "transferTime", transfer.get("time"),
                "updateTime", transfer.get("time"), "coin", transfer.get("coin"));
        WealthChat.post(api.store, chat, me, 8, Store.row("msgTitle", "转账", "msgContentExtra", Api.GSON.toJson(extra)));
    }

    private static boolean matches(Req r, String key, Map<String, Object> row) {
        return r.num(key, 0) == 0 || Store.same(row.get(key), r.num(key, 0));
    }

    private static Map<String, Object> card(WealthApi api, String uid) {
        Map<String, Object> card = api.store.find("users", "uid", uid);
        if (card == null) {
            throw new ApiError("用户不存在");
        }
        return card;
    }

    /** The wealth account of a card account (the same phone), or null. */
    private static Map<String, Object> wealthOf(WealthApi api, Map<String, Object> card) {
        return api.store.find("wealthUsers", "phone", card.get("phone"));
    }

    private static String realName(Map<String, Object> card) {
        Object real = card.get("realName");
        return real == null ? "" : String.valueOf(real);
    }

    private static void checkPayPwd(Map<String, Object> user, String payPwd) {
        if (!Store.same(user.get("payPwd"), payPwd)) {
            throw new ApiError("支付密码错误");
        }
    }

    private static int coin(Req r) {
        int coin = r.num("coin", 0);
        if (coin != 1 && coin != 2) {
            throw new ApiError("请选择币种");
        }
        return coin;
    }

    /** The request's amount, to the cent; none or 0 is refused. */
    private static double money(Req r) {
        double money = round(r.dbl("money"));
        if (money <= 0) {
            throw new ApiError("金额应大于0");
        }
        return money;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
