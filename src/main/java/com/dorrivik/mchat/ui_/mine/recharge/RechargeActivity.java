/*
 * Collects a recharge amount and opens ConfirmPayActivity for a purple coin recharge. Tapping
 * recharge converts the trimmed input to a double and continues only when it is above zero,
 * passing payType 1101, coin 2 and the amount as extras.
 */
package com.dorrivik.mchat.ui_.mine.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;

public class RechargeActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_monney)
    EditText etMonney;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("充值");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_recharge://充值
                // Trimming first means input such as " 50 " becomes "50" before conversion.
                String moneys = etMonney.getText().toString().trim();
                double money = ConvertUtil.convertToDouble(moneys, 0);
                // Zero and negative amounts show a toast and do not open the payment screen.
                if (money > 0) {
                    Intent intent = new Intent(this, ConfirmPayActivity.class);
                    // These keys must match the ones ConfirmPayActivity reads; 1101 sends the
                    // order to the recharge endpoint, and coin 2 gives the purple styling.
                    intent.putExtra("payType", 1101);
                    intent.putExtra("title", "充值紫金币");
                    intent.putExtra("money", money);
                    intent.putExtra("coin", 2);//2=紫金币
                    // The value 0 is forwarded unchanged with the recharge request.
                    intent.putExtra("source", 0);//供前台 跳转 页面识别
                    startActivity(intent);
                } else {
                    showToast("充值金额需大于0");
                }
                break;
        }
    }
}
