/*
 * Collects a withdrawal amount and payout option for a wallet whose balance comes from the
 * "balance" extra. The two option views set payType to 1 or 2 and swap their right-hand check
 * marks; the pay click checks the amount and hands it, with payType, to BuyInPayPassWordActivity,
 * and no request is sent from here. The bind-type click opens WithdrawTypeActivity.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;

public class WithdrawToWechatAliActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_monney)
    EditText etMonney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_wechatpay)
    TextView tvWechatpay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;

    /**
     * Loaded once in initViews and reused for every selection change.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable wechatDrawable;
    private Drawable aliPayDrawable;
    private double balance;
    /**
     * 1 matches tv_wechatpay and 2 tv_alipay; it stays 1 until the user picks the other option.
     */
    private int payType = 1;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_to_wechat_ali;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("提现");
        balance = getIntent().getDoubleExtra("balance", 0);
        etMonney.setHint("紫金币钱包余额 "+balance+"（Y)");

        selectedDrawable = getResources().getDrawable(R.mipmap.pay_ic_selected);
        unselectedDrawable = getResources().getDrawable(R.mipmap.pay_ic_unselected);
        wechatDrawable = getResources().getDrawable(R.mipmap.pay_ic_wechat);
        aliPayDrawable = getResources().getDrawable(R.mipmap.pay_ic_mayun);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_bind_type, R.id.tv_pay, R.id.tv_wechatpay, R.id.tv_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_bind_type:
                gotoActivity(WithdrawTypeActivity.class);
                break;
            case R.id.tv_pay:
                String trim = etMonney.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入紫色金币");
                } else {
                    double money = ConvertUtil.convertToDouble(trim, 0);
                    // Zero, and unparsable text (which becomes 0), are rejected here, as is any
                    // amount above the balance.
                    if (money <= 0) {
                        showToast("金额应大于0");
                        return;
                    } else if (money > balance) {
                        showToast("余额不足");
                        return;
                    } else {
                        WithdrawMoney(money);
                    }

                }
                break;
            case R.id.tv_wechatpay:
                payType = 1;
                // Arguments are left, top, right, bottom: the option icon stays on the left and
                // the right side shows the selected or unselected mark.
                tvWechatpay.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable, null, selectedDrawable, null);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(aliPayDrawable, null, unselectedDrawable, null);
                break;
            case R.id.tv_alipay:
                payType = 2;
                tvWechatpay.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable, null, unselectedDrawable, null);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(aliPayDrawable, null, selectedDrawable, null);
                break;
        }
    }

    /**
     * Only starts the password screen with the amount as a double extra, the fixed type 1102 and
     * payType; startActivity is used, so no result comes back here.
     */
    private void WithdrawMoney(double money) {
        Intent intent = new Intent(context, BuyInPayPassWordActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", 1102);
        intent.putExtra("payType", payType);
        startActivity(intent);
    }


}
