// Stand-in for the rylib wallet library (not served): withdrawal screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class GetDepositActivity extends PlainActivity {
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, GetDepositActivity.class));
    }

    @Override
    protected int titleRes() {
        return R.string.jrmf_get_deposit;
    }
}
