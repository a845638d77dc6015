/*
 * Shows a wallet screen with the balance, a greeting with the user's real name, and a list of
 * wealth-detail records fetched from the server and filtered by direction, type, coin and date
 * range. initViews reads the starting balance, type and coin from the Intent, builds the list
 * adapter and registers with EventBus. initEvent sets up two chained date pickers and
 * pull-to-refresh, and initData fetches the list. Each filter change clears the adapter and calls
 * initData again, and a request counter lets only the newest response fill the list. Any String
 * posted on EventBus, and each pull-to-refresh, reloads both the balance and the list through
 * RefreshData.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.been_.WealthDetail;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.recharge.RechargeActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.util_.SPUtils;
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

public class YJLWalletActivity extends EcBaseActivity {


    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set to this activity in initViews and passed to the request, preference and image-loading
     * helpers, so it must be assigned before any of them run.
     */
    private Context context;
    /**
     * Starts from the "balance" Intent extra and is overwritten by each successful wealth
     * response. The withdrawal screen receives whatever value it holds at click time.
     */
    private double balance;
    private RecyclerAdapter<WealthDetail> adapter;
    private int inout = -1;//收入支出  -1：全部   1：收入    2：支出
    /**
     * Date strings in yyyy-MM-dd form that are sent with every list request. They change only when
     * the end picker accepts a range whose start is not after its end.
     */
    private String startTime, endTime;
    /**
     * Holds the start picker's date until the end picker confirms, so a rejected or abandoned
     * range never reaches startTime.
     */
    private String pickedStartTime;
    /**
     * Generation counter for list requests. Each initData call increments it, and a response is
     * added only if its captured id still equals the field.
     */
    private int detailRequestId;
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker2;
    /**
     * Read from the "type" Intent extra, defaulting to 0, and sent unchanged with every list
     * request.
     */
    private int type;
    /**
     * Read from the "coin" Intent extra, defaulting to 0, and sent unchanged with every list
     * request.
     */
    private int coin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjl_wealth_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because initViews registers only when not already registered. The check keeps
        // the unregister symmetric.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        type = getIntent().getIntExtra("type", 0);
        coin = getIntent().getIntExtra("coin", 0);

        // Shown as-is through double-to-string concatenation, so an absent extra displays "0.0"
        // and 12.5 displays "12.5".
        balance = getIntent().getDoubleExtra("balance", 0);
        tvBalance.setText(balance + "");
        String name = SPUtils.getString(context, "real_name");
        // The name is cached in preferences under "real_name". Only when that cache is empty is
        // the user-info request made, and its result fills both the cache and the greeting. On
        // failure the greeting is left unset.
        if (name == null || TextUtils.isEmpty(name)) {
            AjaxParams ajaxParams = new AjaxParams(context);
            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(urlParams);
            BaseCallback<Login> baseCallback = new BaseCallback<>(call);
            baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                @Override
                public void onSuccess(Login login, String msg) {
                    if (login != null) {
                        String userName = login.getName();
                        SPUtils.putString(context, "real_name", userName);
                        tvName.setText("Hi," + userName);
                    }

                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            tvName.setText("Hi," + name);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new RecyclerAdapter<WealthDetail>(context, R.layout.item_wealth_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, WealthDetail item) {
                CircleImageView ivIcon = helper.getView(R.id.iv_icon);
                String icon = item.getIcon();
                // A null icon URL skips the load, so Glide is never asked to load null.
                if (icon != null) {
                    Glide.with(context).load(icon).into(ivIcon);
                }

                helper.setText(R.id.tv_name, item.getTitle());

                helper.setText(R.id.tv_time, item.getUpdateTime());

                // Only records with inout 1 get a "+" prefix. For example, a money value of "10"
                // shows as "+10" when inout is 1 and as "10" otherwise.
                helper.setText(R.id.tv_money, item.getInout() == 1 ? "+" + item.getMoney() : item.getMoney());
                helper.setTextColor(R.id.tv_money, getResources().getColor(R.color.base_pur));
            }
        };
        mRecyclerView.setAdapter(adapter);


        // When the caller sets "isGetRP", the balance is fetched from the server right away
        // instead of relying only on the Intent value.
        boolean isGetRP = getIntent().getBooleanExtra("isGetRP", false);
        if (isGetRP) {
            getBalanceData();
        }
    }

    /**
     * Fetches wealth and shows its YJL balance. On failure it shows the server message as a toast
     * and leaves the earlier balance on screen.
     */
    private void getBalanceData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        BaseCallback baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String msg) {
                if (wealth != null) {
                    balance = wealth.getBalanceYJL();
                    tvBalance.setText(balance + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Triggered by any String posted on EventBus, delivered on the main thread, and also by
     * pull-to-refresh. The message text is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(String message) {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        BaseCallback baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String msg) {
                if (wealth != null) {
                    balance = wealth.getBalanceYJL();
                    tvBalance.setText(balance + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

        // The list is emptied before the new request is sent, and the balance request runs
        // alongside it. Results arrive in whatever order the server answers.
        adapter.clear();
        initData();
    }


    @Override
    protected void initEvent() {
        Date date = new Date();
        // endTime defaults to today and startTime stays null until a valid range is picked, so the
        // first loads send a null startTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        endTime = format.format(date);
        // Start picker. Its handler keeps the date part of the "yyyy-MM-dd HH:mm" result and then
        // opens the end picker at the current time. customDatePicker2 is assigned below, before
        // any handler can run.
        customDatePicker = new CustomDatePicker(this, "选择开始时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                pickedStartTime = time.split(" ")[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker2.show(now);
            }
        }, "1800-01-01 00:00", endTime + " 23:59");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        customDatePicker2 = new CustomDatePicker(this, "选择结束时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String pickedEndTime = time.split(" ")[0];
                // Both dates are turned into timestamps and compared as longs. Equal dates pass,
                // so a one-day range such as 2020-05-01 to 2020-05-01 is accepted.
                long start = Long.parseLong(DateUtil.date2TimeStamp(pickedStartTime, "yyyy-MM-dd"));
                long end = Long.parseLong(DateUtil.date2TimeStamp(pickedEndTime, "yyyy-MM-dd"));
                // A reversed range is rejected, and the previous range stays in effect for the
                // label and the list.
                if (start > end) {
                    showToast("开始时间不能大于结束时间");
                } else {
                    startTime = pickedStartTime;
                    endTime = pickedEndTime;
                    tvChooseTime.setText(startTime + " - " + endTime);
                    adapter.clear();
                    initData();
                }
            }
        }, "1800-01-01 00:00", endTime + " 23:59");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(true);


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh uses the same path as an EventBus event, reloading both the
                // balance and the list.
                RefreshData("onSuccess");
            }
        });
        // Load-more is disabled, so the list comes only from single requests in initData, with no
        // paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Pre-increment gives each request a new id. If "In" (id 3) is followed by "Out" (id 4), a
        // late reply for id 3 is dropped, but it still stops the refresh spinner.
        final int requestId = ++detailRequestId;
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("inout", inout);
        ajaxParams.put("type", type);
        ajaxParams.put("coin", coin);
        // Until a valid range is picked, startTime is null and endTime is today's date.
        ajaxParams.put("startTime", startTime);
        ajaxParams.put("endTime", endTime);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<WealthDetail>>> call = RetrofitFactory.getInstance(context).getWealthDetail(urlParams);
        BaseCallback<List<WealthDetail>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<WealthDetail>>() {
            @Override
            public void onSuccess(List<WealthDetail> list, String msg) {
                if (requestId == detailRequestId) {
                    // Records are appended, so callers clear the adapter first to avoid mixing
                    // results from different filters.
                    adapter.addAll(list);
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @OnClick({R.id.tv_recharge, R.id.tv_withdrawal, R.id.tv_all, R.id.tv_in, R.id.tv_out, R.id.iv_back, R.id.tv_give_friend, R.id.tv_red_packet, R.id.tv_choose_time, R.id.tv_change_yjl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dispatches the toolbar, filter-tab and navigation clicks bound above. Each view id
            // has its own case.
            case R.id.tv_recharge:
                gotoActivity(RechargeActivity.class);
                break;
            case R.id.tv_withdrawal:
                Intent intent = new Intent(context, WithdrawToWechatAliActivity.class);
                intent.putExtra("balance", balance);
                startActivity(intent);
                break;
            case R.id.tv_all:
                // The three tabs act as one selector: the chosen tab is bold, size 18 and dark,
                // and the other two revert to normal, size 15 and gray, before the list reloads
                // with the new inout.
                tvAll.setTypeface(Typeface.DEFAULT_BOLD);
                tvIn.setTypeface(Typeface.DEFAULT);
                tvOut.setTypeface(Typeface.DEFAULT);

                tvAll.setTextSize(18);
                tvIn.setTextSize(15);
                tvOut.setTextSize(15);

                tvAll.setTextColor(getResources().getColor(R.color.black_color12));
                tvIn.setTextColor(getResources().getColor(R.color.gray_666));
                tvOut.setTextColor(getResources().getColor(R.color.gray_666));

                // -1 asks the server for all records, matching the code meanings given on the
                // field.
                inout = -1;
                adapter.clear();
                initData();
                break;
            case R.id.tv_in:
                tvIn.setTypeface(Typeface.DEFAULT_BOLD);
                tvAll.setTypeface(Typeface.DEFAULT);
                tvOut.setTypeface(Typeface.DEFAULT);

                tvIn.setTextSize(18);
                tvAll.setTextSize(15);
                tvOut.setTextSize(15);

                tvIn.setTextColor(getResources().getColor(R.color.black_color12));
                tvAll.setTextColor(getResources().getColor(R.color.gray_666));
                tvOut.setTextColor(getResources().getColor(R.color.gray_666));
                inout = 1;
                adapter.clear();
                initData();
                break;
            case R.id.tv_out:
                tvOut.setTypeface(Typeface.DEFAULT_BOLD);
                tvAll.setTypeface(Typeface.DEFAULT);
                tvIn.setTypeface(Typeface.DEFAULT);

                tvOut.setTextSize(18);
                tvAll.setTextSize(15);
                tvIn.setTextSize(15);


                tvOut.setTextColor(getResources().getColor(R.color.black_color12));
                tvIn.setTextColor(getResources().getColor(R.color.gray_666));
                tvAll.setTextColor(getResources().getColor(R.color.gray_666));

                inout = 2;
                adapter.clear();
                initData();
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_give_friend:
                Intent intent1 = new Intent(context, CardFolderActivity.class);
                intent1.putExtra("isHide", true);
                // The transfer and red-packet buttons open the same card folder screen with coin
                // 2. Only sendType differs, 1 for transfer and 2 for red packet.
                intent1.putExtra("coin", 2);
                intent1.putExtra("sendType", 1);
                startActivity(intent1);
                break;
            case R.id.tv_red_packet:
                Intent redPacketIntent = new Intent(context, CardFolderActivity.class);
                redPacketIntent.putExtra("isHide", true);
                redPacketIntent.putExtra("coin", 2);
                redPacketIntent.putExtra("sendType", 2);
                startActivity(redPacketIntent);
                break;
            case R.id.tv_choose_time:
                // Opens the start picker at the current time. The end picker follows from its
                // handler, so a range is always chosen start first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker.show(now);
                break;
            case R.id.tv_change_yjl:
                // Switches to the MJL wallet with type 3, coin 1 and isGetRP set so that screen
                // fetches its own balance. The current activity is then finished.
                Intent walletIntent = new Intent(context, MJLWalletActivity.class);
                walletIntent.putExtra("type",3);
                walletIntent.putExtra("coin",1);
                walletIntent.putExtra("isGetRP",true);
                startActivity(walletIntent);
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }
}
