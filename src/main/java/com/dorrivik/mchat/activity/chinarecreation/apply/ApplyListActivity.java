/*
 * Shows a paged list of sign-up events fetched from the server, with pull-to-refresh and
 * load-more. The refresh and load-more callbacks set pageNo and then post a delayed message to the
 * handler. On a refresh message the handler clears the adapter before calling setData. setData
 * requests page pageNo and appends the rows it gets back. A generation counter drops replies that
 * arrive after a newer refresh. Tapping a row opens the detail screen, unless the row is already
 * marked as signed up.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Context;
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
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SignUp;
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

public class ApplyListActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    private Context context;
    /**
     * A 1-based page index. Load-more increments it before the request, and a failed request rolls
     * it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RecyclerAdapter<SignUp.DataBean> adapter;
    /**
     * Incremented on each refresh. Every request stores the value current when it was sent, and on
     * reply it does nothing if the value has changed since. For example, a load-more for page 3
     * sent at generation 2 is ignored if a refresh has raised the value to 3, so old rows never
     * land in the cleared list.
     */
    private int loadGeneration = 0;
    /**
     * Created on the main thread during activity construction, so it calls handleMessage there.
     * Message 0 means refresh and 1 means load more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadGeneration++;
                    // Clearing happens before the request is sent, so the list stays empty until
                    // page 1 arrives.
                    adapter.clear();
                    setData();
                    // The null check matters because a delayed message can run after unbind has
                    // set this field to null.
                    if (mBGARefreshLayout != null) {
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
        return R.layout.activity_apply_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("活动列表");
        setBgaRefreshLayout();
        setRecyclerView();
    }

    private void setBgaRefreshLayout() {
        mBGARefreshLayout.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        // This runs before setRecyclerView creates the adapter. That is fine because the handler
        // reads adapter only when the message arrives 500 ms later.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void setRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<SignUp.DataBean> list = new ArrayList<>();
        adapter = new RecyclerAdapter<SignUp.DataBean>(context, R.layout.item_apply_list, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SignUp.DataBean item) {
                // Glide loads each row's image into its own ImageView, and the view holder is
                // reused as rows are recycled.
                ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(ivIcon);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_content, "已报名" + item.getNum() + " 人");
                helper.setText(R.id.tv_end_time, "报名截止时间：" + item.getEndTime());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows the server marks as signed up only show a toast. Any other row
                        // opens ApplyWebDetailActivity with the whole item as an extra.
                        if (item.isSignUp()){
                            showToast("您已报名，请勿重复报名");
                        }else {
                            Intent intent = new Intent(context, ApplyWebDetailActivity.class);
                            intent.putExtra("DataBean", item);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void setData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        // Records the generation current at send time. The callbacks compare it with the field's
        // value when the reply arrives.
        final int generation = loadGeneration;

        Call<HttpBaseBean<SignUp>> call = RetrofitFactory.getInstance(this).getSignUpList(urlParams);
        new BaseCallback<SignUp>(call).handleResponse(new BaseCallback.ResponseListener<SignUp>() {
            @Override
            public void onSuccess(SignUp signUp) {
                if (generation != loadGeneration) {
                    return;
                }
                List<SignUp.DataBean> data = signUp.getData();
                adapter.addAll(data);
            }

            @Override
            public void onFailure(String msg) {
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the increment from load-more so the next attempt asks for the same page
                // again. For example, if page 3 fails, pageNo drops to 2 and the next load-more
                // asks for 3 again. On a refresh pageNo is already 1 and stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(msg);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        // Resets to page 1 and asks the handler to clear and reload after 1000 ms. The handler
        // ends the refreshing indicator as soon as the request is sent, not when the reply
        // arrives.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉
        // Moves to the next page before the request. Returning true tells BGARefreshLayout to
        // enter its loading-more state, which the handler ends once message 1 is processed.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the back arrow routes here, so the method takes no View argument.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
