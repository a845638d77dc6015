/*
 * Runs the red envelope rain game for one activity. initViews reads the coin type, id, links and
 * video URL from the serialized activityInfo extra, registers on the default EventBus, and starts
 * a countdown timer and the falling-envelope view. Each envelope tap sends a grab request, and its
 * response updates the running count and total. A String event reaching onFinish, or a response
 * with inAct above 1, opens RainDialogActivity with the accumulated results; the shared finished
 * flag lets only the first of these do so. onDestroy unregisters, cancels the timer and stops the
 * rain.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.GrabRedEnvelope;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.RedEnvelope;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.widget_.MyCountDownTimer;
import com.dorrivik.mchat.widget_.redpacket.RedPacket;
import com.dorrivik.mchat.widget_.redpacket.RedPacketTest;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class RainingActivity extends EcBaseActivity {


    @BindView(R.id.mRedPacketTest)
    RedPacketTest mRedPacketTest;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_get_times)
    TextView tvGetTimes;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;
    @BindView(R.id.tv_count_timer)
    TextView tvCountTimer;

    private RedEnvelope.InfoEntity activityInfo;
    private Context context;
    private int coin;
    private String activityId;
    /**
     * grabNum and totalGrab hold the latest totals returned by the server, not a local tally, and
     * stay 0 until the first successful grab.
     */
    private int grabNum;
    private double totalGrab;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Set by whichever exit path runs first; onFinish and the grab response both check it, so
     * RainDialogActivity is started once.
     */
    private boolean finished;
    private String videoUrl;
    private String webUrl;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raining;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; otherwise the bus would go on holding and
        // delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        stopRedRain();
    }

    /**
     * Receives any String posted to the default EventBus, on the main thread. The message text is
     * ignored, so any such post ends the rain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(String msg) {
        if (finished) {
            return;
        }
        finished = true;
        Intent intent = new Intent(context, RainDialogActivity.class);
        intent.putExtra("grabNum", grabNum);
        intent.putExtra("totalGrab", totalGrab);
        intent.putExtra("coin", coin);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("activityId", activityId);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("content", content);
        startActivity(intent);
        AppLifeManager.getAppManager().finishActivity();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("红包雨");
        tvRight.setText("红包记录");
        // The launching intent must carry activityInfo as a RedEnvelope.InfoEntity; if it is
        // absent, the cast yields null and getCoin throws.
        activityInfo = (RedEnvelope.InfoEntity) getIntent().getSerializableExtra("activityInfo");
        coin = activityInfo.getCoin();
        activityId = activityInfo.getId();
        webUrl = activityInfo.getUrl();
        content = activityInfo.getContent();
        videoUrl = activityInfo.getVideoUrl();
        // Registration happens before the timer and the rain start, so onFinish can already
        // receive events once they are running.
        EventBus.getDefault().register(this);
        myCountDownTimer = new MyCountDownTimer(tvCountTimer, 60000, 1000, false);
        myCountDownTimer.start();
        startRedRain();
    }

    @Override
    protected void initEvent() {

    }


    /**
     * Runs on each envelope tap and relies on activityId having been set by initViews, since that
     * id is the only parameter sent to grabRedEnvelope.
     */
    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", activityId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<GrabRedEnvelope>> call = RetrofitFactory.getInstance(context).grabRedEnvelope(urlParams);
        new BaseCallback<GrabRedEnvelope>(call)
                .handleResponse(context, false, new BaseCallback.ResponseListener<GrabRedEnvelope>() {
                    @Override
                    public void onSuccess(GrabRedEnvelope grabRedEnvelope, String info) {
                        if (grabRedEnvelope != null) {
                            int inAct = grabRedEnvelope.getInAct();
                            // An inAct above 1 ends the game early: the timer is cancelled and the
                            // results screen opened. The extras carry grabNum and totalGrab from
                            // earlier responses, because this response's userData is read only
                            // after this block.
                            if (inAct > 1 && !finished) {
                                finished = true;
                                if (myCountDownTimer != null) {
                                    myCountDownTimer.cancel();
                                }
                                myCountDownTimer = null;
                                Intent intent = new Intent(context, RainDialogActivity.class);
                                intent.putExtra("grabNum", grabNum);
                                intent.putExtra("totalGrab", totalGrab);
                                intent.putExtra("coin", coin);
                                intent.putExtra("videoUrl", videoUrl);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("webUrl", webUrl);
                                intent.putExtra("content", content);
                                startActivity(intent);
                                AppLifeManager.getAppManager().finishActivity();
                            }
                            GrabRedEnvelope.UserDataEntity data = grabRedEnvelope.getUserData();
                            if (data != null) {
                                grabNum = data.getGrabNum();
                                totalGrab = data.getTotalGrab();
                                // This local coin comes from the response and only picks the label
                                // and toast wording; the coin field forwarded to the next screen
                                // stays the value from activityInfo.
                                int coin = data.getCoin();
                                tvGetTimes.setText("已抢红包 " + grabNum + " 次");
                                // Example: grabNum 3, totalGrab 1.5 and coin 1 show "已抢红包 3 次" and
                                // "获黄金币 1.5 枚".
                                tvGetNum.setText(coin == 1 ? "获黄金币 " + totalGrab + " 枚" : "获紫金币 " + totalGrab + " 枚");
                                // The toast shows money from userData, a value separate from the
                                // running totalGrab.
                                double money = data.getMoney();
                                if (coin == 1) {
                                    showToast(money + " 枚黄金币 ");
                                } else {
                                    showToast(money + " 枚紫金币 ");
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
    }

    /**
     * 开始
     */
    private void startRedRain() {
        mRedPacketTest.startRain(coin);//开启
        // Each tapped envelope calls initData, so one grab request is sent per tap.
        mRedPacketTest.setOnRedPacketClickListener(new RedPacketTest.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacket redPacket) {
                //点击红包
                Log.e("RainingActivity", "onRedPacketClickListener: 抢到红包");
                initData();
            }
        });
    }


    /**
     * 停止
     */
    private void stopRedRain() {
        mRedPacketTest.stopRainNow();
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                gotoActivity(RecordActivity.class);
                break;
        }
    }
}
