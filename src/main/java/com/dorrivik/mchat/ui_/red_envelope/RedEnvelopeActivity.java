/*
 * Drives the red-envelope rain entry screen. Each resume fetches the rain state from the server
 * and stores its two status codes, the activity info and the user's data. It also shows the time
 * description and parses the start time into a millisecond timestamp. A one-second Timer, started
 * once in initEvent, reads that timestamp on its own thread and opens MemberDialogActivity when
 * the start is between two and four seconds away. The grab button branches on the stored codes to
 * show a toast, start RainingActivity or open RainDialogActivity.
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
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.RedEnvelope;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.member_redpaper.MemberDialogActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.DateUtils;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import retrofit2.Call;

public class RedEnvelopeActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_rain_time)
    TextView tvRainTime;
    private Context context;
    private TimerTask task;
    /**
     * Timer for the start-time check; the task sets this field to null after it opens the dialog,
     * so onDestroy then skips the cancel.
     */
    private Timer timer;
    /**
     * Start of the rain in epoch milliseconds; it stays 0 until a fetch returns non-null info, and
     * the task treats 0 as not yet known.
     */
    private long timestampByTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    private static final String TAG = "RedEnvelopeActivity";
    /**
     * Server flag read in onViewClicked: any non-zero value keeps the grab button on the inAct
     * branch.
     */
    private int getIn;
    private RedEnvelope.InfoEntity info;
    private RedEnvelope.UserDataEntity userData;
    /**
     * Server activity state; going by the toasts, 1 is not started, 2 is ended, 3 is grab limit
     * reached, 4 is all envelopes taken, and 0 opens the rain.
     */
    private int inAct;

    /**
     * Cancelling stops the task from firing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("红包雨");
        tvRight.setText("红包记录");
        context = this;
    }

    @Override
    protected void initEvent() {
        timer = new Timer();
        // Final copy so the task cancels the Timer it runs on even after the field has been
        // nulled.
        final Timer runTimer = timer;
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "run: 计时中");
                Calendar nowCalendar = Calendar.getInstance();
                long timeInMillis = nowCalendar.getTimeInMillis();
                // Stops ticking once the start has passed; the > 0 check keeps the timer running
                // before the first fetch fills the timestamp.
                if (timestampByTime > 0 && timeInMillis > timestampByTime) {
                    runTimer.cancel();
                }
                // Example: a start at 10:00:00.000 and a tick at 09:59:57.000 give 3000, inside
                // the open 2000 to 4000 window, so the dialog opens; cancelling right after keeps
                // a second tick in the window from opening it again.
                if (timestampByTime - timeInMillis > 2000 && timestampByTime - timeInMillis < 4000) {
                    gotoActivity(MemberDialogActivity.class);
                    runTimer.cancel();
                    timer=null;
                }
            }
        };
        // Scheduled once: every resume fetches again, and a task cannot be scheduled twice.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps inAct, getIn and the start timestamp current after
        // returning from screens this activity opens.
        getData();
    }

    @Override
    protected void initData() {

    }

    private void getData() {

        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<RedEnvelope>> call = RetrofitFactory.getInstance(context).getRedEnvelopeRain(urlParams);

        new BaseCallback<RedEnvelope>(call).handleResponse(context, false,
                new BaseCallback.ResponseListener<RedEnvelope>() {
                    @Override
                    public void onSuccess(RedEnvelope info, String msg) {
                        if (info != null) {
                            inAct = info.getInAct();
                            getIn = info.getGetIn();
                            RedEnvelopeActivity.this.info = info.getInfo();

                            userData = info.getUserData();

                            // Without info neither the label nor the timestamp changes, so the
                            // task keeps the value from the previous fetch.
                            if (RedEnvelopeActivity.this.info != null) {
                                String startTime = RedEnvelopeActivity.this.info.getStartTime();
                                String timeDescr = RedEnvelopeActivity.this.info.getTimeDescr();

                                tvRainTime.setText(timeDescr);

                                // Read by the timer task on every tick.
                                timestampByTime = DateUtils.getTimestampByTime(startTime, "yyyy-MM-dd HH:mm:ss");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.tv_get, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_get:
                // Trace: inAct 1 or 2 shows its toast whatever getIn is; inAct 0 with getIn 0
                // starts RainingActivity; inAct 3 or 4 shows its toast only when getIn is
                // non-zero, and with getIn 0 falls to the else branch.
                if (inAct <= 2 || getIn != 0) {
                    if (inAct == 1) {
                        showToast("活动时间未到");
                    } else if (inAct == 2) {
                        showToast("活动已过时间");
                    } else if (inAct == 3) {
                        showToast("超出可抢次数");
                    } else if (inAct == 4) {
                        showToast("红包全被抢完了");
                    } else if (inAct == 0) {
                        // The whole info entity goes under activityInfo, so RedEnvelope.InfoEntity
                        // must be Serializable or Parcelable for this putExtra to compile.
                        Intent intent = new Intent(context, RainingActivity.class);
                        intent.putExtra("activityInfo", info);
                        startActivity(intent);
                    }
                } else {
                    // Sends the user's grab counts plus the activity's coin, video and web links,
                    // id and content, with isNotget set to true on this path.
                    Intent intent = new Intent(context, RainDialogActivity.class);
                    intent.putExtra("grabNum", userData.getGrabNum());
                    intent.putExtra("totalGrab", userData.getTotalGrab());
                    intent.putExtra("coin", info.getCoin());
                    intent.putExtra("videoUrl", info.getVideoUrl());
                    intent.putExtra("activityId", info.getId());
                    intent.putExtra("webUrl", info.getUrl());
                    intent.putExtra("content", info.getContent());
                    intent.putExtra("isNotget", true);
                    startActivity(intent);
                }

                break;
            case R.id.tv_right:
                gotoActivity(RecordActivity.class);
                break;
        }
    }
}
