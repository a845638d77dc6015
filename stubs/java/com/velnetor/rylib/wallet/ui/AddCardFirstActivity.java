// Stand-in for the rylib wallet library (not served): add bank card screen (plain stand-in).
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

import com.velnetor.rylib.R;

public class AddCardFirstActivity extends PlainActivity {
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AddCardFirstActivity.class));
    }

    @Override
    protected int titleRes() {
        return R.string.w_add_card;
    }
}
