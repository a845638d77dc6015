// Stand-in for the rylib wallet library (not served): bank card management screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class BankSettingActivity extends PlainActivity {
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, BankSettingActivity.class));
    }

    @Override
    protected int titleRes() {
        return R.string.w_bank_setting;
    }
}
