// Stand-in for the rylib wallet library (not served): identity verification screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class IdentityAuthenActivity extends PlainActivity {
    public static void intent(Activity activity, int fromKey) {
        activity.startActivity(new Intent(activity, IdentityAuthenActivity.class).putExtra("fromKey", fromKey));
    }

    @Override
    protected int titleRes() {
        return R.string.w_identity_authen;
    }
}
