/*
 * Shows a paged list of records, optionally narrowed by a city id from the launching intent.
 * initData loads the first page. A radio group change or a swipe refresh resets to page one and
 * clears the adapter before calling loadMianListDate. That method sends the current page, size and
 * flags and appends the results. The shared LoadingDialog is shown on filter changes and dismissed
 * when either callback runs.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyScrollView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class EarListActivity extends MPBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mScrollView)
    MyScrollView mScrollView;
    @BindView(R.id.mVpSwipeRefreshLayout)
    VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    @BindView(R.id.btn_isRecommend)
    RadioButton btnIsRecommend;
    @BindView(R.id.btn_isHighPopularity)
    RadioButton btnIsHighPopularity;
    @BindView(R.id.btn_isNew)
    RadioButton btnIsNew;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    /**
     * The activity itself, kept for the adapter and Glide, which need a Context.
     */
    private Context context;

    /**
     * Sent with every request and reset to 1 on refresh and on each filter change.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * recommend and recent are sent only when true; false leaves the parameter out of the request.
     */
    private boolean recommend;
    private boolean recent;
    /**
     * 0 is both the default when the intent has no "cityId" extra and the value that leaves cityId
     * out of the request.
     */
    private int cityId;
    private int type;

    private RecyclerAdapter<InternetEar.DataBean> adapter;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ear_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(context);

        tvTitle.setText("顺风耳");
        cityId = getIntent().getIntExtra("cityId", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // convert binds one row: Glide loads the item's image URL into iv_icon, and the helper
        // sets the title, content and time text.
        adapter = new RecyclerAdapter<InternetEar.DataBean>
                (context, R.layout.item_internet_ear) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, InternetEar.DataBean item) {
                ImageView ivIcon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(ivIcon);

                helper
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getCreateTime());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than after the load. The adapter is
                // cleared first so the reloaded page does not follow the old rows.
                mVpSwipeRefreshLayout.setRefreshing(false);
                pageNo = 1;
                adapter.clear();
                loadMianListDate();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button sets one fixed combination: btn_all gives recommend only, btn_supply
                // neither flag, and btn_demand recent only, with type set to 0, 1 or 2. Any other
                // id changes nothing and sends no request.
                if (i == R.id.btn_all) {
                    loadingDialog.show();
                    type = 0;
                    pageNo = 1;
                    recommend = true;
                    recent = false;

                    adapter.clear();

                    loadMianListDate();
                } else if (i == R.id.btn_supply) {
                    loadingDialog.show();
                    type = 1;
                    pageNo = 1;
                    recommend = false;
                    recent = false;

                    adapter.clear();

                    loadMianListDate();
                } else if (i == R.id.btn_demand) {
                    loadingDialog.show();
                    type = 2;
                    pageNo = 1;
                    recommend = false;
                    recent = true;

                    adapter.clear();

                    loadMianListDate();
                }
            }
        });
    }

    private void loadMianListDate() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        if (recommend) ajaxParams.put("recommend", recommend);
        if (recent) ajaxParams.put("recent", recent);
        if (cityId != 0) ajaxParams.put("cityId", cityId);

        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<InternetEar>> call = RetrofitFactory.getInstance(context).
                getInternetEar(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<InternetEar>() {
            @Override
            public void onSuccess(InternetEar internetEar) {
                List<InternetEar.DataBean> data = internetEar.getData();
                // addAll appends, so both listeners clear the adapter before asking for a fresh
                // list.
                adapter.addAll(data);

                // Also runs after the first load and refresh loads, where the dialog was never
                // shown.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        loadMianListDate();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
