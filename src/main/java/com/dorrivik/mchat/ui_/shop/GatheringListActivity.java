/*
 * Shows the shop's received payments as a paged list with pull-to-refresh and load-more. initViews
 * builds an adapter that turns each Gathering into a row, initEvent attaches the two refresh
 * listeners, and initData asks the server for the current page and appends the result. The page
 * field is the shared state: refresh clears the rows and sets it to 1, load-more raises it, and a
 * failed request lowers it again.
 */
package com.dorrivik.mchat.ui_.shop;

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
import com.dorrivik.mchat.been_.Gathering;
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

public class GatheringListActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private Context context;
    /**
     * 1-based number of the page the next request asks for.
     */
    private int page = 1;
    private int pageSize = 10;
    private RecyclerAdapter<Gathering> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gathering_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("收款明细与结算");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // RecyclerAdapter calls convert for each row with its Gathering item, using the
        // shop_gathering layout.
        adapter = new RecyclerAdapter<Gathering>(context, R.layout.shop_gathering) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Gathering item) {
                helper.setText(R.id.tv_pay_person, item.getUsername());
                // Amounts are printed as returned, after a fixed "+ Y " prefix.
                helper.setText(R.id.tv_pay_money, "+ Y " + item.getPayMoney());
                helper.setText(R.id.tv_pay_time, item.getCreateTime());
                // fee is shown as a percentage: a fee of 0.25 gives 25.0%.
                helper.setText(R.id.tv_serive_state, item.getFee() * 100.0 + "%");
                helper.setText(R.id.tv_get_money, "+ Y " + item.getMoney());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Rows are cleared first so page 1 replaces the old list instead of being appended
                // to it.
                adapter.clear();
                page = 1;
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request; onFailure lowers it back so the next load-more asks
                // for the same page.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // page and pageSize travel as named RequestBody parts built by AjaxParams.
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", pageSize);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<Gathering>>> call = RetrofitFactory.getInstance(context).getMyGathering(urlParams);
        new BaseCallback<List<Gathering>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<Gathering>>() {
            @Override
            public void onSuccess(List<Gathering> gatherings, String info) {
                // Appended, not replaced: a refresh has already emptied the adapter, and an empty
                // page adds nothing.
                adapter.addAll(gatherings);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);

            }

            @Override
            public void onFailure(String info) {
                // The server's message is shown as is, and a raised page counter is rolled back.
                showToast(info);
                // Page 1 is never lowered, so the counter cannot fall below 1.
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
