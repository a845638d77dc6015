/*
 * Shows the price of the paid course training and opens a payment screen for it. initData fetches
 * a Wealth record and fills the price label and pay button text from its college price. Tapping
 * pay starts ConfirmPayActivity with that price and fixed extras, and back closes the screen.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class BuyVideoActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private Context context;
    /**
     * Stays 0.0 until getWealth succeeds, so a tap on pay while that request is pending sends 0.0
     * as the amount. A failed request disables pay.
     */
    private double collegePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Only the title is set here; the price labels keep their layout text until the request
        // succeeds.
        tvTitle.setText("首次");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams postParams = new AjaxParams(context);
        Map<String , RequestBody> urlParams = postParams.getUrlParams();

        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        BaseCallback<Wealth> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String info) {
                // A null body leaves the labels and the 0.0 price unchanged, and pay stays
                // enabled.
                if (wealth != null){
                    collegePrice = wealth.getCollegePrice();
                    // The double is appended as Java formats it, so a price of 99 shows as "Y
                    // 99.0".
                    tvMoney.setText("Y " + collegePrice);
                    tvPay.setText("充值 紫金币 Y" + collegePrice + " 获取培训");
                }
            }

            // If loading fails, the labels keep their layout text, collegePrice stays at 0.0 and
            // pay no longer opens the payment screen.
            @Override
            public void onFailure(String info) {
                tvPay.setEnabled(false);
                showToast(info);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_pay:
                // All extras but money are fixed values, so every launch from here differs only in
                // the price.
                Intent intent = new Intent(BuyVideoActivity.this, ConfirmPayActivity.class);
                intent.putExtra("payType", 1101);
                intent.putExtra("title", "充值紫金币获取培训");
                intent.putExtra("money", collegePrice);
                intent.putExtra("coin", 2);
                intent.putExtra("source", 1);
                // Started with startActivity, so no result from the payment screen comes back to
                // this activity.
                startActivity(intent);
                break;
        }
    }
}
