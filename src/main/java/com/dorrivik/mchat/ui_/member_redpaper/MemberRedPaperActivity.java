/*
 * Entry screen for the member red-packet event. Each onResume fetches the current MemberActivity
 * from the server and keeps it along with its inAct code. A tap on iv_get uses that cached result
 * to show a status message or to open MemberDialogActivity with type 1102. The tv_right button
 * forwards the clubCode and club values from the launching intent to MyMemberShipActivity.
 */
package com.dorrivik.mchat.ui_.member_redpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MemberActivity;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.club.MyMemberShipActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 会员疯抢红包
 */
public class MemberRedPaperActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_rain_time)
    TextView tvRainTime;

    private Context context;
    /**
     * This is copied from the last non-null reply; it stays at its previous value (0 at first)
     * when a reply carries no model.
     */
    private int inAct;
    /**
     * Holds the last reply's model, which may be null; it is also null until the first reply
     * arrives, and iv_get treats null as no activity.
     */
    private MemberActivity memberActivity2;
    private String clubCode;
    private int club;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_envelope_war;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;

        tvTitle.setText("会员疯抢红包");
        tvRight.setText("我的会员");

        Intent intent = getIntent();
        clubCode = intent.getStringExtra("clubCode");
        club = intent.getIntExtra("club", 0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in initData refreshes inAct every time the screen comes back
        // to the front, for example after the rain screen closes.
        getData();
    }

    /***
     * 获取会员疯抢红包信息
     */
    private void getData() {
        AjaxParams ajaxParams = new AjaxParams(context);

        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MemberActivity>> call = RetrofitFactory.getInstance(context).getMemberActivity(params);
        // The reply arrives asynchronously, so a tap on iv_get before it lands sees the previous
        // value or null.
        new BaseCallback<MemberActivity>(call).handleResponse(context, new BaseCallback.ResponseListener<MemberActivity>() {
            @Override
            public void onSuccess(MemberActivity model, String info) {
                memberActivity2 = model;
                if(model != null) {
                    inAct = model.getInAct();
                }
            }

            // Errors leave both cached fields unchanged.
            @Override
            public void onFailure(String info) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(context, MyMemberShipActivity.class);
                intent.putExtra("clubCode", clubCode);
                intent.putExtra("club", club);
                startActivity(intent);
                break;
            case R.id.iv_get:
                // inAct codes 1 to 4 only show a message, any value outside 0 to 4 does nothing,
                // and only 0 opens the countdown.
                if(memberActivity2 != null) {
                    if (inAct == 1) {
                        showToast("活动时间未到");
                    } else if (inAct == 2) {
                        showToast("活动已过时间");
                    } else if (inAct == 3) {
                        showToast("超出可抢次数");
                    } else if (inAct == 4) {
                        showToast("红包全被抢完了");
                    } else if (inAct == 0) {
                        Intent intent2 = new Intent(context, MemberDialogActivity.class);
                        intent2.putExtra("memberActivity", memberActivity2);
                        // MemberDialogActivity opens the rain screen only for this type value.
                        intent2.putExtra("type", 1102);
                        startActivity(intent2);
                    }
                } else {
                    showToast("暂无活动");
                }
                break;
        }
    }

}
