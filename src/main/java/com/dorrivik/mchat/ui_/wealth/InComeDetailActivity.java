/*
 * Lists wealth records filtered by the inout, coin and subType values from the launching intent,
 * together with a title shown in the header. initEvent sets up the list adapter and
 * pull-to-refresh, and initData sends the filtered request and appends the returned rows. A
 * refresh clears the adapter and calls initData again, so the list holds one response at a time.
 * Load-more is turned off, so no further pages are ever requested. Both the success and the
 * failure callbacks end the refresh indicator.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.WealthDetail;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class InComeDetailActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Context context;
    private int coin;
    private String title;
    private int subType;
    /**
     * Starts at -1 and is read again from the intent with the same default, so a launch without
     * the extra still sends -1.
     */
    private int inout=-1;
    private RecyclerAdapter<WealthDetail> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_come_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context=this;
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        coin = getIntent().getIntExtra("coin", 0);
        // A missing coin or subType extra is sent as 0.
        subType=getIntent().getIntExtra("subType",0);
        inout=getIntent().getIntExtra("inout", -1);
    }

    @Override
    protected void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new RecyclerAdapter<WealthDetail>(context,R.layout.item_wealth_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, WealthDetail item) {
                CircleImageView ivIcon = (CircleImageView) helper.getView(R.id.iv_icon);
                String icon = item.getIcon();
                if(icon!=null) {
                    Glide.with(context).load(icon).into(ivIcon);
                }
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_time, item.getUpdateTime());
                // Only coin 1 gets the MJL suffix and colour; every other value, including 0, is
                // shown as YJL. For example, money 5 with coin 1 shows "5/MJL".
                if(item.getCoin()==1){
                    helper.setText(R.id.tv_money,item.getMoney()+"/MJL");
                    helper.setTextColor(R.id.tv_money,getResources().getColor(R.color.gradient_end_color));
                }else {
                    helper.setText(R.id.tv_money,item.getMoney()+"/YJL");
                    helper.setTextColor(R.id.tv_money,getResources().getColor(R.color.base_pur));
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first is needed because initData appends; without it each refresh would
                // repeat the rows.
                adapter.clear();
                initData();
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // All three filters are always sent, even when they hold their defaults.
        ajaxParams.put("inout",inout);
        ajaxParams.put("coin",coin);
        ajaxParams.put("subType",subType);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<WealthDetail>>> call = RetrofitFactory.getInstance(context).getWealthDetail(urlParams);
        new BaseCallback<>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<List<WealthDetail>>() {
                    @Override
                    public void onSuccess(List<WealthDetail> wealthDetails, String info) {
                        // Rows are appended to whatever the adapter holds; the list is emptied
                        // only by the refresh listener.
                        adapter.addAll(wealthDetails);
                        // Also called on failure below, so the refresh spinner stops whichever way
                        // the request ends.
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
        AppLifeManager.getAppManager().finishActivity();
    }
}
