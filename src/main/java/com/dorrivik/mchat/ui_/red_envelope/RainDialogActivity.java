/*
 * Shows the result of a red envelope rain, with the number of envelopes grabbed and the total,
 * then passes the same activity data on. Its values arrive as intent extras from RainingActivity.
 * Tapping get forwards them to VideoPlayerActivity when a video URL is present, otherwise to
 * AdvertisingActivity, and then calls finishActivity. The record button opens RecordActivity.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class RainDialogActivity extends EcBaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * These fields hold the extras only so that the get tap can copy them unchanged into the next
     * screen's intent.
     */
    private int grabNum;
    private double totalGrab;
    private int coin;
    private String videoUrl;
    private Context context;
    private String activityId;
    private String webUrl;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rain_dialog;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("红包雨");
        tvRight.setText("红包记录");
        Intent intent = getIntent();
        grabNum = intent.getIntExtra("grabNum", 0);
        totalGrab = intent.getDoubleExtra("totalGrab", 0);
        coin = intent.getIntExtra("coin", 0);
        videoUrl = intent.getStringExtra("videoUrl");
        activityId = intent.getStringExtra("activityId");
        webUrl = intent.getStringExtra("webUrl");
        content = intent.getStringExtra("content");
        // A true isNotget replaces tvText with the unclaimed-envelopes notice; when it is false,
        // tvText is left untouched.
        boolean isNotget = intent.getBooleanExtra("isNotget", false);
        if (isNotget) {
            tvText.setText("---------   您还有未领取的   ---------");
        }
        // Example: grabNum 4 and totalGrab 12.5 with coin 1 show "4个红包" and "M 12.5"; with coin 0
        // the amount reads "Y 12.5".
        tvNum.setText(grabNum + "个红包");
        tvMoney.setText(coin == 1 ? "M " + totalGrab : "Y " + totalGrab);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {


    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_get, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                // RecordActivity is opened with no extras, because it fetches its list page by
                // page on its own.
                gotoActivity(RecordActivity.class);
                break;
            case R.id.iv_get:
                // A null or empty videoUrl leads to AdvertisingActivity instead of the player.
                // Both branches pass the same six extras, and the next screen reads them back by
                // these key names.
                if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("totalGrab", totalGrab);
                    intent.putExtra("coin", coin);
                    intent.putExtra("webUrl", webUrl);
                    intent.putExtra("content", content);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AdvertisingActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("totalGrab", totalGrab);
                    intent.putExtra("coin", coin);
                    intent.putExtra("webUrl", webUrl);
                    intent.putExtra("content", content);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                }
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_close:
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }
}
