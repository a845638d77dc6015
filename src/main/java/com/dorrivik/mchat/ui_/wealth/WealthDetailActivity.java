/*
 * Shows the balance and transaction list of one wealth account, picked by the "type", "coin",
 * "title" and "balance" extras, lets the user filter the list by a date range, and opens the
 * withdrawal screen. initViews reads the extras, styles the header and builds the list adapter;
 * initEvent sets up two chained date pickers and pull-to-refresh; initData fetches the detail list
 * for the current type, coin and range and appends it to the adapter. RefreshData serves both as
 * the pull-to-refresh action and as an EventBus subscriber, registered in initViews and
 * unregistered in onDestroy, and it reloads the balance and then the list. startTime and endTime
 * are shared by the pickers and initData.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.been_.WealthDetail;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget.timepick.CustomDatePicker;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WealthDetailActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private Intent intent;
    /**
     * type and coin come from the extras with default 0, go into every detail request and are
     * forwarded to WithdrawActivity; coin 1 means MJL here, any other value YJL.
     */
    private int type, coin;
    /**
     * Starts as the "balance" extra, may be replaced by RefreshData, and is handed to
     * WithdrawActivity as the most that can be withdrawn.
     */
    private double balance;
    private RecyclerAdapter<WealthDetail> adapter;
    /**
     * The first picker chooses the start date and then opens the second for the end date.
     */
    private CustomDatePicker customDatePicker, customDatePicker2;
    /**
     * Both hold "yyyy-MM-dd" dates. startTime stays null until a valid range is picked; endTime
     * starts as today.
     */
    private String startTime, endTime;
    /**
     * Start date from the first picker, copied into startTime only once the end date passes the
     * order check.
     */
    private String pickedStartTime;
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Kept so that the adapter, Glide and the request callbacks inside anonymous classes can
        // reach the activity.
        context = this;
        // A String posted on the default bus, such as the one WithdrawActivity posts after a
        // withdrawal, reaches RefreshData while this screen is registered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        coin = intent.getIntExtra("coin", 0);
        // The title extra is required: if it is missing, title is null and the equals checks below
        // throw.
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        balance = intent.getDoubleExtra("balance", 0);
        // Concatenation uses Double's text form, so a balance of 100 shows "100.0" and 12.5 shows
        // "12.5".
        tvBalance.setText(balance + "");

        if (coin == 1) {
            tvType.setText("MJL");
        } else {
            tvType.setText("YJL");
        }

        // Each of the two known titles gets a fixed label and background, and the second also
        // restyles the commit button; any other title is shown as is over the third background.
        if (title.equals("黄金盆")) {
            tvName.setText("聚宝盆-黄金盆");
            ivBg.setImageResource(R.mipmap.yellpot_img_bg);
        } else if (title.equals("紫金盆")) {
            tvName.setText("聚宝盆-紫金盆");
            ivBg.setImageResource(R.mipmap.purpot_img_bg);
            tvCommit.setBackgroundResource(R.drawable.shape_commit_pur_bg);

        } else {
            tvName.setText(title);
            ivBg.setImageResource(R.mipmap.pig_img_bg);
        }

        // type 2 switches the three header texts to the base_title color.
        if (type==2) {
            tvName.setTextColor(getResources().getColor(R.color.base_title));
            tvBalance.setTextColor(getResources().getColor(R.color.base_title));
            tvType.setTextColor(getResources().getColor(R.color.base_title));
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerAdapter<WealthDetail>(context, R.layout.item_wealth_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, WealthDetail item) {

                CircleImageView ivIcon = helper.getView(R.id.iv_icon);
                String icon = item.getIcon();
                // A null icon skips the Glide load for that row.
                if (icon != null) {
                    Glide.with(context).load(icon).into(ivIcon);
                }
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_time, item.getUpdateTime());
                int inout = item.getInout();
                // Only inout 1 gets a "+" prefix; for example money 5 with inout 1 shows "+5",
                // while any other inout shows the amount as returned.
                helper.setText(R.id.tv_money, inout == 1 ? "+" + item.getMoney() : item.getMoney());
                // For coins other than 1 the amount is drawn in the base_pur color.
                if (coin != 1) {
                    helper.setTextColor(R.id.tv_money, getResources().getColor(R.color.base_pur));
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void initEvent() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // endTime starts as today before the pickers are built, because both use endTime + "
        // 23:59" as their upper bound, so no date after today can be picked.
        endTime = dateFormat.format(date);

        //初始化开始时间控件
        customDatePicker = new CustomDatePicker(this, "选择开始时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the part before the first space, the date, is kept, since the time is
                // hidden.
                pickedStartTime = (time.split(" ")[0]);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String date = sdf.format(new Date());

                // Picking a start date opens the end picker at once, positioned at the current
                // time.
                customDatePicker2.show(date);
            }
        }, "1800-01-01 00:00", endTime + " 23:59");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动


        customDatePicker2 = new CustomDatePicker(this, "选择结束时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String pickedEndTime = (time.split(" ")[0]);
                // Both dates are turned into timestamps by DateUtil and compared as longs; equal
                // dates pass, so a one-day range is allowed.
                long s1 = Long.parseLong(DateUtil.date2TimeStamp(pickedStartTime, "yyyy-MM-dd"));
                long s2 = Long.parseLong(DateUtil.date2TimeStamp(pickedEndTime, "yyyy-MM-dd"));

                if (s1 > s2) {

                    // An inverted range is rejected, and the previous range stays in effect for
                    // the label and the list.
                    showToast("开始时间不能大于结束时间");
                } else {
                    // The range is committed only here, so startTime and endTime always change
                    // together.
                    startTime = pickedStartTime;
                    endTime = pickedEndTime;
                    tvChooseTime.setText(WealthDetailActivity.this.startTime + " - " + endTime);
                    // Cleared first because initData appends to the adapter.
                    adapter.clear();
                    initData();
                }
            }
        }, "1800-01-01 00:00", endTime + " 23:59");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动


        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The string argument is not read by RefreshData, so any value works.
                RefreshData("onSuccess");
            }
        });
        // Load-more is off; one request returns the whole list for the range.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * MAIN thread mode is needed because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(String msg) {

        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        // The balance is refreshed only for the three type/coin pairs below; any other pair keeps
        // the current balance.
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        new BaseCallback<Wealth>(call).handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth data, String info) {

                if (data != null) {
                    if (coin == 1 && type == 1) {
                        balance = data.getBowlMJL();
                        tvBalance.setText(balance + "");
                    } else if (coin == 2 && type == 1) {
                        balance = data.getBowlYJL();
                        tvBalance.setText(balance + "");
                    } else if (coin == 1 && type == 2) {
                        balance = data.getBoxMJL();
                        tvBalance.setText(balance + "");
                    }

                }

            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });



        // The list is rebuilt after the balance request is started, whatever that request's
        // outcome.
        adapter.clear();
        initData();
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // startTime is sent as is, null until a valid range is picked.
        ajaxParams.put("inout", -1);
        ajaxParams.put("type", type);
        ajaxParams.put("coin", coin);
        ajaxParams.put("startTime", startTime);
        ajaxParams.put("endTime", endTime);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<WealthDetail>>> call = RetrofitFactory.getInstance(context).getWealthDetail(urlParams);
        new BaseCallback<List<WealthDetail>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<WealthDetail>>() {
            @Override
            public void onSuccess(List<WealthDetail> data, String info) {
                // addAll appends, which is why every caller clears the adapter first.
                adapter.addAll(data);
                // The refresh indicator is stopped on success and failure alike, so a
                // pull-to-refresh never stays spinning.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }


    @OnClick({R.id.tv_choose_time, R.id.tv_commit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_choose_time:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String date = sdf.format(new Date());
                // The start picker opens at the current time; the end picker follows from its
                // callback.
                customDatePicker.show(date);
                break;
            case R.id.tv_commit:
                // The current balance, including any value refreshed by RefreshData, becomes the
                // withdrawal limit on the next screen.
                Intent intent = new Intent(context, WithdrawActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("coin", coin);
                intent.putExtra("balance", balance);
                startActivity(intent);
                break;
        }
    }
}
