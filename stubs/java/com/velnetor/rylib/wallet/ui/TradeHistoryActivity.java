// Stand-in for the rylib wallet library (not served): transaction history screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class TradeHistoryActivity extends PlainActivity {
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, TradeHistoryActivity.class));
    }

    @Override
    protected int titleRes() {
        return R.string.w_trade_history;
    }
}
