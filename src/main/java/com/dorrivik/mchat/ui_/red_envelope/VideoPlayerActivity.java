/*
 * Plays the advertisement video named by the videoUrl extra in a JzvdStd player while a
 * MyCountDownTimer drives tvCountTimer. The skip button stays hidden until any String arrives on
 * the default EventBus. Pressing it forwards the received extras to AdvertisingActivity and closes
 * this screen. The bus registration made in initViews is undone in onDestroy.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.widget_.MyCountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    private Context context;
    private String videoUrl;
    private String content;
    private String webUrl;
    private double totalGrab;
    private int coin;
    private String activityId;
    private MyCountDownTimer myCountDownTimer;
    @BindView(R.id.tv_count_timer)
    TextView tvCountTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player2;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer touches tvCountTimer after the screen is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted to the default bus reveals the skip button; the value itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onFinish(String finish) {
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("视频广告");
        tvRight.setText("跳过");

        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        videoUrl = intent.getStringExtra("videoUrl");
        // getDoubleExtra returns 0.0 when the extra is missing or was stored as another type; coin
        // likewise falls back to 0.
        totalGrab = intent.getDoubleExtra("totalGrab", 0.0);
        coin = intent.getIntExtra("coin", 0);
        activityId = intent.getStringExtra("activityId");
        content = intent.getStringExtra("content");

        // Stays hidden until onFinish runs.
        tvRight.setVisibility(View.GONE);
        EventBus.getDefault().register(this);

        myCountDownTimer = new MyCountDownTimer(tvCountTimer, 40000, 1000, false);
        myCountDownTimer.start();
        videoplayer.setUp(videoUrl, "", 0);
        videoplayer.onCompletion();
        // Playback starts at once with an empty title, without waiting for a tap.
        videoplayer.startVideo();
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, such as by leaving
        // fullscreen; only otherwise does the screen close.
        if (!JzvdStd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback when the screen leaves the foreground; playback is started
        // only in initViews, so it does not resume on return.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {


    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                // Passes on the six extras read in initViews unchanged, then closes this screen
                // with the same call the back arrow uses.
                Intent intent = new Intent(context, AdvertisingActivity.class);
                intent.putExtra("webUrl", webUrl);
                intent.putExtra("content", content);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("totalGrab", totalGrab);
                intent.putExtra("coin", coin);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }
}
