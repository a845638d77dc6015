/*
 * Shows the amount won in a red envelope rain and claims it. initViews reads the amount, coin
 * type, activity id and links from the launch intent. initData posts the activity id to
 * getInAccount and toasts the outcome. The click handler either closes this screen along with
 * RainDialogActivity and RedEnvelopeActivity, or opens the web link. RainDialogActivity opens this
 * screen when it has no video URL.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.WebViewActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class AdvertisingActivity extends EcBaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_coin)
    TextView tvCoin;


    private String webUrl;
    private String videoUrl;
    /**
     * 1 selects the M amount suffix and the gold coin label; any other value, including the
     * default 0 when the extra is absent, selects Y.
     */
    private int coin;
    private double totalGrab;
    private Context context;
    private String activityId;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        videoUrl = intent.getStringExtra("videoUrl");
        totalGrab = intent.getDoubleExtra("totalGrab", 0);
        coin = intent.getIntExtra("coin", 0);
        activityId = intent.getStringExtra("activityId");
        content = intent.getStringExtra("content");
        // Example: totalGrab 3.0 with coin 1 shows "3.0 M", because a double concatenated into a
        // string keeps its decimal part.
        if (coin == 1) {
            tvMoney.setText(totalGrab + " M");
            tvCoin.setText("黄金币");
        } else {
            tvMoney.setText(totalGrab + " Y");
            tvCoin.setText("紫金币");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", activityId);
        // The id goes out as the RequestBody map that AjaxParams builds, the same form
        // RainingActivity and RecordActivity send.
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).getInAccount(urlParams);
        new BaseCallback<Object>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o, String info) {
                        showToast("领取成功");
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.iv_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes more than this screen: RainDialogActivity and RedEnvelopeActivity
                // are also finished by class, so back does not return to them.
                AppLifeManager.getAppManager().finishActivity();
                AppLifeManager.getAppManager().finishActivity(RainDialogActivity.class);
                AppLifeManager.getAppManager().finishActivity(RedEnvelopeActivity.class);
                break;
            case R.id.iv_see_more:
                // Without a webUrl extra the see-more tap does nothing; when there is one, content
                // is passed along to WebViewActivity.
                if (webUrl != null) {
                    WebViewActivity.startActivity(this, webUrl, content);
                }
                break;
        }
    }
}
