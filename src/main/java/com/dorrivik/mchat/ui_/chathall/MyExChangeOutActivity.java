/*
 * Shows the user's own exchange postings in a pull-to-refresh list and lets each one be cancelled.
 * initData fetches the postings from getMyExchangeList and appends them to exchangeList, which the
 * adapter displays. A pull-to-refresh and a successful cancel both clear that list and call
 * initData again. Cancelling goes through the adapter's delete callback, which posts the row's id
 * to cancelExchange. initData reads context, which is assigned only in initViews, so initViews
 * must run first.
 */
package com.dorrivik.mchat.ui_.chathall;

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
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MyExChangeOutActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private MyEcChangeAdapter adapter;

    private Context context;
    /**
     * Rows shown by the adapter. The list is only changed in place (clear, addAll) and never
     * reassigned, so the instance handed to the adapter in initViews stays the one being updated.
     */
    List<ExchangeList> exchangeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ex_change_out;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("我的发布");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyEcChangeAdapter(context, exchangeList);
        mRecyclerView.setAdapter(adapter);

        // The callback's pos indexes exchangeList directly, so it must point into the list as it
        // is currently filled.
        adapter.setOnDelListener(new MyEcChangeAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                String id = exchangeList.get(pos).getId();
                final AjaxParams ajaxParams = new AjaxParams(context);
                ajaxParams.put("id",id);
                final Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                final Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).cancelExchange(urlParams);
                new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object result, String info) {
                        showToast("取消成功");
                        // Clearing before refetching matters because initData appends. Without it
                        // the remaining postings would be listed twice. The notify empties the
                        // screen until the new data arrives.
                        exchangeList.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }

                    @Override
                    public void onFailure(String info) {
                    showToast(info);
                    }
                });
            }
        });
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same clear-then-fetch as after a cancel. Skipping the clear would duplicate
                // every row on each pull.
                exchangeList.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        // Load-more is off because initData sends no page parameters and nothing here handles
        // further pages.
        mSmartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ExchangeList>>> call = RetrofitFactory.getInstance(context).getMyExchangeList(urlParams);
        new BaseCallback<List<ExchangeList>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ExchangeList>>() {
            @Override
            public void onSuccess(List<ExchangeList> exchangeLists, String info) {
                // Appends to whatever the list already holds, so every caller clears it first.
                exchangeList.addAll(exchangeLists);
                adapter.notifyDataSetChanged();
                // Called on both success and failure, so the refresh layout is handled the same
                // way whichever way the request ends.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                    showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes through the app-wide AppLifeManager rather than calling finish() directly.
        AppLifeManager.getAppManager().finishActivity();
    }
}
