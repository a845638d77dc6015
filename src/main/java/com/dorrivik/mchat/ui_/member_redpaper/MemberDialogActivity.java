/*
 * Shows a four-second countdown before the member red-packet rain. initViews reads the type and
 * the MemberActivity from the launching intent, and initEvent starts a timer that swaps the
 * countdown image each second. When the timer finishes, the screen opens MemberRainActivity with
 * the same MemberActivity, but only for type 1102, and then calls AppLifeManager's finishActivity.
 * onDestroy cancels the timer so that it cannot fire onFinish after the screen is gone.
 */
package com.dorrivik.mchat.ui_.member_redpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.MemberActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

public class MemberDialogActivity extends EcBaseActivity {

    @BindView(R.id.iv_timer)
    ImageView ivTimer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Context context;
    private int type;
    private MemberActivity memberActivity;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_dialog;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        context = this;

        tvTitle.setText("会员疯抢红包");
        tvRight.setText("我的会员");

        // The type defaults to 0 when the extra is absent, which makes the end of the timer skip
        // the rain screen.
        type = getIntent().getIntExtra("type", 0);
        memberActivity = (MemberActivity) getIntent().getSerializableExtra("memberActivity");

    }

    @Override
    protected void initEvent() {
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds; for
                // example, 2600 ms gives 2 and shows the second image, and any value outside 1 to
                // 3 leaves the image unchanged.
                long time = millisUntilFinished / 1000;
                if (time == 3) {
                    ivTimer.setImageResource(R.mipmap.ic_game_begin3);
                } else if (time == 2) {
                    ivTimer.setImageResource(R.mipmap.ic_game_begin2);
                } else if (time == 1) {
                    ivTimer.setImageResource(R.mipmap.ic_game_begin1);
                }
            }

            @Override
            public void onFinish() {

                if(type == 1102) {
                    Intent intent2 = new Intent(context, MemberRainActivity.class);
                    intent2.putExtra("memberActivity", memberActivity);
                    startActivity(intent2);
                }

                AppLifeManager.getAppManager().finishActivity();

            }
        }.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting the rain screen after this one is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
