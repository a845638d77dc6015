/*
 * Displays a payment result from the "name" and "money" string extras of the launching intent.
 * Both the back icon and tv_finish close the screen through the app's activity manager. An absent
 * extra comes back as null and is passed straight to setText.
 */
package com.dorrivik.mchat.new_ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class PaySuccessActivity extends EcBaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String money = getIntent().getStringExtra("money");
        String name = getIntent().getStringExtra("name");
        tvName.setText(name);
        tvMoney.setText(money);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Both ids lead to the same close call, so tv_finish acts as a second back button.
     */
    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_finish:
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }

}
