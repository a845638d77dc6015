/*
 * Shows a paged, pull-to-refresh list of posts filtered by the typeId and userId passed in the
 * intent as objId and userId, with name as the title. The refresh and load-more callbacks set
 * pageNo and post a delayed message to handler, which keeps or clears the rows and calls
 * loadMianListDate. Each reply appends rows and dismisses the loading dialog. Tapping a row first
 * sends delUpdate for the post and opens SupplyDemandDetailActivity only if that call succeeds.
 * Pending handler messages are dropped in onDestroy.
 */
package com.dorrivik.mchat.activity.maker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MarkListActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private RecyclerAdapter<SupplyDemandList.DataBean> adapter;
    List<SupplyDemandList.DataBean> list = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;
    private LoadingDialog loadingDialog;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private int objId;
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // MarkClassActivity fills objId with an entry's typeId, which is sent here as typeId. Both
        // numeric extras default to 0 when absent.
        objId = getIntent().getIntExtra("objId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        // initView must run before setBgaRefreshLayout, which shows the dialog only if it already
        // exists.
        initView();
        setBgaRefreshLayout();
        initRecyclerView();
        pageNo = 1;
        // The first load takes the same delayed what 0 path as a pull refresh, 500 ms later.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(this, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    // what 0 reloads the list from scratch, what 1 appends the next page
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Both the backing list and the adapter are emptied before page 1 is requested
                    // again.
                    list.clear();
                    adapter.clear();
                    loadMianListDate();
                    if (mBGARefreshLayout != null) {
                        // The refresh indicator ends when the request is sent, not when its reply
                        // arrives.
                        mBGARefreshLayout.endRefreshing();
                    }
                    break;
                case 1:
                    loadMianListDate();
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }
        }
    };

    private void initRecyclerView() {
        adapter = new RecyclerAdapter<SupplyDemandList.DataBean>(this, R.layout.supply_demand_main, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SupplyDemandList.DataBean item) {
                ImageView ivHeadIcon = (ImageView) helper.getItemView().findViewById(R.id.iv_headIcon);
                ImageView ivImag = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                helper.setText(R.id.tv_name, item.getUserNickName());
                helper.setText(R.id.tv_content, item.getTitle());
                helper.setVisible(R.id.tv_location, false);
                helper.setVisible(R.id.tv_type, true);
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                if (item.getImg() != null && !item.getImg().isEmpty() && item.getImg().get(0) != null) {
                    Glide.with(context).load(item.getImg().get(0)).into(ivImag);
                } else {
                    Glide.with(context).load((String) null).into(ivImag);
                }
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog covers the delUpdate call and is dismissed on both outcomes;
                        // on failure the message is shown and no screen opens.
                        loadingDialog.show();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).delUpdate(item.getObjId(), false);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
                            @Override
                            public void onSuccess(Object data) {
                                Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                                intent.putExtra("objId", item.getObjId());
                                startActivity(intent);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting pageNo to 1 makes the following what 0 load request the first page again.
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is advanced before the delayed request is built, for example from 1 to 2, so the
        // what 1 load asks for the next page. Returning true lets the layout enter its load-more
        // state.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    private void loadMianListDate() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type", 1103);
        ajaxParams.put("typeId", objId);
        ajaxParams.put("userId", userId);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory.getInstance(this).getSupplyDemandList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
            @Override
            public void onSuccess(SupplyDemandList data) {
                List<SupplyDemandList.DataBean> data1 = data.getData();
                // An empty page adds no rows; the dialog is dismissed either way.
                if (data1.size() > 0) {
                    list.addAll(data1);
                    adapter.addAll(data1);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // A failed load-more steps pageNo back, so the next one asks for the same page.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes any pending what 0 or what 1 message so that no load starts after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
