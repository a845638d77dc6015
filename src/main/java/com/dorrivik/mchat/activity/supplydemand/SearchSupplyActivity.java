/*
 * Runs a paged keyword search over supply or demand posts and shows the results in a RecyclerView
 * with pull-to-refresh and load-more. A search click, a tab switch or a pull-down resets pageNo to
 * 1 and empties the results. A load-more increments pageNo. Each of these posts a message to the
 * handler, which calls setData to send the query through Retrofit; successful pages are appended
 * to the adapter. Every request uses the shared fields keyWord, isSupply, pageNo and pageSize, so
 * they must be set before the message is posted.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class SearchSupplyActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.et_key)
    ClearableEditText etKey;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    /**
     * Backing list handed to the adapter at construction; every reset clears it together with the
     * adapter.
     */
    private List<SupplyDemandList.DataBean> list = new ArrayList<>();
    private RecyclerAdapter<SupplyDemandList.DataBean> adapter;
    /**
     * One-based page number sent with each request. It is reset to 1 by search, refresh and tab
     * switch, raised by load-more, and lowered again when a load-more request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * True while the supply tab is selected and false for demand; it is sent as the isSupply query
     * parameter.
     */
    private boolean isSupply = true;
    private LoadingDialog loadingDialog;
    /**
     * Search text already trimmed. The text watcher keeps it in step with the field, so refresh
     * and load-more query what is typed now even if search was not pressed again.
     */
    private String keyWord;

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_supply;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(this);
        setBgaRefreshLayout();
        initRecycleAdapter();
    }

    private void initRecycleAdapter() {

        adapter = new RecyclerAdapter<SupplyDemandList.DataBean>(context, R.layout.supply_demand_main, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SupplyDemandList.DataBean item) {
                ImageView ivHeadIcon = (ImageView) helper.getItemView().findViewById(R.id.iv_headIcon);
                ImageView ivImag = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                TextView tvTag = (TextView) helper.getItemView().findViewById(R.id.tv_tag);
                // The tag view's text and background colour depend on whether the item is a supply
                // or a demand post.
                boolean supply = item.isSupply();
                if (supply) {
                    helper.setText(R.id.tv_tag, "供");
                    helper.setBackgroundColor(R.id.tv_tag, getResources().getColor(R.color.color_tag_blue));
                } else {
                    helper.setText(R.id.tv_tag, "求");
                    tvTag.setBackgroundColor(getResources().getColor(R.color.color_red));
                }

                helper.setText(R.id.tv_name, item.getUserNickName());
                helper.setText(R.id.tv_content, item.getTitle());
                helper.setText(R.id.tv_location, item.getRegionStr());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());

                Glide.with(context)
                        .load(item.getUserHeadImg())
                        .into(ivHeadIcon);

                // Only the first picture is shown. Loading null when there is no usable first
                // image makes Glide clear the view, so a recycled row does not keep the previous
                // item's picture.
                if (item.getImg() != null && !item.getImg().isEmpty() && item.getImg().get(0) != null)
                    Glide.with(context)
                            .load(item.getImg().get(0))
                            .into(ivImag);
                else
                    Glide.with(context)
                            .load((String) null)
                            .into(ivImag);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                        // The whole item travels to the detail screen as the "detail" extra rather
                        // than as an id.
                        intent.putExtra("detail", item);
                        startActivity(intent);

                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void setBgaRefreshLayout() {
        // 为BGARefreshLayout 设置代理
        mBGARefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);

        //设置正在加载更多时的文本
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


    }

    private void setData() {
        // With an empty keyword no request is sent, so a refresh or a tab switch before any text
        // is entered only clears the list.
        if (!TextUtils.isEmpty(keyWord)) {
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("pageNo", pageNo);
            ajaxParams.put("pageSize", pageSize);
            // The fixed type and isMind values are always sent alongside the paging and filter
            // fields.
            ajaxParams.put("type", 1101);
            ajaxParams.put("isMind", false);
            ajaxParams.put("keyWord", keyWord);
            ajaxParams.put("isSupply", isSupply);
            ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
            // Remembers which page this request asked for, so the failure handler can tell whether
            // pageNo has moved on since the request was sent.
            final int requestedPage = pageNo;

            Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory
                    .getInstance(this)
                    .getSupplyDemandList(urlParams);
            new BaseCallback<SupplyDemandList>(call)
                    .handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
                        @Override
                        public void onSuccess(SupplyDemandList demandList) {
                            // 1.1  解析数据
                            // 1.2  更新页面
                            List<SupplyDemandList.DataBean> data = demandList.getData();
                            // An empty page leaves the list unchanged, and the dialog is still
                            // dismissed below.
                            if (data.size() > 0) {
                                list.addAll(data);
                                adapter.addAll(data);
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Undoes a failed load-more so the same page is asked for next time.
                            // Example: load-more raises pageNo from 2 to 3 and the request fails.
                            // pageNo is still 3, so it drops back to 2, and the next load-more
                            // asks for page 3 again. A failed page 1 is never decremented. If a
                            // refresh has already reset pageNo to 1, 1 != 3 and the reset stays.
                            if (requestedPage > 1 && pageNo == requestedPage) {
                                pageNo--;
                            }
                            loadingDialog.dismiss();
                            showToast(msg);
                        }
                    });
        }

    }

    @Override
    protected void initEvent() {
        //监听切换供需信息
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_supply) {
                    tvLine1.setVisibility(View.VISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    // Switching tabs starts a fresh search from page 1 under the new supply or
                    // demand filter.
                    pageNo = 1;
                    isSupply = true;
                    list.clear();
                    adapter.clear();
                    pageNo = 1;
                    // Message 0 goes through the refresh branch of the handler, which also ends
                    // the refresh indicator.
                    handler.sendEmptyMessage(0);
                } else if (checkedId == R.id.btn_demand) {
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.VISIBLE);
                    pageNo = 1;
                    isSupply = false;
                    list.clear();
                    adapter.clear();
                    pageNo = 1;
                    handler.sendEmptyMessage(0);
                }
            }
        });


        etKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, so keyWord never lags behind the field.
                keyWord = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The text is read again here so that a search never depends on the watcher having
                // fired.
                keyWord = etKey.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    showToast("请输入搜索内容");
                    return;
                }
                // A new search replaces the results rather than appending to them.
                pageNo = 1;
                list.clear();
                adapter.clear();

                loadingDialog.show();
                // A zero delay still posts to the queue, so the request starts after this click
                // handler returns.
                handler.sendEmptyMessageDelayed(0, 0);
                break;
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 在这里加载最新数据
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        pageNo = 1;
        list.clear();
        adapter.clear();
        handler.sendEmptyMessageDelayed(0, 0);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 在这里加载更多数据
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 0);
        // Returning true tells BGARefreshLayout that loading more has started, so it keeps the
        // indicator until endLoadingMore is called.
        return true;
    }
    /**
     * Both message kinds call setData. They differ only in which indicator is stopped: what 0 ends
     * refreshing and what 1 ends loading more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 下拉刷新
                    setData();
                    // The indicator is stopped as soon as setData returns, not when the response
                    // arrives. The null check covers a layout reference that has already been
                    // cleared.
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endRefreshing();
                    }
                    break;
                case 1:
                    //上拉加载更多
                    setData();
                    if (mBGARefreshLayout != null) {
                        mBGARefreshLayout.endLoadingMore();
                    }
                    break;
            }
        }

    };
}
