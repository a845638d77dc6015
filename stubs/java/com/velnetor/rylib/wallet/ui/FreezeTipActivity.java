// Stand-in for the rylib wallet library (not served): "wallet frozen" notice screen.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnetor.rylib.R;

public class FreezeTipActivity extends PlainActivity {
    public static void intent(Context context) {
        Intent intent = new Intent(context, FreezeTipActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int titleRes() {
        return R.string.w_freeze_tip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tvContent.setText(R.string.w_freeze_tip_content);
    }
}
