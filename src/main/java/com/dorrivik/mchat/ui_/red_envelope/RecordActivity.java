/*
 * Lists red envelope records page by page, with pull-to-refresh and load-more. initViews sets up
 * the adapter that renders each record. initEvent hooks the refresh layout: refresh clears the
 * list and restarts at page 1, while load-more advances the page. initData fetches the current
 * page and appends it. All three share the page field, and a failed request rolls it back.
 */
package com.dorrivik.mchat.ui_.red_envelope;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ActivityRecord;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class RecordActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private Context context;
    private RecyclerAdapter<ActivityRecord.ListEntity> adapter;
    /**
     * The 1-based page index sent with each request, with pageSize 20 sent alongside it.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("红包记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<ActivityRecord.ListEntity>(context, R.layout.item_record) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ActivityRecord.ListEntity item) {
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_time, item.getUpdateTime());
                TextView tvMoney = helper.getItemView().findViewById(R.id.tv_money);

                // coin 1 shows the amount with an M prefix in gradient_end_color; any other value,
                // such as 2, gives "Y " followed by the money value in base_pur.
                if (item.getCoin() == 1) {
                    tvMoney.setTextColor(getResources().getColor(R.color.gradient_end_color));
                    tvMoney.setText("M " + item.getMoney());
                } else {
                    tvMoney.setTextColor(getResources().getColor(R.color.base_pur));
                    tvMoney.setText("Y " + item.getMoney());
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before the request is sent, so a failed refresh leaves it
                // empty; page is reset so that the first page is fetched again.
                adapter.clear();
                page = 1;
                initData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, and onFailure takes it back.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", pageSize);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ActivityRecord>> call = RetrofitFactory.getInstance(context).getActivityRecord(urlParams);
        new BaseCallback<ActivityRecord>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<ActivityRecord>() {
                    @Override
                    public void onSuccess(ActivityRecord activityRecord, String info) {
                        // A null body adds nothing; results are appended rather than replacing the
                        // list, since clearing is left to the refresh handler.
                        if (activityRecord != null) {
                            List<ActivityRecord.ListEntity> list = activityRecord.getList();
                            adapter.addAll(list);
                        }
                        // Called in both callbacks, so the layout is released whether the request
                        // succeeds or fails.
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                        // Example: load-more moves page from 2 to 3; if that request fails, page
                        // returns to 2, so the next load-more asks for 3 again. At page 1 there is
                        // nothing to undo.
                        if (page > 1) {
                            page--;
                        }
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
