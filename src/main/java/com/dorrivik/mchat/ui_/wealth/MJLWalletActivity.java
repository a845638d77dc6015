/*
 * Shows the MJL wallet: the balance, a greeting with the user's real name, and a list of wealth
 * detail records filtered by direction and date range, plus buttons that open purchase, card
 * folder and YJL wallet screens. Intent extras seed type, coin and balance. initViews builds the
 * header and list adapter, initEvent wires the two chained date pickers and pull-to-refresh, and
 * initData queries the list with the shared fields inout, type, coin, startTime and endTime. Each
 * filter change clears the adapter and calls initData again, and a request counter lets only the
 * newest list response fill the adapter.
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
import com.dorrivik.mchat.ui_.chathall.PurchaseMoneyActivity;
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

public class MJLWalletActivity extends EcBaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private Context context;
    private RecyclerAdapter<WealthDetail> adapter;
    /**
     * Read once from the launch intent, defaulting to 0, and sent unchanged as filters in every
     * detail-list request.
     */
    private int type, coin;
    /**
     * Direction filter for the list: -1 for the all tab, 1 for in, 2 for out. It starts at -1, so
     * the first query covers all records.
     */
    private int inout = -1;
    /**
     * Last known MJL balance, first taken from the intent extra and later replaced by server
     * replies. It is shown through string concatenation, so a value of 100 displays as "100.0".
     */
    private double balance;
    /**
     * The applied date range sent with each list query. initEvent sets endTime to today, while
     * startTime stays null until a valid range is picked.
     */
    private String startTime, endTime;
    /**
     * Holds the start date from the first picker until an end date is chosen, so a rejected range
     * never overwrites startTime.
     */
    private String pickedStartTime;
    /**
     * The start picker's callback opens the end picker, so the two always run as a chain.
     */
    private CustomDatePicker customDatePicker, customDatePicker2;
    /**
     * Incremented by each initData call. A success callback whose captured number no longer
     * matches this value belongs to an older request and is dropped.
     */
    private int listRequestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wealth_wallet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initViews, so the destroyed activity stops
        // receiving String events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for any String posted to the default EventBus, and also for
     * pull-to-refresh; msg is never read. It reloads the balance, ignoring failures, and
     * separately restarts the list query, so the two replies may arrive in either order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(String msg) {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> mapParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(mapParams);
        BaseCallback<Wealth> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String info) {
                if (wealth != null) {
                    balance = wealth.getBalanceMJL();
                    tvBalance.setText(balance + "");
                }
            }

            @Override
            public void onFailure(String info) {
            }
        });

        // Clearing first drops the old rows at once; the new rows appear only when initData's
        // response arrives.
        adapter.clear();
        initData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing extras fall back to 0, and the passed balance is shown right away, before any
        // server value.
        type = getIntent().getIntExtra("type", 0);
        coin = getIntent().getIntExtra("coin", 0);
        balance = getIntent().getDoubleExtra("balance", 0);
        tvBalance.setText(balance + "");

        // The real name is cached through SPUtils under "real_name". User info is requested only
        // when the cache is null or empty, and a non-null reply is stored so later visits skip the
        // request.
        String name = SPUtils.getString(context, "real_name");
        if (name == null || TextUtils.isEmpty(name)) {
            AjaxParams ajaxParams = new AjaxParams(context);
            Map<String, RequestBody> mapParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(mapParams);
            BaseCallback<Login> baseCallback = new BaseCallback<>(call);
            baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                @Override
                public void onSuccess(Login login, String info) {
                    if (login != null) {
                        String realName = login.getName();
                        SPUtils.putString(context, "real_name", realName);
                        tvName.setText("Hi," + realName);
                    }
                }

                @Override
                public void onFailure(String info) {

                }
            });

        } else {
            tvName.setText("Hi," + name);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row binds the icon (loaded with Glide only when non-null), the title and the update
        // time. The amount gets a leading "+" only when the record's inout is 1; otherwise the
        // money text is shown as returned.
        adapter = new RecyclerAdapter<WealthDetail>(context, R.layout.item_wealth_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, WealthDetail item) {
                CircleImageView ivIcon = (CircleImageView) helper.getView(R.id.iv_icon);
                String icon = item.getIcon();
                if (icon != null) {
                    Glide.with(context).load(icon).into(ivIcon);
                }
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_time, item.getUpdateTime());
                helper.setText(R.id.tv_money, item.getInout() == 1 ? "+" + item.getMoney() : item.getMoney());
            }
        };
        mRecyclerView.setAdapter(adapter);

        // When isGetRP is true, the balance from the intent is replaced by the server value once
        // getBalanceData's reply arrives.
        boolean isGetRP = getIntent().getBooleanExtra("isGetRP", false);
        if (isGetRP) {
            getBalanceData();
        }
    }

    /**
     * Makes the same wealth request as RefreshData but shows a failure as a toast, and it never
     * touches the list.
     */
    private void getBalanceData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> mapParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(mapParams);
        BaseCallback<Wealth> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String info) {
                if (wealth != null) {
                    balance = wealth.getBalanceMJL();
                    tvBalance.setText(balance + "");
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @Override
    protected void initEvent() {
        Date date = new Date();// 取时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form. It is the default end of the query range, and with "
        // 23:59" appended it is the latest selectable moment in both pickers.
        endTime = dateFormat.format(date);
        // Picking a start date only stores it and opens the end picker at the current time;
        // nothing is queried yet. The callback reads customDatePicker2, which this method assigns
        // a few statements later.
        customDatePicker = new CustomDatePicker(this, "选择开始时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间
                // The picker returns a date and a time separated by a space, and only the part
                // before the space is kept, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
                pickedStartTime = time.split(" ")[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker2.show(now);
            }
        }, "1800-01-01 00:00", endTime + " 23:59");

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);
        customDatePicker2 = new CustomDatePicker(this, "选择结束时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间
                String pickedEndTime = time.split(" ")[0];
                // pickedStartTime is always set here because this picker only opens from the start
                // picker's callback. Equal start and end dates pass the check, giving a single-day
                // range.
                long s1 = Long.parseLong(DateUtil.date2TimeStamp(pickedStartTime, "yyyy-MM-dd"));
                long s2 = Long.parseLong(DateUtil.date2TimeStamp(pickedEndTime, "yyyy-MM-dd"));
                // Both dates are turned into timestamps by DateUtil.date2TimeStamp and compared as
                // longs. A start one day after the end gives s1 > s2.
                if (s1 > s2) {
                    // An inverted range is rejected, and the previous range stays in effect for
                    // the label and the list.
                    showToast("开始时间不能大于结束时间");
                } else {
                    // Only an accepted range is copied into the query fields. The label is then
                    // updated and the list is reloaded from scratch.
                    startTime = pickedStartTime;
                    endTime = pickedEndTime;
                    tvChooseTime.setText(startTime + " - " + endTime);
                    adapter.clear();
                    initData();
                }
            }
        }, "1800-01-01 00:00", endTime + " 23:59");

        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true);
        // Pull-to-refresh reuses RefreshData, so one pull reloads both the balance and the list
        // with the current filters.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData("onSuccess");
            }
        });
        // 禁止加载更多
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("inout", inout);
        ajaxParams.put("type", type);
        ajaxParams.put("coin", coin);
        ajaxParams.put("startTime", startTime);
        ajaxParams.put("endTime", endTime);
        // The sequence number is taken before the request starts. If a tab or range change starts
        // another request first, this request's success is discarded, so rows from old and new
        // filters never mix in the adapter.
        final int requestSeq = ++listRequestSeq;
        Map<String, RequestBody> mapParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<List<WealthDetail>>> call = RetrofitFactory.getInstance(context).getWealthDetail(mapParams);
        BaseCallback<List<WealthDetail>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<WealthDetail>>() {
            @Override
            public void onSuccess(List<WealthDetail> wealthDetails, String info) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                adapter.addAll(wealthDetails);
                // Called on success and on failure alike, since pull-to-refresh reaches this
                // request through RefreshData. A stale success returns early, leaving the call to
                // the newer request.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_buy_mjl, R.id.tv_give_friend, R.id.tv_red_packet, R.id.tv_change_yjl,
            R.id.tv_all, R.id.tv_in, R.id.tv_out, R.id.tv_choose_time})
    public void onViewClicked(View view) {
        // The three filter tabs share one pattern: the chosen tab turns bold at size 18 in the
        // dark color, the other two turn plain at size 15 in gray, then inout is set and the list
        // reloaded.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_buy_mjl:
                gotoActivity(PurchaseMoneyActivity.class);
                break;
            case R.id.tv_give_friend:
                // The friend gift and red packet buttons both open CardFolderActivity with the
                // same isHide and coin extras. Only sendType differs: 1 here and 2 for red
                // packets.
                Intent intent1 = new Intent(context, CardFolderActivity.class);
                intent1.putExtra("isHide", true);
                intent1.putExtra("coin", 1);
                intent1.putExtra("sendType", 1);
                startActivity(intent1);
                break;
            case R.id.tv_red_packet:
                Intent intent2 = new Intent(context, CardFolderActivity.class);
                intent2.putExtra("isHide", true);
                intent2.putExtra("coin", 1);
                intent2.putExtra("sendType", 2);
                startActivity(intent2);
                break;
            case R.id.tv_change_yjl:
                // Opens the YJL wallet with type 3, coin 2 and isGetRP set to true, then calls
                // AppLifeManager's finishActivity, the same call the back button uses.
                Intent intent3 = new Intent(context, YJLWalletActivity.class);
                intent3.putExtra("type", 3);
                intent3.putExtra("coin", 2);
                intent3.putExtra("isGetRP", true);
                startActivity(intent3);
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_all:
                tvAll.setTypeface(Typeface.DEFAULT_BOLD);
                tvIn.setTypeface(Typeface.DEFAULT);
                tvOut.setTypeface(Typeface.DEFAULT);
                tvAll.setTextSize(18);
                tvIn.setTextSize(15);
                tvOut.setTextSize(15);
                tvAll.setTextColor(getResources().getColor(R.color.black_color12));
                tvIn.setTextColor(getResources().getColor(R.color.gray_666));
                tvOut.setTextColor(getResources().getColor(R.color.gray_666));
                // -1 requests every record regardless of direction, matching the field's starting
                // value.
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
            case R.id.tv_choose_time:
                // Opens the start picker at the current time. This begins the two-step start and
                // end selection, which is applied only in customDatePicker2's handler.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker.show(now);
                break;
        }
    }
}
