/*
 * Shows one exchange listing handed in by the caller and starts payment for it. initViews reads
 * the ExchangeList extra, fills the coin count, rate and price labels from it, and keeps it in a
 * field. The pay click later sends only that listing's id, with type 1101, to
 * BuyInPayPassWordActivity.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class BuyInActivity extends EcBaseActivity {

    @BindView(R.id.tv_mjl_num)
    TextView tvMjlNum;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    private ExchangeList exchangeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_in;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("买入");

        // The key "ExchangeList" must match the one the hall uses when it starts this screen. The
        // yjl value is shown both as the price and on the pay button.
        exchangeList = (ExchangeList) getIntent().getSerializableExtra("ExchangeList");
        tvMjlNum.setText("黄金币" + exchangeList.getMjl() + "（枚）");
        tvRate.setText("比率：1:" + exchangeList.getRate());
        tvPrice.setText("价格：" + exchangeList.getYjl() + "（元）");
        tvPay.setText("支付" + exchangeList.getYjl() + "紫金币");

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_pay, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_pay:
                // With no listing held, the pay tap does nothing.
                if (exchangeList != null) {
                    String id = exchangeList.getId();
                    Intent intent = new Intent(context, BuyInPayPassWordActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 1101);
                    startActivity(intent);

                }
                break;
        }
    }


    /**
     * The generated binding sets this field like the ones above, so its place in the class does
     * not matter.
     */
    @BindView(R.id.tv_pay)
    TextView tvPay;
}
