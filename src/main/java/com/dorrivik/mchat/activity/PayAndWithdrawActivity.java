/*
 * Shows the balance recharge screen, with a bank-card payment entry that opens the library
 * RechargeActivity and a back button. intentActivity passes a type and an amount in a Bundle;
 * initWidgets reads the type, and onClick routes the two buttons.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetor.rylib.wallet.ui.RechargeActivity;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;

/**
 * 充值和提现
 */

public class PayAndWithdrawActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * Values for the "type" extra that initWidgets reads.
     */
    public static final int TYPE_PAY = 0;//充值
    public static final int TYPE_WITHDRAW = 1;//提现

    private EditText et_money;
    private int type;
    private String money;

    public static void intentActivity(Context context, int type, String money) {
        Intent intent = new Intent(context, PayAndWithdrawActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("money", money);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_payandwithdraw;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_withdraw.setText("银行卡支付");
        // The title and button text are the same for both type values.
        tv_title.setText("余额充值");
        tv_withdraw.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Bundle.getInt returns 0 when "type" is absent, so a launch without it reads as TYPE_PAY.
        type = getIntent().getExtras().getInt("type");
        switch (type) {
            case TYPE_PAY:
                break;
            case TYPE_WITHDRAW:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw://银行卡支付
                // Hands off to RechargeActivity with only this context, passing no amount; this
                // screen is not finished and stays underneath.
                RechargeActivity.intent(this);
                break;
        }
    }

}
