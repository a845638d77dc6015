/*
 * Plays one video from a URL passed in the intent. When the caller marks the video as an advert,
 * it also claims a coin reward after a fixed wait. initViews reads url, name, advertId and isAdver
 * and prepares the JzvdStd player, and initEvent starts a one-shot Timer only when isAdver is
 * true. If the claim returns a body, the activity opens GetRedPacketActivity with the amount and
 * finishes. onDestroy cancels the timer, so leaving early sends no claim.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.ReceivePackage;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import retrofit2.Call;

public class VideoPlayActivity extends EcBaseActivity {
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    private String name;
    private String url;
    /**
     * Created only when isAdver is true and otherwise left null, which onDestroy checks before
     * cancelling.
     */
    private Timer timer;
    private String advertId;
    private boolean isAdver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        advertId = getIntent().getStringExtra("advertId");
        // Defaults to false when the extra is absent, as when this screen is opened from
        // VideoDetailActivity.
        isAdver = getIntent().getBooleanExtra("isAdver", false);
        tvTitle.setText(name);

        videoplayer.setUp(url, name, 0);
        videoplayer.thumbImageView.setImageResource(R.mipmap.ic_launcher);
        videoplayer.onCompletion();
    }

    @Override
    protected void initEvent() {
        if (isAdver) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                // Runs once on the Timer's own background thread, 40000 ms after initEvent; the request
                // (its progress dialog needs a looper) is made on the main thread.
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //滚动40s领红包
                            AjaxParams ajaxParams = new AjaxParams(context);
                            ajaxParams.put("type", 1);
                            // advertId is sent as serviceId; it is null if the caller set isAdver
                            // without an advertId extra.
                            ajaxParams.put("serviceId", advertId);
                            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                            Call<HttpBaseBean<ReceivePackage>> call = RetrofitFactory.getInstance(context).receivePackage(urlParams);
                            new BaseCallback(call).handleResponse(context, new BaseCallback.ResponseListener<ReceivePackage>() {
                                @Override
                                public void onSuccess(ReceivePackage receivePackage, String info) {
                                    // A null body opens nothing and keeps this screen open, the
                                    // same as a failure except that no toast is shown.
                                    if (receivePackage != null) {
                                        double money = receivePackage.getMoney();
                                        Intent intent = new Intent(context, GetRedPacketActivity.class);
                                        // The amount is truncated by the cast, not rounded: a
                                        // money value of 2.9 appears as 2 in the message.
                                        intent.putExtra("msg", ((int) money) + "个金币");
                                        intent.putExtra("coin", 1);
                                        intent.putExtra("isMine", false);
                                        intent.putExtra("isRedPacket", false);
                                        VideoPlayActivity.this.startActivity(intent);
                                        AppLifeManager.getAppManager().finishActivity();
                                    }
                                }

                                @Override
                                public void onFailure(String info) {
                                    showToast(info);
                                }
                            });
                        }
                    });
                }
            };
            // The delay counts from initEvent, not from playback, so the wait runs even while the
            // video is paused or still loading.
            timer.schedule(task, 40000);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // JzvdStd.backPress returns true when the player handles the press itself; only otherwise
        // does the activity's own back handling run.
        if (!JzvdStd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static, so any JzvdStd player is released whenever this screen
        // leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel discards the pending task, so closing the screen before 40 s sends no
        // claim. The null check covers screens opened without isAdver.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
