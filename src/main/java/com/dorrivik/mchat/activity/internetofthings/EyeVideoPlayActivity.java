/*
 * Plays a live stream with EZUIKit's EZUIPlayer. initViews reads the url array from the intent,
 * installs a centred progress spinner as the loading view and initialises the SDK with an app key,
 * then fetches settings with getBaseSetInfo. Only after that succeeds does it set the access
 * token, register this activity as the player callback, set url[1] and start playing. onStop stops
 * playback and records whether to restart it, onResume restarts it, and onDestroy releases the
 * player.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.LogUtils;

import java.util.Calendar;

import retrofit2.Call;

public class EyeVideoPlayActivity extends MPBaseActivity implements EZUIPlayer.EZUIPlayerCallBack {

    private EZUIPlayer mPlayer;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Set in onStop and cleared in onResume, so a stream that was playing is restarted once after
     * the screen returns.
     */
    private boolean isResumePlay = false;
    /**
     * Filled by EyeDetailActivity with the normal URL at index 0 and the HD URL at index 1; only
     * index 1 is played.
     */
    private String[] url;
    /**
     * Overwritten with the server's value in initYingshi before it is given to EZUIKit.
     */
    private String accessToken = "YOUR_ACCESS_TOKEN";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        url = getIntent().getStringArrayExtra("url");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mPlayer = (EZUIPlayer) findViewById(R.id.player_ui);
        tvTitle.setText("千里眼直播");
        mPlayer.setLoadingView(initProgressBar());
        // The SDK is initialised before the token request starts, so it is ready when the token
        // and URL are set.
        EZUIKit.initWithAppKey(getApplication(), "YOUR_APP_KEY");

        initYingshi();

    }

    @Override
    protected void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPlaySuccess() {
    }

    @Override
    public void onPlayFail(EZUIError ezuiError) {
        // The SDK's error text goes to the log, while the user only sees a generic toast.
        LogUtils.e(ezuiError.getErrorString());
        showToast("播放失败，可能是摄像头已经关闭");
    }

    @Override
    public void onVideoSizeChange(int i, int i1) {

    }

    @Override
    public void onPrepared() {
        // Starts playback as soon as the player reports it is prepared.
        mPlayer.startPlay();
    }

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    @Override
    public void onPlayFinish() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isResumePlay) {
            // The flag is cleared first so a later resume without a new stop does not restart
            // playback.
            isResumePlay = false;
            mPlayer.startPlay();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // resume playback later unless the player was already stopped (2) or paused (4)
        if (mPlayer.getStatus() != 2 && mPlayer.getStatus() != 4) {
            isResumePlay = true;
        }
        // Playback is always stopped when the screen is no longer visible, whatever the flag says.
        mPlayer.stopPlay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed.
        mPlayer.releasePlayer();
    }


    private ProgressBar initProgressBar() {
        ProgressBar mProgressBar = new ProgressBar(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the spinner in the player's RelativeLayout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        mProgressBar.setLayoutParams(lp);
        return mProgressBar;
    }

    private void initYingshi() {
        Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
        new BaseCallback<BaseSet>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                accessToken = baseSet.getYsAccessToken();
                EZUIKit.setAccessToken(accessToken);

                mPlayer.setCallBack(EyeVideoPlayActivity.this);
                // Plays the HD URL; setting it after the token ensures the player is authorised
                // before startPlay.
                mPlayer.setUrl(url[1]);
                mPlayer.startPlay();
            }

            @Override
            public void onFailure(String msg) {
                // On failure no URL or callback is set, so nothing plays and only the message is
                // shown.
                showToast(msg);
            }
        });

    }

}
