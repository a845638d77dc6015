// Stand-in for the rylib wallet library (not served): recover pay password screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class GetPwdActivity extends PlainActivity {
    public static void intent(Activity activity, boolean isBind) {
        activity.startActivity(new Intent(activity, GetPwdActivity.class).putExtra("isBind", isBind));
    }

    @Override
    protected int titleRes() {
        return R.string.w_get_pwd;
    }
}
