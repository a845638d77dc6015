/*
 * Shows the user's saved bank cards in a pull-to-refresh list and lets a card be deleted by
 * swiping. The activity owns one list that the adapter reads directly. Every reload clears that
 * list, notifies the adapter, asks the server for the cards and refills the list on success.
 * Reloads run on each onResume, on pull-to-refresh and after a successful delete. Every response,
 * success or failure, stops the refresh spinner. The back button closes the screen, and the add
 * button opens the first step of adding a bank card.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MyCardBag;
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

public class MyCardBagActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Shared with the adapter by reference; any change here must be followed by a notify call on
     * the adapter so the rows stay in step with it.
     */
    private List<MyCardBag> list = new ArrayList<>();
    private CardBagAdapter adapter;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_bag_;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("我的卡包");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardBagAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(new CardBagAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                AjaxParams ajaxParams = new AjaxParams(context);
                // pos is the adapter position read at click time, which is a valid index into list
                // because the adapter reads this same list.
                ajaxParams.put("id", list.get(pos).getId());

                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).delCardBag(urlParams);
                new BaseCallback<>(call)
                        .handleResponse(context, new BaseCallback.ResponseListener() {
                            @Override
                            public void onSuccess(Object obj, String info) {
                                showToast("删除成功");
                                // After a delete the whole list is fetched again instead of
                                // removing one row locally, so the rows match what the server
                                // returns.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                loadData();
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });

            }

            @Override
            public void onEdit(int pos) {

            }

            @Override
            public void onItemclick(int pos) {

            }
        });
    }

    @Override
    protected void initEvent() {

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared first so the old rows are not shown while it reloads.
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        // loadData sends no page parameter and replaces the whole list, so there is nothing
        // further to load and only pull-down refresh is used.
        mSmartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and each time the screen comes back, for example after the
        // add-card screen, so a new card appears without a manual refresh.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        AjaxParams ajaxParams = new AjaxParams(this);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<MyCardBag>>> call = RetrofitFactory.getInstance(this).getMyCardBag(urlParams);
        new BaseCallback<List<MyCardBag>>(call)
                .handleResponse(this, new BaseCallback.ResponseListener<List<MyCardBag>>() {
                    @Override
                    public void onSuccess(List<MyCardBag> myCardBags, String info) {
                        // A null body leaves the list empty, since it was cleared before the
                        // request; the spinner is still stopped below.
                        if (myCardBags != null) {
                            list.clear();
                            list.addAll(myCardBags);
                            adapter.notifyDataSetChanged();
                        }
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }
                });
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_add_card:
                gotoActivity(AddBankCradFirstActivity.class);
                break;
        }
    }
}
