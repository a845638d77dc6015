/*
 * Shows a pull-to-refresh list of maker entries drawn from one of two server lists, chosen by the
 * type field (1 or 2) through the two tab views. initViews puts the adapter over the shared list,
 * initEvent turns on refresh only, and initData fetches the current type's list and appends it.
 * Every reload path (pull refresh, tab switch, a deletion, or a successful return from publishing)
 * first clears list and notifies the adapter, so results never pile up. Row taps open the detail
 * screen with the item id, and a swipe delete asks for confirmation, posts the id and then
 * reloads. Only the latest request is kept in call, and replies from older requests are dropped.
 */
package com.dorrivik.mchat.ui_.maker;

import android.content.Context;
import android.content.Intent;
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
import com.dorrivik.mchat.been_.MarkerData;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.widget_.recycler.FullDelDemoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MyMakerActivity extends EcBaseActivity {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Backing data shared by reference with the adapter; every method changes it in place and then
     * notifies, so reassigning the field would leave the adapter showing the old list.
     */
    List<MarkerData.MakerListEntity> list=new ArrayList<>();
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private FullDelDemoAdapter adapter;
    private Context context;
    /**
     * The most recent list request; initData cancels it before starting another, and the callbacks
     * compare against it to ignore stale replies.
     */
    private Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> call  ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_maker;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be set before initMainRecyClerView, which hands context to the adapter and to the
        // dialogs.
        context = this;
        tvTitle.setText("我的创客");
        tvRight.setText("发布");
        initMainRecyClerView();
    }

    private void initMainRecyClerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FullDelDemoAdapter(context, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(new FullDelDemoAdapter.onSwipeListener() {
            @Override
            public void onDelete(final int pos) {
                AlertDialogUtils dialogUtils = new AlertDialogUtils(context, "确定删除吗？") {
                    @Override
                    protected void onCommitClick() {

                            // The id is read only when the user confirms, using the position
                            // reported by the swipe.
                            String id = list.get(pos).getId();

                            AjaxParams ajaxParams = new AjaxParams(context);
                            ajaxParams.put("id",id);
                            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).delPublish(urlParams);
                            new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
                                @Override
                                public void onSuccess(Object o, String info) {
                                    showToast("删除成功");
                                    // After a successful delete the whole list is cleared and
                                    // fetched again instead of one row being removed, so the
                                    // screen shows what the server now holds.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    initData();
                                }

                                @Override
                                public void onFailure(String info) {
                                    showToast(info);
                                }
                            });
                    }
                };
                dialogUtils.showDialog();
            }

            @Override
            public void onEdit(int pos) {

            }

            @Override
            public void onItemclick(int pos) {
                Intent intent = new Intent(context, MakerDetailActivity.class);
                intent.putExtra("id",list.get(pos).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        // Loading more is off because initData adds no paging parameters of its own and each fetch
        // refills the list from empty.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        // Cancelling the request in flight keeps a slower earlier reply, such as one for the other
        // tab, from landing after a switch.
        if (call != null) {
            call.cancel();
        }
        // type 1 selects the published list; any other value selects the second list, and
        // onViewClicked only ever sets 1 or 2.
        if (type==1){
            call = RetrofitFactory.getInstance(context).getMinePulishMaker(urlParams);
        }else {
            call = RetrofitFactory.getInstance(context).getMineContactMaker(urlParams);
        }
        // current remembers which request this callback belongs to; if initData runs again before
        // the reply, call changes. For example, a refresh followed by a tab switch makes the first
        // reply see current != call and return without touching list or the refresh indicator.
        final Call<HttpBaseBean<List<MarkerData.MakerListEntity>>> current = call;
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<List<MarkerData.MakerListEntity>>() {
            @Override
            public void onSuccess(List<MarkerData.MakerListEntity> makerTypes, String info) {
                if (current != call) {
                    return;
                }
                // Appends rather than replaces, so it relies on every caller having cleared list
                // first.
                list.addAll(makerTypes);
                adapter.notifyDataSetChanged();
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                if (current != call) {
                    return;
                }
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right,R.id.tv_mine_plush , R.id.tv_mine_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(context, PublishMakerActivity.class);
                // Request code 1101 is matched in onActivityResult to reload after the publish
                // screen succeeds.
                startActivityForResult(intent, 1101);
                break;
            case R.id.tv_mine_connect:
                tvMineConnect.setTextColor(getResources().getColor(R.color.gradient_end_color));
                tvMinePlush.setTextColor(getResources().getColor(R.color.base_title));
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                // Swaps the tab colours and underline visibility, records the new type, then
                // reloads from an empty list.
                type = 2;
                list.clear();
                adapter.notifyDataSetChanged();
                initData();

                break;
            case R.id.tv_mine_plush:
                tvMinePlush.setTextColor(getResources().getColor(R.color.gradient_end_color));
                tvMineConnect.setTextColor(getResources().getColor(R.color.base_title));
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                type = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                break;
        }
    }



    private int type = 1; //1 发布 2 联系过
    @BindView(R.id.tv_mine_plush)
    TextView tvMinePlush;
    @BindView(R.id.tv_mine_connect)
    TextView tvMineConnect;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the publish screen triggers a reload; backing out leaves the list as
        // it is.
        if (resultCode==RESULT_OK &&requestCode==1101){
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }
}
