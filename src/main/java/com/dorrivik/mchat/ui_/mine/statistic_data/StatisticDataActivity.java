/*
 * Statistics screen that shows a banner carousel, day, month and year consumption and exchange
 * figures, and entry points to more data. initViews sets the title and requests the banner list,
 * and initData requests the figures. Each of these callbacks fills the views only when its
 * response succeeds, and their onFailure bodies are empty. The more icon first asks the server for
 * the user's role and, from the answer, opens either a web statistics page or BuyDataActivity. The
 * get-data view opens GetDataActivity for a result, and the context field set in initViews is what
 * the asynchronous callbacks and listeners use to build requests and intents.
 */
package com.dorrivik.mchat.ui_.mine.statistic_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.StatiscData;
import com.dorrivik.mchat.been_.UserRole;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.ChatBanner;
import com.dorrivik.mchat.ui_.webshop.WebStaticDataActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class StatisticDataActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_day_consumption)
    TextView tvDayConsumption;
    @BindView(R.id.tv_month_consumption)
    TextView tvMonthConsumption;
    @BindView(R.id.tv_year_consumption)
    TextView tvYearConsumption;
    @BindView(R.id.tv_day_exchange)
    TextView tvDayExchange;
    @BindView(R.id.tv_month_exchange)
    TextView tvMonthExchange;
    @BindView(R.id.tv_year_exchange)
    TextView tvYearExchange;
    @BindView(R.id.tv_day_exchange_num)
    TextView tvDayExchangeNum;
    @BindView(R.id.tv_month_exchange_num)
    TextView tvMonthExchangeNum;
    @BindView(R.id.tv_year_exchange_num)
    TextView tvYearExchangeNum;
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Holds this activity for use inside anonymous callbacks, where this would mean the callback
     * object; it stays null until initViews assigns it.
     */
    private Context context;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("统计数据");
        // Runs after context is assigned, because both the request and its callback read that
        // field.
        getBannerList();

    }

    private void getBannerList() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type", 10);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ChatBanner>>> call = RetrofitFactory.getInstance(context).getChatBanner(urlParams);
        new BaseCallback<List<ChatBanner>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ChatBanner>>() {
            @Override
            public void onSuccess(List<ChatBanner> beans, String msg) {
                initBannerList(beans);
            }

            @Override
            public void onFailure(String errorCode) {

            }
        });
    }

    /**
     * Builds the carousel from the server list by copying the image URLs into img in the same
     * order as bannerList, so a click position can index straight back into bannerList to find the
     * link. An empty bannerList gives an empty img.
     */
    private void initBannerList(final List<ChatBanner> bannerList) {
        List<String> img = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            img.add(bannerList.get(i).getImg());
        }
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置图片集合
        mBanner.setImages(img);
        //轮播间隔（毫秒）
        mBanner.setDelayTime(3000);
        //添加轮播事件
        mBanner.setOnBannerListener(new OnBannerListener(){
            @Override
            public void OnBannerClick(int position) {
                // position is matched against bannerList by index, which relies on img having been
                // built in the same order above.
                String webViewUrl = bannerList.get(position).getUrl();
                Intent intent = new Intent(context, WebViewMessageActivity.class);
                intent.putExtra("visitUrl", webViewUrl);
                startActivity(intent);

            }
        });
        //开始轮播
        mBanner.start();
    }

    @Override
    protected void initEvent() {
        // The big data report, sent to an email address; GetDataActivity answers RESULT_OK.
        findViewById(R.id.tv_get_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1101 is the request code for this launch and is handed back to onActivityResult
                // as requestCode.
                startActivityForResult(new Intent(context, GetDataActivity.class), 1101);
            }
        });
    }

    @Override
    protected void initData() {
        // No parameters are put on this request, unlike the banner call, which adds a type.
        AjaxParams ajaxParams = new AjaxParams(this);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<StatiscData>> call = RetrofitFactory.getInstance(this).getStatiscData(urlParams);
        new BaseCallback<StatiscData>(call).handleResponse(this, new BaseCallback.ResponseListener<StatiscData>() {
            @Override
            public void onSuccess(StatiscData resBean, String msg) {
                // A null body leaves every figure at its layout text. Amounts are doubles joined
                // straight into the text with Java's default formatting and no rounding, so a day
                // pair of 12.5 and 3 gives "12.5(MJL)，3.0(YJL)".
                if (resBean != null) {
                    double dayConsumeMjl = resBean.getDayConsumeMjl();
                    double dayConsumeYjl = resBean.getDayConsumeYjl();
                    tvDayConsumption.setText(dayConsumeMjl+"(MJL)，"+dayConsumeYjl+"(YJL)");
                    double monthConsumeMjl = resBean.getMonthConsumeMjl();
                    double monthConsumeYjl = resBean.getMonthConsumeYjl();
                    tvMonthConsumption.setText(monthConsumeMjl+"(MJL)，"+monthConsumeYjl+"(YJL)");
                    double yearConsumeMjl = resBean.getYearConsumeMjl();
                    double yearConsumeYjl = resBean.getYearConsumeYjl();
                    tvYearConsumption.setText(yearConsumeMjl+"(MJL)，"+yearConsumeYjl+"(YJL)");
                    double dayExchangeAmount = resBean.getDayExchangeAmount();
                    tvDayExchange.setText(dayExchangeAmount+"(MJL)");
                    double monthExchangeAmount = resBean.getMonthExchangeAmount();
                    tvMonthExchange.setText(monthExchangeAmount+"(MJL)");
                    double yearExchangeAmount = resBean.getYearExchangeAmount();
                    tvYearExchange.setText(yearExchangeAmount+"(MJL)");
                    // Exchange counts are ints, so they print without a decimal point, as in
                    // "4(次)".
                    int dayExchangeNum = resBean.getDayExchangeNum();
                    tvDayExchangeNum.setText(dayExchangeNum+"(次)");
                    int monthExchangeNum = resBean.getMonthExchangeNum();
                    tvMonthExchangeNum.setText(monthExchangeNum+"(次)");
                    int yearExchangeNum = resBean.getYearExchangeNum();
                    tvYearExchangeNum.setText(yearExchangeNum+"(次)");
                }
            }

            @Override
            public void onFailure(String errorCode) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Each tap sends a fresh role request, and the destination depends only on that
                // answer.
                AjaxParams ajaxParams = new AjaxParams(this);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<UserRole>> call = RetrofitFactory.getInstance(this).getUserRole(urlParams);
                new BaseCallback<UserRole>(call).handleResponse(this, new BaseCallback.ResponseListener<UserRole>() {
                    @Override
                    public void onSuccess(UserRole userRole, String msg) {
                        // Roles 1 and 2 take identical branches: both read token and uid from
                        // SPUtils and open WebStaticDataActivity with those values appended as
                        // query parameters of the page address. Any other value, such as 0 or 3,
                        // goes to the purchase screen.
                        int role = userRole.getRole();
                        if (role == 1) {
                            String token = SPUtils.getString(context, "token");
                            String uid = SPUtils.getString(context, "uid");
                            Intent intent = new Intent(context, WebStaticDataActivity.class);
                            intent.putExtra("webUrl", "http://203.0.113.1:8085/webStat/index.html#/?token="+token+"&uid="+uid);
                            startActivity(intent);
                        } else if (role == 2) {
                            String token = SPUtils.getString(context, "token");
                            String uid = SPUtils.getString(context, "uid");
                            Intent intent = new Intent(context, WebStaticDataActivity.class);
                            intent.putExtra("webUrl", "http://203.0.113.1:8085/webStat/index.html#/?token="+token+"&uid="+uid);
                            startActivity(intent);
                        } else {
                            // Others may buy a district's platform data; once paid, ConfirmPayActivity closes both screens.
                            startActivity(new Intent(context, BuyDataActivity.class));
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // Of the four requests in this class, this one and no other reports
                        // failure to the user.
                        showToast(errorCode);
                    }
                });
                break;
            case R.id.iv_back:
                // Closing goes through AppLifeManager rather than finish(), the same way
                // GetDataActivity closes.
                AppLifeManager.getAppManager().finishActivity();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is checked in this class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
