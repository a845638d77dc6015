/*
 * Builds a charity screen made of a banner carousel, loaded once, and a list of Interest items
 * that can be refreshed and is filtered by a hot/new tab. initViews stores the context, starts the
 * banner request and creates an empty adapter. initEvent connects pull-to-refresh, and initData
 * requests the list for the current type. Refresh and tab taps clear the adapter before they call
 * initData. type and requestSeq are shared by these paths: each request records its own sequence
 * number, and only the newest request may add rows. Tapping a row opens MxInterestDetailActivity
 * with the item's id, and tapping a banner opens WebViewActivity with that banner's URL.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.dorrivik.mchat.been_.Interest;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 铭信公益
 */
public class MxInterestActivity extends EcBaseActivity {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView. The refresh listener, tab taps and initData's success callback
     * all use it, so initViews must run before any of them.
     */
    private RecyclerAdapter<Interest> adapter;
    private Context context;
    /**
     * Sent as the list request's "type" parameter. The hot tab sets it to 1, which is also the
     * starting value, and the new tab sets it to 0.
     */
    private int type = 1;
    /**
     * Increases by one on each initData call. Only the response whose captured number still equals
     * this value is shown.
     */
    private int requestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mx_interest;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This must be set before initBanner and initRecyclerView, because they pass context to
        // AjaxParams, RetrofitFactory, Glide and the adapter.
        context = this;
        tvTitle.setText("铭信公益");
        initBanner();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No data is passed at construction; rows arrive only through addAll in initData.
        adapter = new RecyclerAdapter<Interest>(context, R.layout.item_mx_interest) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Interest item) {
                ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_content, item.getBriefIntro());

                // Rows are recycled, so a new listener is set on each bind. It captures the item
                // being bound, which makes the id sent to the detail screen match the row that was
                // tapped.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MxInterestDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void initBanner() {
        AjaxParams params = new AjaxParams(this.context);
        params.put("type", 4);
        Map<String, RequestBody> bodyMap = params.getUrlParams();

        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(this.context).getBanner(bodyMap);
        BaseCallback<List<com.dorrivik.mchat.been_.Banner>> persistenceCallback = new BaseCallback<>(call);
        persistenceCallback.handleResponse(this.context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {
            @Override
            public void onSuccess(List<com.dorrivik.mchat.been_.Banner> banners, String info) {
                // Image URLs are collected in the same order as banners, so the click position at
                // the listener below indexes the matching banner.
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    photos.add(banners.get(i).getImg());
                }

                mbanner.setImageLoader(new MyBannerLoader());
                mbanner.setBannerStyle(6);
                // Each slide stays for 3000 ms before the next one.
                mbanner.setDelayTime(3000);

                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String webUrl = banners.get(position).getUrl();

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    }
                });

                // This value replaces the style set above, so style 1 is the one in effect when
                // start() runs.
                mbanner.setBannerStyle(1);
                mbanner.setIndicatorGravity(6);
                mbanner.setImages(photos);
                // start() comes after the loader, listener and images are set, so the carousel
                // runs with all of them.
                mbanner.start();
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }

    @Override
    protected void initEvent() {
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first makes the refreshed results replace the old rows instead of being
                // added after them.
                adapter.clear();
                initData();
            }
        });
        // Load-more is off because initData sends no page parameter and fetches the whole list at
        // once.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams params = new AjaxParams(this.context);
        params.put("type", type);
        // Example: tapping hot starts request 1 and tapping new starts request 2. If response 1
        // arrives last, seq 1 does not equal requestSeq 2, so its rows are dropped.
        final int seq = ++requestSeq;
        Map<String, RequestBody> bodyMap = params.getUrlParams();

        Call<HttpBaseBean<List<Interest>>> call = RetrofitFactory.getInstance(this.context).getInterest(bodyMap);
        BaseCallback<List<Interest>> persistenceCallback = new BaseCallback<>(call);
        persistenceCallback.handleResponse(this.context, new BaseCallback.ResponseListener<List<Interest>>() {
            @Override
            public void onSuccess(List<Interest> interests, String info) {
                // The refresh indicator is stopped on every response, including stale or null
                // ones, so it never stays spinning.
                mSmartRefreshLayout.finishRefresh();
                if (interests != null && seq == requestSeq) {
                    adapter.addAll(interests);
                }
            }

            @Override
            public void onFailure(String info) {
                // The adapter has already been cleared, so after a failure the list stays empty
                // and only the toast appears.
                mSmartRefreshLayout.finishRefresh();
                showToast(info);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_hot, R.id.tv_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hot:
                tvHot.setTextColor(getResources().getColor(R.color.base_title));
                tvHot.setTypeface(Typeface.DEFAULT_BOLD);
                tvHot.setTextSize(18);

                tvNew.setTextColor(getResources().getColor(R.color.gray_666));
                tvNew.setTypeface(Typeface.DEFAULT);
                tvNew.setTextSize(15);

                type = 1;
                adapter.clear();
                initData();
                break;
            case R.id.tv_new:
                tvHot.setTextColor(getResources().getColor(R.color.gray_666));
                tvHot.setTypeface(Typeface.DEFAULT);
                tvHot.setTextSize(15);

                tvNew.setTextColor(getResources().getColor(R.color.base_title));
                tvNew.setTypeface(Typeface.DEFAULT_BOLD);
                tvNew.setTextSize(18);

                type = 0;
                adapter.clear();
                initData();
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }
}
