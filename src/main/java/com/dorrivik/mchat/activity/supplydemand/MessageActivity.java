/*
 * Shows a paged list of LeaveWordList entries for one object, with pull-to-refresh and load-more.
 * initViews reads objId and type from the intent, sets up the refresh layout, and creates the
 * adapter over the shared list; setup also schedules the first load. The refresh and load-more
 * callbacks first change pageNo and then post a delayed message to the handler. The handler either
 * clears the list and adapter before fetching (what 0) or just fetches (what 1), then ends the
 * matching animation. setData sends pageNo, pageSize, type and objId as query parameters and
 * appends any returned entries to the adapter.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.LeaveWordList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MessageActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private Context context;
    /**
     * Sent as the "type" parameter; 0 when the intent has no "type" extra.
     */
    private int type;
    /**
     * Sent as "typeId"; -1 when the intent has no "objId" extra.
     */
    private int objId;
    /**
     * 1-based page index; load-more raises it, refresh resets it to 1, and a failed request above
     * page 1 lowers it again.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Backing list given to the adapter; a reload clears it before fetching.
     */
    List<LeaveWordList.DataBean> list = new ArrayList<>();

    // what == 0: reload from the first page, what == 1: load the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Old rows are cleared before the request goes out, and the new page is
                    // appended only when the response arrives, so the list is empty in between.
                    list.clear();
                    adapter.clear();
                    setData();
                    // The message runs 500 ms after posting, so the layout field is checked before
                    // use.
                    if (mBGARefreshLayout != null) {
                        // Stops the refresh animation right after the request is sent, not when
                        // its response comes back.
                        mBGARefreshLayout.endRefreshing();
                    }
                    break;
                case 1:
                    setData();
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("用户留言");
        objId = getIntent().getIntExtra("objId", -1);
        type = getIntent().getIntExtra("type", 0);

        initView();
        setBgaRefreshLayout();
        // setBgaRefreshLayout has already queued the first load 500 ms ahead, and this creates the
        // adapter before that message is handled.
        intitRecyclerAdapter();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    private void initView() {
        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();

        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        // The first load goes through the same what 0 path as a pull-to-refresh.
        handler.sendEmptyMessageDelayed(0, 500L);
    }

    private RecyclerAdapter<LeaveWordList.DataBean> adapter;

    private void intitRecyclerAdapter() {
        // Replaces the layout manager set in setBgaRefreshLayout; both lay items out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter = new RecyclerAdapter<LeaveWordList.DataBean>(context, R.layout.supply_observer_item, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, LeaveWordList.DataBean item) {

                // The head image URL is loaded into the row's icon with Glide; name, time and
                // content are set as text.
                ImageView ivHeadIcon = (ImageView) helper.getItemView().findViewById(R.id.iv_headIcon);
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                helper.setText(R.id.tv_name, item.getUserNickName());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests page pageNo of size pageSize and adds the results to the adapter. A failure rolls
     * back a raised page number and shows the error message.
     */
    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type", type);
        ajaxParams.put("typeId", objId);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<LeaveWordList>> call = RetrofitFactory.getInstance(context).getleaveWordList(urlParams);
        BaseCallback<LeaveWordList> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<LeaveWordList>() {
            @Override
            public void onSuccess(LeaveWordList leaveWordList) {
                if (leaveWordList != null) {
                    List<LeaveWordList.DataBean> data = leaveWordList.getData();
                    // Only non-empty pages are appended; an empty page leaves the current rows
                    // unchanged.
                    if (data.size() > 0) {
                        adapter.addAll(data);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Example: a load-more raised pageNo from 1 to 2 and failed, so this sets it back
                // to 1 and the next load-more asks for page 2 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed load so setData does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();

        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500L);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the request is sent; from page 1 the request asks for page 2.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500L);
        // Returning true tells the layout a load-more is under way; endLoadingMore in the handler
        // closes it.
        return true;
    }


}
