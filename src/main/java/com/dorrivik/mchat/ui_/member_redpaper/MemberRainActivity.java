/*
 * Runs the member red-packet rain. initViews fills the counters from the MemberActivity in the
 * intent, queues its grab records as barrage lines and starts the rain, and each packet-click
 * callback calls getData, which posts the current coin value to getMemberRedPack. The reply
 * refreshes the counters and calls finishActivity for inAct codes 1, 2 and 4, for code 3 with no
 * money, or when leftNum falls below 1. When coin kind 1 runs out while kind 2 remains, the reply
 * pauses the rain for four seconds and restarts it with coin 2. The fields mjlNum, yjlNum and coin
 * carry this state between replies.
 */
package com.dorrivik.mchat.ui_.member_redpaper;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MemberActivity;
import com.dorrivik.mchat.been_.MemberRedPack;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.red_envelope.RecordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.widget_.redpacket.RedPacket;
import com.dorrivik.mchat.widget_.redpacket.RedPacketTest;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 会员疯抢红包
 */
public class MemberRainActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.mRedPacketTest)
    RedPacketTest mRedPacketTest;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_mjl_num)
    TextView tvMjlNum;
    @BindView(R.id.tv_yjl_num)
    TextView tvYjlNum;

    private Context context;
    private MemberActivity memberActivity;
    /**
     * These are the remaining counts for coin kinds 1 and 2, taken from the intent at start and
     * then from each reply; startRedRain and the switch in getData choose coin from them.
     */
    private int mjlNum;
    private int yjlNum;
    /**
     * The coin kind is sent with each grab and used by the rain; it is 1 or 2 once chosen and 0
     * until then.
     */
    private int coin;
    /**
     * The timer is created only when coin switches from 1 to 2 and is null otherwise, hence the
     * check in onDestroy.
     */
    private CountDownTimer restartTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_rain;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;

        tvTitle.setText("疯抢红包");
        tvRight.setText("红包记录");
        memberActivity = (MemberActivity) getIntent().getSerializableExtra("memberActivity");

        // Without the intent extra, the counters keep their layout text and both counts stay 0.
        if(memberActivity != null) {
            tvTotalNum.setText("你有 " + memberActivity.getTotalNum() + " 次抢红包机会");
            tvNum.setText("已抢红包 " + memberActivity.getGrabNum() +
                    " 次，还有 " + memberActivity.getLeftNum() + " 次机会");
            tvMjlNum.setText("获黄金币 " + memberActivity.getMjl() + " 枚");
            tvYjlNum.setText("获紫金币 " + memberActivity.getYjl() + " 枚");

            mjlNum = memberActivity.getMjlNum();
            yjlNum = memberActivity.getYjlNum();

            List<String> grabRecord = memberActivity.getGrabRecord();
            // Each record becomes one barrage entry in the same color; getGrabRecord must return a
            // list here.
            for (int i = 0; i < grabRecord.size(); i++) {
                barrageView.addBarrage(new Barrage(grabRecord.get(i), R.color.yellow2, true));
            }
        }

        startRedRain();
    }

    /***
     * 开始下雨
     */
    private void startRedRain() {
        // Kind 1 wins when both counts are positive; for example, mjlNum 0 and yjlNum 3 give coin
        // 2. With both at 0, coin keeps its previous value, which is 0 on the first call from
        // initViews.
        if(mjlNum > 0) {
            coin = 1;
        } else if(yjlNum > 0) {
            coin = 2;
        }

        mRedPacketTest.startRain(coin);
        // The listener is set once, from initViews, and is the only path to getData in this class;
        // each packet click sends one request.
        mRedPacketTest.setOnRedPacketClickListener(new RedPacketTest.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClickListener(RedPacket redPacket) {
                Log.e("RainingActivity", "onRedPacketClickListener: 抢到红包");

                getData();
            }
        });
    }

    /**
     * 结束下雨
     */
    private void stopRedRain() {
        mRedPacketTest.stopRainNow();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /***
     * 领取会员红包
     */
    public void getData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // The coin kind is the only parameter added here.
        ajaxParams.put("coin", coin);

        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MemberRedPack>> call = RetrofitFactory.getInstance(context).getMemberRedPack(params);
        new BaseCallback<MemberRedPack>(call).handleResponse(context, false, new BaseCallback.ResponseListener<MemberRedPack>() {
            @Override
            public void onSuccess(MemberRedPack model, String info) {
                if(model != null) {
                    int inAct = model.getInAct();
                    // These are the same inAct codes that MemberRedPaperActivity checks before
                    // opening the rain. Each shows its message and ends the activity. Code 3 with
                    // money is the last chance spent, which the check below ends.
                    if(inAct == 1) {
                        showToast("活动时间未到");
                        AppLifeManager.getAppManager().finishActivity();
                        return;
                    } else if(inAct == 2) {
                        showToast("活动已过时间");
                        AppLifeManager.getAppManager().finishActivity();
                        return;
                    } else if(inAct == 3 && model.getMoney() <= 0) {
                        showToast("超出可抢次数");
                        AppLifeManager.getAppManager().finishActivity();
                        return;
                    } else if(inAct == 4) {
                        showToast("红包全被抢完了");
                        AppLifeManager.getAppManager().finishActivity();
                        return;
                    }

                    if(model.getLeftNum() < 1) {
                        showToast("超出可抢次数");
                        AppLifeManager.getAppManager().finishActivity();
                    }

                    tvTotalNum.setText("你有 " + model.getTotalNum() + " 次抢红包机会");
                    tvNum.setText("已抢红包 " + model.getGrabNum() + " 次,\n还有 " + model.getLeftNum() + " 次机会");

                    // The totals are printed as doubles, so a total of five shows as 5.0.
                    double mjl = model.getMjl();
                    double yjl = model.getYjl();
                    tvMjlNum.setText("获黄金币 " + mjl + " 枚");
                    tvYjlNum.setText("获紫金币 " + yjl + " 枚");

                    double money = model.getMoney();
                    // Any coin other than 1, including 0, is announced as the second coin kind.
                    if(coin == 1) {
                        showToast(money + " 枚黄金币 ");
                    } else {
                        showToast(money + " 枚紫金币");
                    }

                    mjlNum = model.getMjlNum();
                    yjlNum = model.getYjlNum();

                    // Example: with coin 1, a reply with mjlNum 0 and yjlNum 2 stops the rain,
                    // switches to coin 2 and restarts after four seconds; with yjlNum 0 the rain
                    // keeps running on coin 1.
                    if(coin == 1 && (mjlNum < 1) && (yjlNum > 0)) {
                        stopRedRain();

                        // Coin is set before the timer starts, so onFinish, which reads the field,
                        // restarts the rain with coin 2.
                        coin = 2;

                        restartTimer = new CountDownTimer(4000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                mRedPacketTest.startRain(coin);
                            }
                        }.start();
                    }
                }

            }

            @Override
            public void onFailure(String info) {
                // A failure only shows the message; the counters, coin and rain stay as they were.
                showToast(info);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both ids arrive through the shared listener in the binding; tv_right opens
        // RecordActivity.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                gotoActivity(RecordActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer exists only after a coin switch; cancelling it stops onFinish from restarting
        // the rain after destruction.
        if (restartTimer != null) {
            restartTimer.cancel();
        }
        stopRedRain();
    }

}
