/*
 * Shows the user's own paged list of InternetEar items with pull-to-refresh and load-more, and
 * acts on row callbacks from MyEarRecyClerAdapter. Every change goes through the handler: message
 * 0 clears the list and reloads page 1, and message 1 fetches the page that load-more has already
 * advanced to. Both call setData, which appends server rows into the list shared with the adapter.
 * The fetchGen counter is bumped on each reload so that responses from earlier requests are
 * dropped. Deleting, shelving, liking and returning from AddEarActivity with RESULT_OK all end in
 * a full reload.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MyEarActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, MyEarRecyClerAdapter.onSwipeListener {
    /**
     * Request code for AddEarActivity; onActivityResult checks only resultCode, so this value is
     * never compared.
     */
    private static final int REQUESTCODE = 1;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private Context context;
    private MyEarRecyClerAdapter adapter;
    private LoadingDialog loadingDialog;


    /**
     * Page numbers start at 1. Every reload through message 0 resets this to 1; load-more
     * increments it before fetching.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Reload generation; setData captures it, and a response applies only if no reload has started
     * since its request was sent.
     */
    private int fetchGen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ear;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        initView();

        setBgaRefreshLayout();

        setRecyclerCommadapter();
        handler.sendEmptyMessage(0);

    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        tvTitle.setText("我的顺风耳");

        mBGARefreshLayout.setDelegate(this);
    }

    private void setBgaRefreshLayout() {

        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);

        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    }


    private void setRecyclerCommadapter() {
        adapter = new MyEarRecyClerAdapter(context, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(this);
    }

    /**
     * Requests page pageNo of size pageSize and appends the result, so pageNo must already be set
     * (reset to 1 or advanced) before this runs.
     */
    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InternetEar>> call = RetrofitFactory.getInstance(this).getMyInternetEar(urlParams);
        // Snapshots taken when the request is sent; the callbacks compare them with the live
        // fields to detect a reload or page change in between.
        final int gen = fetchGen;
        final int page = pageNo;
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<InternetEar>() {
            @Override
            public void onSuccess(InternetEar internetEar) {
                // Example: page 2 is in flight with gen 0, the user pulls to refresh and fetchGen
                // becomes 1, so the late page-2 rows are ignored instead of being appended to the
                // fresh page 1.
                if (internetEar != null && gen == fetchGen) {
                    List<InternetEar.DataBean> data = internetEar.getData();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Undoes a failed load-more so the next one asks for the same page again: page 3
                // fails while pageNo is still 3, so pageNo drops to 2. Page 1 is never rolled
                // back, and nothing is undone once a reload has started.
                if (gen == fetchGen && page > 1 && pageNo == page)
                    pageNo--;
                showToast(msg);
            }
        });


    }

    /**
     * Same list instance the adapter was built with, so clear and addAll here change what the
     * adapter shows once notifyDataSetChanged is called.
     */
    List<InternetEar.DataBean> list = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                startActivityForResult(new Intent(context, AddEarActivity.class), REQUESTCODE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Message 0 resets pageNo again; the one-second delay postpones the reload after
            // coming back from AddEarActivity.
            pageNo = 1;
            handler.sendEmptyMessageDelayed(0,1000);
        }
    }

    /**
     * Runs on the thread that builds the activity; messages 0 and 1 are the only kinds it handles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Clears and redraws first so old rows vanish at once, then bumps fetchGen so
                    // any in-flight response is treated as stale.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    fetchGen++;
                    setData();
                    // The refresh indicator ends right after the request is queued, not when the
                    // response arrives.
                    if (mBGARefreshLayout != null)
                        mBGARefreshLayout.endRefreshing();

                    break;
                case 1:
                    // pageNo was already incremented in onBGARefreshLayoutBeginLoadingMore before
                    // this delayed message arrives.
                    setData();
                    if (mBGARefreshLayout != null)
                        mBGARefreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advanced before the fetch; setData's failure path moves it back if this page cannot be
        // loaded.
        pageNo++;

        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    @Override
    public void onObtainedOfShelf(int objId, int pos, boolean isShelf) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(MyEarActivity.this).shelfOfObtainedEar(objId, true);
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                if (isShelf)
                    showToast("下架成功");
                else
                    showToast("上架成功");
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onDelete(int objId, int pos) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(MyEarActivity.this).shelfOfObtainedEar(objId, false);
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                showToast("删除成功！");
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }
        });
    }

    @Override
    public void onItemClick(int objId, int pos) {
        Intent intent = new Intent(MyEarActivity.this, EarDetailActivity.class);
        intent.putExtra("objId", objId);
        startActivity(intent);
    }

    @Override
    public void refreshData() {
        handler.sendEmptyMessage(0);
    }
}
