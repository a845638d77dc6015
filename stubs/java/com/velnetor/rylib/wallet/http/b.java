// Stand-in for the rylib wallet library (not served): the wallet server's requests. That server does not exist
// here, so every request reports failure through its callback on the main thread.
package com.velnetor.rylib.wallet.http;

import android.os.Handler;
import android.os.Looper;

import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.wallet.ui.AccountInfoRes;
import com.velnetor.rylib.wallet.ui.BaseHttpCallBack;
import com.velnetor.rylib.wallet.ui.BaseResponse;
import com.velnetor.rylib.wallet.ui.DepositInfoRes;
import com.velnetor.rylib.wallet.ui.RechargeInitRes;
import com.velnetor.rylib.wallet.ui.RechargeRes;

public class b {
    public static final String NO_SERVER = "wallet server unavailable";

    /** Wallet overview. */
    public static <T> void a(String userId, String thirdToken, String userName, String userIcon, ModelHttpCallBack<T> callBack) {
        fail(callBack);
    }

    /** Recharge screen data: limit and bound cards. */
    public static void a(String userId, String thirdToken, BaseHttpCallBack<RechargeInitRes> callBack) {
        fail(callBack);
    }

    /** Confirms a recharge order with the pay password. */
    public static void a(String userId, String thirdToken, String pwd, String transSerialNumber, BaseHttpCallBack<BaseResponse> callBack) {
        fail(callBack);
    }

    /** Places a recharge order from a bound card. */
    public static void b(String userId, String thirdToken, String bankCardNo, String amount, BaseHttpCallBack<RechargeRes> callBack) {
        fail(callBack);
    }

    /** Withdrawal screen data (type 0: normal, 1: fee free). */
    public static void c(String userId, String thirdToken, int type, BaseHttpCallBack<DepositInfoRes> callBack) {
        fail(callBack);
    }

    /** Checks the pay password. */
    public static void d(String userId, String thirdToken, String pwd, BaseHttpCallBack<BaseResponse> callBack) {
        fail(callBack);
    }

    /** Account state: identity, profile, bound card. */
    public static void d(String userId, String thirdToken, BaseHttpCallBack<AccountInfoRes> callBack) {
        fail(callBack);
    }

    private static void fail(final ModelHttpCallBack<?> callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(NO_SERVER);
            }
        });
    }
}
