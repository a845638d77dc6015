/*
 * Runs the supply-and-demand home screen. It shows a banner whose first image depends on a
 * settings flag, and a paged list of posts that can be filtered to all, supply or demand. The list
 * reloads on pull-to-refresh and loads more when scrolled to the bottom. initViews calls
 * initBanner, which requests settings and then banner data, and which also sends the first list
 * request through loadMianListDate. Each list request takes a new requestSeq, and a response or
 * delayed load-more holding an older number returns without effect. Filter changes, refresh and
 * the empty-view retry all reset pageNo to 1 and clear list and adapter before loading.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.widget.EmptyView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyScrollView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

//供需对接专区主页面
public class MainSupplyDemandActivity extends MPBaseActivity {


    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.mScrollView)
    MyScrollView mScrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mSwipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshView;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    /**
     * list mirrors the adapter's items: each path that clears one also clears the other, and
     * loaded pages are appended to both. The check at the end of a successful load reads list to
     * decide whether the empty view stays.
     */
    private List<SupplyDemandList.DataBean> list;
    private RecyclerAdapter<SupplyDemandList.DataBean> adapter;

    private Context context;

    /**
     * pageNo starts at 1. Load-more raises it before its request, and an empty or failed page
     * after the first lowers it again so the next scroll asks for the same page. For example, if
     * page 3 comes back empty, pageNo goes from 3 back to 2.
     */
    int pageNo =1;
    int pageSize=10;
    /**
     * Set to 0 for all, 1 for supply and 2 for demand by the radio buttons. isSupply is sent to
     * the server only when type is non-zero.
     */
    int type = 0;

    private boolean isSupply;
    private int settledStatus;
    private boolean supplyDemand=false;
    private LoadingDialog loadingDialog;
    /**
     * requestSeq numbers list requests. loading is true from the start of a load until that same
     * request answers, and while it is true the scroll listener starts no new load-more.
     */
    private int requestSeq;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_supply_demand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Shown until a successful list response with items hides it.
        mEmptyView.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);
        mbanner.setFocusable(true);
        mbanner.setFocusableInTouchMode(true);
        mbanner.requestFocus();
        icTitle.setText("供求对接");
        icNextText.setVisibility(View.GONE);
        icNextImage.setImageResource(R.drawable.icon_search);

        // initBanner also starts the first list load. That response fills list and adapter, which
        // initRecyclerView creates on the next line.
        initBanner();
        initRecyclerView();
    }

    private void initBanner() {
        // Requests settings first and the banner list only after they succeed. The list load at
        // the end of this method is sent at once and waits for neither request.
        Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
        new BaseCallback<BaseSet>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                supplyDemand = baseSet.isSupplyDemand();
                settledStatus = baseSet.getSettledStatus();
                // img is cleared first so that a retry from the empty view does not stack a second
                // set of images. The local image goes first, banner2 when supplyDemand is set and
                // banner1 otherwise, and the server image URLs follow it.
                img.clear();
                if(supplyDemand) {
                    img.add(R.mipmap.banner2);
                }else{
                    img.add(R.mipmap.banner1);
                }
                Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(context).getBanner(1102);//轮播图
                new BaseCallback<List<BannerInfo>>(call).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
                    @Override
                    public void onSuccess(List<BannerInfo> bannerInfos) {
                        // A null banner list leaves the banner unconfigured and not started, and
                        // no toast is shown.
                        if (bannerInfos != null)
                        {
                            for (int i = 0; i < bannerInfos.size(); i++) {
                                img.add(bannerInfos.get(i).getImgUrl());
                            }
                            mbanner.setImageLoader(new BannerImageLoader());
                            mbanner.setBannerStyle(6);
                            mbanner.setDelayTime(3000);
                            //设置点击事件
                            mbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // A click fetches settings again instead of reusing the values
                                    // from initBanner, so the routing below uses the current
                                    // supplyDemand and settledStatus. Only position 0, the local
                                    // image, leads anywhere.
                                    Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(context).getBaseSetInfo();
                                    new BaseCallback<BaseSet>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
                                        @Override
                                        public void onSuccess(BaseSet baseSet) {
                                            supplyDemand = baseSet.isSupplyDemand();
                                            settledStatus = baseSet.getSettledStatus();
                                            if (position==0){
                                                // When supplyDemand is set the user goes straight to
                                                // MineSupplyDemandActivity, and otherwise
                                                // settledStatus chooses the target. Status 0 opens
                                                // CompanyEnterFirstActivity without a status extra,
                                                // while 1301 shows a toast and opens it with status
                                                // 1301.
                                                if (supplyDemand) {
                                                    Intent intent = new Intent(context, MineSupplyDemandActivity.class);
                                                    intent.putExtra("type", 1101);
                                                    startActivity(intent);
                                                } else {
                                                    //1201 审核中，未入驻 0 ，已入驻1401， 未通过1301
                                                    if (settledStatus == 0) {
                                                        Intent intent = new Intent(context, CompanyEnterFirstActivity.class);
                                                        intent.putExtra("settledType", 1101);
                                                        startActivity(intent);
                                                    }
                                                    if (settledStatus == 1201) {
                                                        showToast("审核中");
                                                    } else if (settledStatus == 1401) {
                                                        Intent intent = new Intent(context, MineSupplyDemandActivity.class);
                                                        intent.putExtra("type", 1101);
                                                        startActivity(intent);
                                                    } else if (settledStatus == 1301) {
                                                        showToast("审核不通过,请重新提交");
                                                        Intent intent = new Intent(context, CompanyEnterFirstActivity.class);
                                                        intent.putExtra("settledType", 1101);
                                                        intent.putExtra("status", 1301);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                        // A failed settings request here is ignored, so the click
                                        // then has no visible effect.
                                        @Override
                                        public void onFailure(String msg) {

                                        }
                                    });

                                }
                            });

                            mbanner.setBannerStyle(1);
                            mbanner.setIndicatorGravity(6);
                            // The images are set and the banner started only after the loader,
                            // style and click listener are in place.
                            mbanner.setImages(img);
                            mbanner.start();
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }
            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
        loadMianListDate();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // 下拉刷新指示器颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new RecyclerAdapter<SupplyDemandList.DataBean>(context, R.layout.supply_demand_main, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SupplyDemandList.DataBean item) {
                ImageView ivHeadIcon = helper.getItemView().findViewById(R.id.iv_headIcon);
                ImageView ivImag = helper.getItemView().findViewById(R.id.iv_img);
                TextView tvTag = helper.getItemView().findViewById(R.id.tv_tag);

                boolean supply = item.isSupply();
                // Supply rows get the blue tag and demand rows the red one. Both branches set the
                // color, so a recycled row never keeps the other kind's tag color.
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
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                // Only the first image is shown. A null list, an empty list or a null first entry
                // clears ivImag, so a recycled row does not keep its last image.
                if (item.getImg() != null && !item.getImg().isEmpty() && item.getImg().get(0) != null) {
                    Glide.with(context).load(item.getImg().get(0)).into(ivImag);
                } else {
                    Glide.with(context).load((String) null).into(ivImag);
                }

                // A fresh listener is set on each bind, so a click always uses the item now shown
                // in this row, not an item from before recycling.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.show();
                        // The detail screen opens only when delUpdate succeeds. Before the item is
                        // passed as the detail extra, its view count is raised by one locally, and
                        // the list is not reloaded.
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).delUpdate(item.getObjId(),false);
                        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                                item.setViewNum(item.getViewNum()+1);
                                intent.putExtra("detail", item);
                                startActivity(intent);
                                // The dialog shown on click is dismissed in both the success and
                                // failure callbacks.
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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each tab shows its own underline, resets to page 1 and clears both lists before
                // loading. btn_all leaves isSupply unchanged, which does not matter because type 0
                // keeps isSupply out of the request.
                if (i==R.id.btn_all) {
                    loadingDialog.show();
                    tvLine1.setVisibility(View.VISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                    type = 0;
                    pageNo = 1;
                    list.clear();
                    adapter.clear();
                    mProgressBar.setVisibility(View.VISIBLE);
                    tvMore.setText("加载中");
                    loadMianListDate();
                }else if (i==R.id.btn_supply){
                    loadingDialog.show();
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.VISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                    type =1;
                    pageNo = 1;
                    isSupply = true;
                    list.clear();
                    adapter.clear();
                    mProgressBar.setVisibility(View.VISIBLE);
                    tvMore.setText("加载中");
                    loadMianListDate();
                }else if (i==R.id.btn_demand){
                    loadingDialog.show();
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.VISIBLE);
                    isSupply = false;
                    type = 2;
                    pageNo = 1;
                    list.clear();
                    mProgressBar.setVisibility(View.VISIBLE);
                    tvMore.setText("加载中");
                    adapter.clear();
                    loadMianListDate();
                }

            }
        });


        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mProgressBar.setVisibility(View.VISIBLE);
                tvMore.setText("加载中");
                pageNo = 1;
                list.clear();
                adapter.clear();
                // Resets to page 1 with the current tab. The spinner is turned off by whichever
                // callback of the new request runs.
                mSwipeRefreshView.setRefreshing(true);
                loadMianListDate();
            }
        });

        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The bottom is reached when scrollY equals the content height minus the visible
                // height. For example, a 2000-pixel child in an 800-pixel view gives 1200, and
                // because the test is an exact match, a scroll that stops short of that value does
                // not trigger.
                int myScrollViewHeight = mScrollView.getHeight();
                int height = mScrollView.getChildAt(0).getHeight();
                if (scrollY == height - myScrollViewHeight && !loading) {
                    loading = true;
                    // The current number is saved now. If a filter change, refresh or retry starts
                    // a newer load during the 500 ms delay, the runnable returns without touching
                    // pageNo, and loading stays true until that newer load answers and resets it.
                    final int seq = requestSeq;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (seq != requestSeq) {
                                return;
                            }
                            pageNo++;
                            loadMianListDate();
                        }
                    }, 500);
                }
            }
        });
    }


    private void loadMianListDate() {
        // The footer stays visible while loading, and both outcomes below hide it.
        llMore.setVisibility(View.VISIBLE);
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo",pageNo);
        ajaxParams.put("pageSize",pageSize);
        // The request always carries 1101 as type and false for isMind, not the tab field. The tab
        // only decides whether isSupply is added.
        ajaxParams.put("type",1101);
        ajaxParams.put("isMind",false);
        if (type!=0) {
            ajaxParams.put("isSupply", isSupply);
        }

        final ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        // The pre-increment gives this request a number higher than every earlier one, so each
        // earlier callback sees a mismatch and returns.
        final int seq = ++requestSeq;
        loading = true;
        Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory.getInstance(this).getSupplyDemandList(urlParams);
        new BaseCallback<SupplyDemandList>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
            @Override
            public void onSuccess(SupplyDemandList supplyDemandList) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                List<SupplyDemandList.DataBean> data = supplyDemandList.getData();
                if (data.size() > 0) {
                    list.addAll(data);
                    adapter.addAll(data);
                    llMore.setVisibility(View.GONE);
                } else {
                    llMore.setVisibility(View.GONE);
                    showToast("没有更多了");
                    if (pageNo > 1){
                        pageNo-- ;
                    }
                    initEmptyView(1);
                }
                if (mSwipeRefreshView.isRefreshing()){
                    mSwipeRefreshView.setRefreshing(false);
                }
                // The dialog is dismissed only when pageNo is 1. That covers first pages, and also
                // an empty second page once it has been stepped back to 1.
                if (pageNo==1){
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                if (!list.isEmpty()) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A stale failure is dropped like a stale success, so it cannot change pageNo or
                // show a toast for an outdated request.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                showToast(msg);
                if (mSwipeRefreshView != null){
                    mSwipeRefreshView.setRefreshing(false);
                }
                if (pageNo==1){
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                llMore.setVisibility(View.GONE);
                if (pageNo > 1){
                    pageNo-- ;
                }
                // Mode 2 marks a failed load. The empty view stays visible until a later
                // successful load leaves list non-empty.
                initEmptyView(2);
            }
        });
    }

    /**
     * Shows the empty view in the given mode and makes it a retry button. A tap clears both lists
     * and reruns initBanner, which reloads settings, banner images and page 1 for the current tab.
     */
    private void initEmptyView(int mode) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setMode(mode);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                list.clear();
                adapter.clear();
                initBanner();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * img is a raw List because it mixes local mipmap resource ids with URL strings from the
     * server, and the banner receives both kinds.
     */
    List img = new ArrayList();

    @OnClick({R.id.ic_back, R.id.ic_next_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_image:
                startActivity(new Intent(this, SearchSupplyActivity.class));
                break;
        }
    }

}
