// Stand-in for the rylib wallet library (not served): change pay password screen, opened once the old one is checked.
// It is the set-pay-password screen under its own title: the new password, entered twice, is stored the same way.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnetor.rylib.R;

public class UpdatePwdActivity extends SetPayPwdActivity {
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, UpdatePwdActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.w_update_pwd));
    }
}
