// Stand-in for the rylib wallet library (not served): payment screen (plain stand-in); its pay types are what the
// recharge screen uses.
package com.velnetor.rylib.wallet.ui;

import com.velnetor.rylib.R;

public class PayActivity extends PlainActivity {
    public static final int PAY_TYPE_QUICK = 1;

    @Override
    protected int titleRes() {
        return R.string.w_pay;
    }
}
