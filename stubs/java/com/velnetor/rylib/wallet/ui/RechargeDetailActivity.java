// Stand-in for the rylib wallet library (not served): recharge result screen showing the amount, order date and
// serial number it is given.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnetor.rylib.R;

public class RechargeDetailActivity extends PlainActivity {
    public static void intent(Activity activity, boolean isSuccess, String amount, String orderDate, String transSerialNumber) {
        Intent intent = new Intent(activity, RechargeDetailActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("amount", amount);
        intent.putExtra("orderDate", orderDate);
        intent.putExtra("transSerialNumber", transSerialNumber);
        activity.startActivity(intent);
    }

    @Override
    protected int titleRes() {
        return R.string.w_recharge_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        String status = getString(intent.getBooleanExtra("isSuccess", false) ? R.string.w_recharge_success : R.string.w_recharge_pending);
        tvContent.setText(status + "\n" + getString(R.string.w_recharge_detail_content, intent.getStringExtra("amount"),
                intent.getStringExtra("orderDate"), intent.getStringExtra("transSerialNumber")));
    }
}
