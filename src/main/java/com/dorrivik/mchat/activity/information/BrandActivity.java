/*
 * Builds a brand promotion page from separate server requests: a banner, a hot-brand block with
 * one large image above a grid, and a grid of recommended brands. initViews loads the banner.
 * initData stores the business phone in phone, then loads the hot list and the recommended list.
 * Taps on banner items, the large image and grid cells open WebViewMessageActivity or
 * ActivityInfoDetailActivity with values taken from those responses. The large image therefore has
 * a link only after the hot list has loaded.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.ActivityInfoDetailActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.BrandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.widget.MyGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * 品牌推广
 */
public class BrandActivity extends MPBaseActivity {

    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.iv_big)
    ImageView ivBig;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.mGridView2)
    MyGridView mGridView2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds this activity for the anonymous listeners and adapters below, where this would refer
     * to the inner object.
     */
    private Context context;
    private String bigLogo;
    /**
     * Set from the first hot brand, and null until that request succeeds with at least one item;
     * tapping iv_big sooner sends a null visitUrl.
     */
    private String bigVisitUrl;
    /**
     * pageNo and pageSize are only read, in loadRecommend, so the recommended grid always asks for
     * page 1 with 10 items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("品牌推广");
        mbanner.setFocusable(true);
        mbanner.setFocusableInTouchMode(true);
        mbanner.requestFocus();

        initBanner();
    }

    private void initBanner() {
        // Filled inside the callback; the list is captured by the anonymous class, so the variable
        // must stay effectively final.
        List<String> photos = new ArrayList<>();
        Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(this).getBanner(1104);
        new BaseCallback<List<BannerInfo>>(call).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(final List<BannerInfo> bannerInfos) {
                // A null list leaves the banner empty and shows no message.
                if (bannerInfos!=null){
                    // Image URLs keep the response order, so banner position i matches
                    // bannerInfos.get(i) in the click handler.
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        photos.add(bannerInfos.get(i).getImgUrl());
                    }
                    mbanner.setImageLoader(new BannerImageLoader());
                    mbanner.setBannerStyle(6);
                    mbanner.setDelayTime(3000);
                    mbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // jumpType 1101 opens the item's webViewUrl in a web view, 1102 opens
                            // ActivityInfoDetailActivity with the item's id as objId, and any
                            // other value does nothing.
                            int jumpType = bannerInfos.get(position).getJumpType();
                            if (jumpType == 1101) {
                                String webViewUrl = bannerInfos.get(position).getWebViewUrl();
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                intent.putExtra("visitUrl", webViewUrl);
                                intent.putExtra("title", "品牌详情");
                                startActivity(intent);
                            } else if (jumpType == 1102) {
                                Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
                                int objId = bannerInfos.get(position).getId();
                                intent.putExtra("objId", objId);
                                startActivity(intent);
                            }
                        }
                    });
                    // This second setBannerStyle call replaces the 6 set above, because both run
                    // before start.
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

    }

    @Override
    protected void initData() {
        Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(this).getBaseSetInfo();
        new BaseCallback<BaseSet>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                phone = baseSet.getBusinessPhone();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
        AjaxParams ajaxParams = new AjaxParams();
        // Asks for at most four hot brands: the first fills the large image, and the rest, up to
        // three, fill mGridView.
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 4);
        ajaxParams.put("isHot", true);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<BrandList>> call = RetrofitFactory.getInstance(this).getBrandList(urlParams);
        new BaseCallback<BrandList>(call).handleResponse(new BaseCallback.ResponseListener<BrandList>() {
            @Override
            public void onSuccess(BrandList brandList) {
                if (brandList != null) {
                    final List<BrandList.DataBean> data = brandList.getData();
                    // An empty list leaves the large image without a picture or link, and the
                    // first grid empty.
                    if (data.isEmpty()) {
                        return;
                    }
                    // Item 0 supplies the large image and its link.
                    bigLogo = data.get(0).getLogo();
                    bigVisitUrl = data.get(0).getVisitUrl();

                    Glide.with(context).load(bigLogo).into(ivBig);
                    // Removing item 0 after reading it keeps it out of the grid; four results give
                    // one large image and three grid cells.
                    data.remove(0);
                    Adapter<BrandList.DataBean> adapter = new Adapter<BrandList.DataBean>(context, R.layout.brand_item, data) {
                        @Override
                        protected void convert(AdapterHelper helper, final BrandList.DataBean item) {
                            ImageView ivImg = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                            Glide.with(context).load(item.getLogo()).into(ivImg);


                            // Each cell opens its own brand's visitUrl, because the listener
                            // captures the final item for that cell.
                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, WebViewMessageActivity.class);
                                    intent.putExtra("title", "品牌详情");
                                    intent.putExtra("visitUrl", item.getVisitUrl());
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    mGridView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

        // Fills the second grid; its request does not depend on the hot-list result.
        loadRecommend();
    }

    private void loadRecommend() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        // Unlike the hot query in initData, this one sets isRecommend and clears isHot.
        ajaxParams.put("isRecommend", true);
        ajaxParams.put("isHot", false);

        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<BrandList>> call = RetrofitFactory.getInstance(this).getBrandList(urlParams);
        new BaseCallback<BrandList>(call).handleResponse(new BaseCallback.ResponseListener<BrandList>() {
            @Override
            public void onSuccess(BrandList brandList) {
                if (brandList != null) {
                    final List<BrandList.DataBean> data = brandList.getData();
                    Adapter<BrandList.DataBean> adapter = new Adapter<BrandList.DataBean>(context, R.layout.brand_item2, data) {
                        @Override
                        protected void convert(AdapterHelper helper, final BrandList.DataBean item) {
                            ImageView ivImg = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                            Glide.with(context).load(item.getLogo()).into(ivImg);
                            // Unlike brand_item cells, brand_item2 cells also show the brand name.
                            helper.setText(R.id.tv_name, item.getName());
                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, WebViewMessageActivity.class);
                                    intent.putExtra("title", "品牌详情");
                                    intent.putExtra("visitUrl", item.getVisitUrl());
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    mGridView2.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_big, R.id.tv_expand, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_big:
                Intent intent = new Intent(this, WebViewMessageActivity.class);
                intent.putExtra("title", "品牌详情");
                intent.putExtra("visitUrl", bigVisitUrl);
                startActivity(intent);
                break;
            case R.id.tv_expand:
                // Fetches the URL returned for the argument 1301 and opens it titled 品牌入驻; on
                // failure the server message is shown as a toast.
                Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getNoticeKnow(1301);
                new BaseCallback<String>(call).handleResponse(new BaseCallback.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Intent intent=new Intent(context, WebViewMessageActivity.class);
                        intent.putExtra("title","品牌入驻");
                        intent.putExtra("visitUrl",s);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.tv_more:
                // Opens MoreBrandActivity with no extras.
                startActivity(new Intent(this, MoreBrandActivity.class));
                break;
        }
    }

}
