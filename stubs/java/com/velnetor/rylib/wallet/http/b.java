// Stand-in for the rylib wallet library (not served): the wallet server's requests. That server can't be had, so
// this is a small working replacement of it, in memory: each user's wallet is kept by the user id the request gives
// (a new one has balance 0, no pay password, no card), with the pay password, the profile entered when a card is
// bound (holder name, ID number) and the bound cards. A recharge order is placed, but paying it is billing, which
// nothing does here: its confirmation answers unpaid and the balance does not grow. Identity verification is not
// rebuilt (never verified), nor is the thirdToken checked (the IM server that would issue it is not here). A request
// without a user id, a wrong pay password or a bad entry is refused with its message; every reply is the server's
// JSON, parsed into the callback's type and handed over on the main thread.
package com.velnetor.rylib.wallet.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.wallet.ui.AccountInfoRes;
import com.velnetor.rylib.wallet.ui.BaseHttpCallBack;
import com.velnetor.rylib.wallet.ui.BaseResponse;
import com.velnetor.rylib.wallet.ui.DepositInfoRes;
import com.velnetor.rylib.wallet.ui.HttpResponse;
import com.velnetor.rylib.wallet.ui.RechargeInitRes;
import com.velnetor.rylib.wallet.ui.RechargeRes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class b {
    private static final String NO_USER = "用户未登录";
    private static final String PWD_ERROR = "密码错误";
    private static final double RECHARGE_LIMIT = 50000;
    private static final String CARD_LIMIT = "5000";

    private static class Wallet {
        double balance;
        String payPwd;
        String holderName;
        String idCardNo;
        final List<com.velnetor.rylib.wallet.http.model.b> cards = new ArrayList<>();
        /** serial number -> amount of the recharge orders placed; none is ever paid */
        final Map<String, String> unpaidOrders = new HashMap<>();
    }

    private static final Map<String, Wallet> wallets = new HashMap<>();
    private static int nextOrder = 1;

    /** Wallet overview. */
    public static <T> void a(String userId, String thirdToken, String userName, String userIcon, ModelHttpCallBack<T> callBack) {
        serve(userId, callBack, replyType(callBack), wallet -> {
            Map<String, Object> reply = success("");
            reply.put("freezeFlag", 1);
            reply.put("isHasPwd", wallet.payPwd == null ? 0 : 1);
            reply.put("banlance", wallet.balance);
            reply.put("balance", money(wallet.balance));
            reply.put("accountList", new ArrayList<>(wallet.cards));
            reply.put("userCardCount", wallet.cards.size());
            reply.put("isSupportRedEnvelope", 0);
            return reply;
        });
    }

    /** Recharge screen data: limit and bound cards. */
    public static void a(String userId, String thirdToken, BaseHttpCallBack<RechargeInitRes> callBack) {
        serve(userId, callBack, RechargeInitRes.class, wallet -> {
            Map<String, Object> reply = success("");
            reply.put("rechargeLimit", RECHARGE_LIMIT);
            reply.put("accountList", new ArrayList<>(wallet.cards));
            return reply;
        });
    }

    /** Confirms a recharge order with the pay password. */
    public static void a(String userId, String thirdToken, String pwd, String transSerialNumber, BaseHttpCallBack<BaseResponse> callBack) {
        serve(userId, callBack, BaseResponse.class, wallet -> {
            if (!wallet.unpaidOrders.containsKey(transSerialNumber)) {
                return refusal("订单不存在");
            }
            if (wallet.payPwd == null || !wallet.payPwd.equals(pwd)) {
                return refusal(PWD_ERROR);
            }
            Map<String, Object> reply = refusal("订单未支付");
            reply.put("orderDate", now());
            return reply;
        });
    }

    /** Places a recharge order from a bound card. */
    public static void b(String userId, String thirdToken, String bankCardNo, String amount, BaseHttpCallBack<RechargeRes> callBack) {
        serve(userId, callBack, RechargeRes.class, wallet -> {
            double value = amount(amount);
            if (card(wallet, bankCardNo) == null) {
                return refusal("银行卡未绑定");
            }
            if (value <= 0 || value > Double.parseDouble(CARD_LIMIT)) {
                return refusal("充值金额须大于0且不超过单笔限额" + CARD_LIMIT + "元");
            }
            String serial = "R" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (nextOrder++);
            wallet.unpaidOrders.put(serial, amount);
            Map<String, Object> reply = success("下单成功");
            reply.put("transSerialNumber", serial);
            reply.put("orderDate", now());
            return reply;
        });
    }

    /** Withdrawal screen data (type 0: normal, 1: fee free). */
    public static void c(String userId, String thirdToken, int type, BaseHttpCallBack<DepositInfoRes> callBack) {
        serve(userId, callBack, DepositInfoRes.class, wallet -> {
            Map<String, Object> reply = success("");
            reply.put("balance", money(wallet.balance));
            if (!wallet.cards.isEmpty()) {
                reply.put("bankName", wallet.cards.get(0).bankName);
                reply.put("bankCardNo", wallet.cards.get(0).bankCardNo);
            }
            return reply;
        });
    }

    /** Checks the pay password (refused when none is set or it does not match). */
    public static void d(String userId, String thirdToken, String pwd, BaseHttpCallBack<BaseResponse> callBack) {
        serve(userId, callBack, BaseResponse.class, wallet ->
                wallet.payPwd == null || !wallet.payPwd.equals(pwd) ? refusal(PWD_ERROR) : success("验证成功"));
    }

    /** Account state: identity, profile, bound card. */
    public static void d(String userId, String thirdToken, BaseHttpCallBack<AccountInfoRes> callBack) {
        serve(userId, callBack, AccountInfoRes.class, wallet -> {
            Map<String, Object> reply = success("");
            reply.put("isCompleteInfo", wallet.idCardNo == null ? 0 : 1);
            reply.put("isAuthentication", 0);
            reply.put("isBind", !wallet.cards.isEmpty());
            return reply;
        });
    }

    /** Sets the pay password (six digits). */
    public static void e(String userId, String thirdToken, String pwd, BaseHttpCallBack<BaseResponse> callBack) {
        serve(userId, callBack, BaseResponse.class, wallet -> {
            if (pwd == null || !pwd.matches("\\d{6}")) {
                return refusal("支付密码须为6位数字");
            }
            wallet.payPwd = pwd;
            return success("支付密码设置成功");
        });
    }

    /** Binds a bank card; the first one also gives the wallet its profile (holder name, ID number). */
    public static void f(String userId, String thirdToken, String holderName, String idCardNo, String bankName, String bankCardNo,
                         BaseHttpCallBack<BaseResponse> callBack) {
        serve(userId, callBack, BaseResponse.class, wallet -> {
            if (blank(holderName) || blank(idCardNo) || blank(bankName) || blank(bankCardNo)) {
                return refusal("请填写完整的银行卡信息");
            }
            if (!bankCardNo.matches("\\d{12,19}")) {
                return refusal("银行卡号不正确");
            }
            if (card(wallet, bankCardNo) != null) {
                return refusal("该银行卡已绑定");
            }
            if (wallet.idCardNo == null) {
                wallet.holderName = holderName.trim();
                wallet.idCardNo = idCardNo.trim();
            }
            com.velnetor.rylib.wallet.http.model.b card = new com.velnetor.rylib.wallet.http.model.b();
            card.bankCardNo = bankCardNo;
            card.bankCardNoDesc = bankCardNo.substring(bankCardNo.length() - 4);
            card.bankName = bankName.trim();
            card.enName = card.bankName;
            card.payOrderlimit = CARD_LIMIT;
            wallet.cards.add(card);
            return success("绑定成功");
        });
    }

    /** Answers a request from the user's wallet, holding the wallets; refused without a user id. */
    private static <T> void serve(String userId, ModelHttpCallBack<T> callBack, Type type, Function<Wallet, Map<String, Object>> request) {
        Map<String, Object> reply;
        synchronized (wallets) {
            Wallet wallet = wallet(userId);
            reply = wallet == null ? refusal(NO_USER) : request.apply(wallet);
        }
        answer(callBack, type, reply);
    }

    /** The user's wallet, opened at the first request; null without a user id. */
    private static Wallet wallet(String userId) {
        if (blank(userId)) return null;
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(userId, wallet);
        }
        return wallet;
    }

    private static com.velnetor.rylib.wallet.http.model.b card(Wallet wallet, String bankCardNo) {
        for (com.velnetor.rylib.wallet.http.model.b card : wallet.cards) {
            if (card.bankCardNo.equals(bankCardNo)) return card;
        }
        return null;
    }

    private static double amount(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, Object> success(String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("respstat", HttpResponse.SUCCESS);
        reply.put("respmsg", msg);
        return reply;
    }

    private static Map<String, Object> refusal(String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("respstat", "0001");
        reply.put("respmsg", msg);
        return reply;
    }

    /** The type a callback parses its reply into (the argument of its ModelHttpCallBack). */
    private static Type replyType(Object callBack) {
        for (Class<?> c = callBack.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return HttpResponse.class;
    }

    private static <T> void answer(final ModelHttpCallBack<T> callBack, Type type, Map<String, Object> reply) {
        Gson gson = new Gson();
        final T entity = gson.fromJson(gson.toJson(reply), type);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(entity);
            }
        });
    }
}
