/*
 * Drives the maker section's home screen: a banner, a five-column grid of categories, and tabs of
 * MarkFragment lists, all filled from network replies. initViews shows the loading dialog and
 * starts the status and banner requests. initEvent requests the recommended categories to build
 * the tabs and creates the grid adapter. initData fetches the business phone and then calls
 * loadType, whose reply fills the grid and dismisses the dialog. The header and expand buttons act
 * on the maker application status returned by getBaseSetInfo.
 */
package com.dorrivik.mchat.activity.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.ActivityInfoDetailActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterFirstActivity;
import com.dorrivik.mchat.activity.supplydemand.MineSupplyDemandActivity;
import com.dorrivik.mchat.adapter.TabPagerAdapter;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.SpecialType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.PersonalViewpager;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MakerActivity extends MPBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    PersonalViewpager mViewPager;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_expand)
    TextView tvExpand;

    /**
     * Backing list for gvAdapter; loadType's reply appends to it through addAll.
     */
    List<SpecialType> gvList = new ArrayList<>();
    private RecyclerAdapter<SpecialType> gvAdapter;

    private Context context;
    private LoadingDialog loadingDialog;
    private List<Fragment> fragments;
    /**
     * Business phone from the settings reply in initData; it is null until that reply arrives.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maker;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("创客特区");
        loadingDialog = new LoadingDialog(this);
        // Only loadType's reply dismisses the dialog, on success or failure; the banner and status
        // requests do not.
        loadingDialog.show();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Nested scrolling is off, so the grid does not take part in its parent's nested
        // scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        getEnterType();
        initBanner();
    }

    /**
     * Reads the current maker application status. Only status 1401 hides tvExpand and shows
     * tvRight labelled as the user's maker page; any other status leaves the layout's defaults.
     */
    private void getEnterType() {
        Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
        BaseCallback<BaseSet> baseCallback = new BaseCallback<>(info);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                int chuangkeStatus = baseSet.getChuangkeStatus();
                // 1401: maker application approved
                if (chuangkeStatus==1401){
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("我的创客");
                    tvExpand.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed status request leaves both buttons as the layout declares them.
                showToast(msg);
            }
        });
    }

    private void initBanner() {
        // Collects one image URL per banner entry in reply order, so a click position indexes the
        // same entry in bannerInfos: the third image, position 2, opens bannerInfos.get(2). A null
        // reply leaves the banner unstarted.
        List<String> photos = new ArrayList<>();
        Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(this).getBanner(
                1105);
        BaseCallback<List<BannerInfo>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(final List<BannerInfo> bannerInfos) {
                if (bannerInfos != null) {
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        photos.add(bannerInfos.get(i).getImgUrl());
                    }
                    mbanner.setImageLoader(new BannerImageLoader());
                    mbanner.setBannerStyle(6);
                    // Pages advance every 3000 ms.
                    mbanner.setDelayTime(3000);
                    mbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Entries with any other jump type do nothing on click.
                            int jumpType = bannerInfos.get(position).getJumpType();
                            // 1101 opens a web page, 1102 an activity detail
                            if (jumpType==1101){
                                String webViewUrl = bannerInfos.get(position).getWebViewUrl();
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                intent.putExtra("visitUrl",webViewUrl);
                                startActivity(intent);
                            }else if (jumpType==1102){
                                Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
                                int objId = bannerInfos.get(position).getId();
                                intent.putExtra("objId",objId);
                                startActivity(intent);
                            }
                        }
                    });
                    mbanner.setBannerStyle(1);
                    mbanner.setIndicatorGravity(6);
                    mbanner.setImages(photos);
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
    protected void initEvent() {
        // Tabs are built only once the recommended-category reply arrives; until then the pager
        // has no adapter.
        fragments = new ArrayList<>();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("type", 1103);
        ajaxParams.put("isRecommend", true);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<SpecialType>>> call = RetrofitFactory.getInstance(this).getSpecialType(urlParams);
        BaseCallback<List<SpecialType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<SpecialType>>() {
            @Override
            public void onSuccess(List<SpecialType> specialTypes) {
                // One extra slot holds the fixed first tab. With 3 recommended categories, titles
                // has 4 entries: index 0 is the recommended tab backed by
                // MarkFragment.getInstance(0), and indices 1 to 3 are the categories, each
                // fragment created with that category's objId.
                String[] titles = new String[specialTypes.size() + 1];
                fragments.add(MarkFragment.getInstance(0));
                titles[0] = "推荐";
                for (int i = 0; i < specialTypes.size(); i++) {
                    fragments.add(MarkFragment.getInstance(specialTypes.get(i).getObjId()));
                    titles[i + 1] = specialTypes.get(i).getName();
                }
                // titles and fragments are filled in the same order, so index i in both describes
                // the same tab.
                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
        // The grid adapter is created here. loadType's reply calls gvAdapter.addAll, so it depends
        // on this having run first.
        gvAdapter = new RecyclerAdapter<SpecialType>(context, R.layout.item_special_type, gvList) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SpecialType item) {
                helper.setText(R.id.tv_name, item.getName());
                ImageView ivImg = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                // Glide loads each icon asynchronously into the row's image view.
                Glide.with(context).load(item.getIcon()).into(ivImg);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped category opens MarkClassActivity with its objId and name.
                        int objId = item.getObjId();
                        String name = item.getName();
                        Intent intent = new Intent(context, MarkClassActivity.class);
                        intent.putExtra("objId", objId);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(gvAdapter);
    }

    @Override
    protected void initData() {
        // Same settings request as getEnterType, used here only for the business phone.
        Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
        BaseCallback<BaseSet> baseCallback = new BaseCallback<>(info);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                phone = baseSet.getBusinessPhone();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
        loadType();
    }

    /**
     * Requests every category of the same type, without the isRecommend filter used for the tabs,
     * and appends the reply to the grid.
     */
    private void loadType() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("type", 1103);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<SpecialType>>> call = RetrofitFactory.getInstance(this).getSpecialType(urlParams);
        BaseCallback<List<SpecialType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<SpecialType>>() {
            @Override
            public void onSuccess(List<SpecialType> specialTypes) {
                gvAdapter.addAll(specialTypes);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_expand})
    public void onViewClicked(View view) {
        // One handler serves three views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, MineSupplyDemandActivity.class);
                // MineSupplyDemandActivity receives the same type value that this screen uses for
                // its category requests.
                intent.putExtra("type",1103);
                startActivity(intent);
                break;
            case R.id.tv_expand:
                // The status is fetched fresh on every tap instead of reusing the value
                // getEnterType saw, so a change since the screen opened is reflected.
                Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
                BaseCallback<BaseSet> baseCallback = new BaseCallback<>(info);
                baseCallback.handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
                    @Override
                    public void onSuccess(BaseSet baseSet) {
                        int chuangkeStatus = baseSet.getChuangkeStatus();
                        // 1201 and 1401 only show a toast. 1301 shows one and opens
                        // CompanyEnterFirstActivity with settledType 1103 and the status. 0 shows
                        // one and opens it without a status. Any other value does nothing.
                        if (chuangkeStatus == 1201) {
                            showToast("审核中");
                        } else if (chuangkeStatus == 1401) {
                            showToast("审核通过");
                        } else if (chuangkeStatus == 1301) {
                            showToast("审核不通过，请重新提交");
                            Intent intent1 = new Intent(context,CompanyEnterFirstActivity.class);
                            intent1.putExtra("settledType",1103);
                            intent1.putExtra("status",chuangkeStatus);
                            startActivity(intent1);
                        } else if (chuangkeStatus == 0) {
                            showToast("请提交审核，通过后可发布内容");
                            Intent intent1 = new Intent(context,CompanyEnterFirstActivity.class);
                            intent1.putExtra("settledType",1103);
                            startActivity(intent1);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind connects the @BindView fields and @OnClick handler through
        // MakerActivity_ViewBinding, searching the window's decor view.
        ButterKnife.bind(this);
    }
}
