// Stand-in for the rylib wallet library (not served): set pay password screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class SetPayPwdActivity extends PlainActivity {
    public static void intent(Activity activity, int fromKey) {
        activity.startActivity(new Intent(activity, SetPayPwdActivity.class).putExtra("fromKey", fromKey));
    }

    @Override
    protected int titleRes() {
        return R.string.w_set_pay_pwd;
    }
}
