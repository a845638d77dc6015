/*
 * Runs the money-tree screen. initData fetches the tree info and fills the coin total and the
 * daily message. The shake button posts a second request, and a successful shake plays the
 * preloaded sound, adds barrage lines for the wind level and reward, and swaps in a wind
 * animation. It then schedules a delayed return to the idle image and calls initData again so the
 * totals refresh. The MediaPlayer and Handler are shared across these callbacks and are released
 * or cleared in onDestroy.
 */
package com.dorrivik.mchat.ui_.tree;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.TreeInfo;
import com.dorrivik.mchat.been_.TreeShake;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 摇钱树
 */
public class TreeMainActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    /**
     * Holds this activity so the anonymous response listener and the delayed runnable can pass it
     * to Glide.
     */
    private Context context;
    private RequestOptions options;
    /**
     * MediaPlayer.create returns null if the sound resource can't be prepared, and onDestroy also
     * nulls this field, so every use checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity, so the delayed reset runs where views may be touched.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("摇钱树");

        context = this;

        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);//设置缓存;

        Glide.with(this).load("https://assets.example/images/tree_idle.gif").into(ivIcon);


        //生成对象

        mediaPlayer= MediaPlayer.create(context,R.raw.ic_tree);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Cancels every pending reset runnable so none reloads the image or clears the barrage
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling after release makes a shake response that arrives late skip start() through
            // its null check.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(this);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<TreeInfo>> call = RetrofitFactory.getInstance(this).treeInfo(params);
        new BaseCallback<>(call).handleResponse(this, false, new BaseCallback.ResponseListener<TreeInfo>() {
            @Override
            public void onSuccess(TreeInfo info, String msg) {
                // A null body leaves the previous total and message unchanged.
                if (info != null) {
                    double money = info.getMoney();

                    // Concatenating a double uses Java's default formatting, so 12.5 shows as
                    // "12.5" and a whole 3 shows as "3.0".
                    tvMoney.setText(money+"");

                    int leftTimes = info.getLeftTimes();

                    // With money 3.0 and leftTimes 2, the message embeds "3.0" as the coins earned
                    // today and "2" as the remaining chances.
                    tvMsg.setText("您今天已经获取" + money + "黄金币，还有" + leftTimes + "次机会。");
                }
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_btn:

                AjaxParams ajaxParams = new AjaxParams(this);
                Map<String, RequestBody> params = ajaxParams.getUrlParams();
                Call<HttpBaseBean<TreeShake>> call = RetrofitFactory.getInstance(this).TreeShake(params);
                new BaseCallback<>(call).handleResponse(this, new BaseCallback.ResponseListener<TreeShake>() {
                    @Override
                    public void onSuccess(TreeShake info, String msg) {
                        // windLev picks the label and animation. Level 1 uses the breeze
                        // animation, and levels 2 to 4 share the wind animation with different
                        // labels. Any other value adds no wind lines and keeps the current image.
                        // Each label is added twice.
                        int windLev = info.getWindLev();
                        double reward = info.getReward();

                        if (mediaPlayer != null) {
                            // Plays the preloaded tree sound for each successful shake.
                            mediaPlayer.start();
                        }

                        if (windLev == 1) {
                            barrageView.addBarrage(new Barrage("风力等级:微风", R.color.white));
                            barrageView.addBarrage(new Barrage("风力等级:微风", R.color.white));
                            Glide.with(context).load("https://assets.example/images/tree_breeze.gif").into(ivIcon);
                        }
                        else if (windLev == 2) {
                            barrageView.addBarrage(new Barrage("风力等级:大风", R.color.white));
                            barrageView.addBarrage(new Barrage("风力等级:大风", R.color.white));
                            Glide.with(context).load("https://assets.example/images/tree_wind.gif").into(ivIcon);
                        }
                        else if (windLev == 3) {
                            barrageView.addBarrage(new Barrage("风力等级:强风", R.color.white));
                            barrageView.addBarrage(new Barrage("风力等级:强风", R.color.white));
                            Glide.with(context).load("https://assets.example/images/tree_wind.gif").into(ivIcon);
                        }
                        else if (windLev == 4) {
                            barrageView.addBarrage(new Barrage("风力等级:狂风", R.color.white));
                            barrageView.addBarrage(new Barrage("风力等级:狂风", R.color.white));
                            Glide.with(context).load("https://assets.example/images/tree_wind.gif").into(ivIcon);
                        }

                        // The reward line always follows, whatever the wind level. A reward of 0.5
                        // appears as "0.5" inside the text.
                        barrageView.addBarrage(new Barrage("获得" + reward + "黄金币", R.color.white));
                        barrageView.addBarrage(new Barrage("获得" + reward + "黄金币", R.color.white));

                        // After 4000 ms the idle animation returns and all barrage lines are
                        // cleared. Each shake posts its own reset, and pending resets are
                        // cancelled only when the screen is destroyed.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Glide.with(context).load("https://assets.example/images/tree_idle.gif").into(ivIcon);
                                barrageView.removeAllViewsInLayout();
                            }
                        }, 4000);

                        // Re-fetches the tree info so the total and remaining-chances text include
                        // this shake.
                        initData();

                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed shake only shows the error. The sound, image and barrage stay
                        // as they were.
                        showToast(error);
                    }
                });
                break;
        }
    }
}
