/*
 * Shows a paged, filterable list of supply and demand posts for the category named in the
 * launching Intent, and opens a post's detail screen once a server call for that post succeeds.
 * Startup and pull-to-refresh both reset pageNo to 1 and post message 0 to the handler after 500
 * ms, which clears the rows and reloads them. Pulling up to load more raises pageNo and posts
 * message 1, which appends the next page. The radio group sets type and isSupply, which
 * loadMianListDate reads when it builds each request, and starts again from page 1.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.MineSupplyDemandActivity;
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

/**
 * The activity is its own BGARefreshLayout delegate, so the layout's pull-down and pull-up
 * gestures call the two onBGARefreshLayout methods below.
 */
public class InfoSupplyDemandActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    private Context context;
    private List<SupplyDemandList.DataBean> list;
    private RecyclerAdapter<SupplyDemandList.DataBean> adapter;
    /**
     * Category id read from the "typeId" extra, 0 when absent, and sent with every list request.
     */
    private int typeId;
    private LoadingDialog loadingDialog;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;
    /**
     * Page number for the next request. Every reset sets it to 1 and only load-more raises it;
     * pageSize stays at 10 per request.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Filter chosen in the radio group: 0 is all, 1 is supply, 2 is demand. The request only
     * checks whether it is non-zero; the direction comes from isSupply.
     */
    int type = 0;
    /**
     * Sent as isSupply only while type is non-zero: true for the supply tab, false for the demand
     * tab.
     */
    private boolean isSupply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_supply_demand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        typeId = getIntent().getIntExtra("typeId", 0);
        String name = getIntent().getStringExtra("name");
        icTitle.setText("供求-" + name);
        icNextText.setText("我的供求");
        icNextImage.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);//设置加载中
        // Order matters here: setBgaRefreshLayout only schedules the first load 500 ms ahead, and
        // initRecyclerView creates list and adapter at once, so both exist before the handler
        // runs.
        initView();
        setBgaRefreshLayout();
        initRecyclerView();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        mBGARefreshLayout.setDelegate(this);//给上拉加载更多添加刷新器
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));//设置布局管理器
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();//显示刷新图
        // Startup uses the same path as pull-to-refresh. Message 0 clears the rows and loads page
        // 1, and the dialog is dismissed when that request succeeds or fails.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with list and is then fed by its own addAll and clear calls. Each
        // place in this class that changes list changes the adapter in the same way, so the two
        // stay in step.
        adapter = new RecyclerAdapter<SupplyDemandList.DataBean>(context, R.layout.supply_demand_main, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SupplyDemandList.DataBean item) {
                ImageView ivHeadIcon = helper.getItemView().findViewById(R.id.iv_headIcon);
                ImageView ivImag = helper.getItemView().findViewById(R.id.iv_img);
                TextView tvTag = helper.getItemView().findViewById(R.id.tv_tag);
                // Supply posts get the tag 供 on blue; every other post gets 求 on red.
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
                helper.setVisible(R.id.tv_location, false);
                helper.setVisible(R.id.tv_type, true);
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                // Loads an image only when the first image entry exists. An empty or null list
                // clears ivImag.
                if (item.getImg() != null && !item.getImg().isEmpty() && item.getImg().get(0) != null) {
                    Glide.with(context).load(item.getImg().get(0)).into(ivImag);
                } else {
                    // Rows are recycled, so without this clear a row reused from a post that had
                    // an image would keep showing that image.
                    Glide.with(context).clear(ivImag);
                }
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.show();
                        // Calls delUpdate with the post's objId and false. The detail screen opens
                        // only if this call succeeds; on failure the message is toasted and the
                        // list is left as it is.
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).delUpdate(item.getObjId(), false);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                                // The count is raised on the same object the list holds, so the
                                // row shows the new value the next time it is bound; for example,
                                // 7 becomes 8.
                                item.setViewNum(item.getViewNum()+1);
                                intent.putExtra("detail", item);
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
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each tab shows its own underline, resets to page 1 and clears the rows before
                // loading, so pages from the previous filter are never mixed with the new one.
                if (checkId == R.id.btn_all) {
                    loadingDialog.show();
                    tvLine1.setVisibility(View.VISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                    // The "all" tab leaves isSupply as it was, which has no effect because type 0
                    // keeps it out of the request.
                    type = 0;
                    pageNo = 1;
                    list.clear();
                    adapter.clear();
                    loadMianListDate();
                } else if (checkId == R.id.btn_supply) {
                    loadingDialog.show();
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.VISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                    type = 1;
                    pageNo = 1;
                    // isSupply must be set before loadMianListDate, which reads it while building
                    // the request.
                    isSupply = true;
                    list.clear();
                    adapter.clear();
                    loadMianListDate();
                } else if (checkId == R.id.btn_demand) {
                    loadingDialog.show();
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.VISIBLE);
                    isSupply = false;
                    type = 2;
                    pageNo = 1;
                    list.clear();
                    adapter.clear();
                    loadMianListDate();
                }
            }
        });
    }

    /**
     * Requests the page at pageNo for the current category and filter, and on success appends the
     * returned rows to both list and adapter. It never clears anything, so callers that want a
     * fresh list clear it first.
     */
    private void loadMianListDate() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        // The fixed value 1102 is sent as "type" on every request, and the same value is passed to
        // MineSupplyDemandActivity below.
        ajaxParams.put("type", 1102);
        ajaxParams.put("typeId", typeId);
        // With the "all" filter the isSupply key is left out entirely, so the request does not
        // narrow by direction.
        if (type != 0) {
            ajaxParams.put("isSupply", isSupply);
        }
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory.getInstance(this).getSupplyDemandList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
            @Override
            public void onSuccess(SupplyDemandList supplyDemandList) {
                List<SupplyDemandList.DataBean> data = supplyDemandList.getData();
                // An empty page adds no rows and only shows the "no more" toast. The loading
                // dialog is dismissed on both paths and on failure.
                if (data.size() > 0) {
                    list.addAll(data);
                    adapter.addAll(data);
                } else {
                    showToast("没有更多了");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    //消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is a full reload: it clears the rows, then loads page 1, since the sender
            // has already reset pageNo. Message 1 appends whatever page pageNo now holds. In both
            // cases the refresh or load-more indicator is ended right after the request is
            // started, not when it returns. The null checks cover the binding's unbind, which sets
            // mBGARefreshLayout to null.
            switch (msg.what) {
                case 0:
                    list.clear();
                    adapter.clear();
                    loadMianListDate();
                    if (mBGARefreshLayout != null) {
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

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();//显示刷新图
        // Pulling down always starts over from page 1, and the rows are cleared when message 0
        // runs.
        pageNo = 1;
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is raised before the delayed load runs, so a pull-up after the first page takes
        // it from 1 to 2, and message 1 then requests page 2.
        pageNo++;
        handler.sendEmptyMessageDelayed(1, 500);
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Drops any delayed load still queued, so loadMianListDate does not run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.ic_back, R.id.ic_next_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                // Opens the user's own supply and demand list, passing the same fixed type value
                // that the list requests use.
                Intent intent = new Intent(this, MineSupplyDemandActivity.class);
                intent.putExtra("type", 1102);
                startActivity(intent);
                break;
        }
    }
}
