/*
 * Shows an information home screen with a banner carousel and a list of up to ten popular
 * information items, plus buttons that open other information screens. initViews starts a separate
 * request for the banner and for the list. One loading dialog is shown on entry; the list request
 * closes it on success or failure, and the banner request closes it only on failure. Tapping a
 * banner or a list row opens a web view or a detail screen for that entry.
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
import com.dorrivik.mchat.activity.chinarecreation.NewsInformationActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.MyListView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MpInformationActivity extends MPBaseActivity {

    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mListView)
    MyListView mListView;
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mp_information;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(this);
        // Shown before both requests start.
        loadingDialog.show();
        tvTitle.setText("铭讯");
        // Makes the banner focusable, including in touch mode, and gives it focus when the screen
        // opens.
        mbanner.setFocusable(true);
        mbanner.setFocusableInTouchMode(true);
        mbanner.requestFocus();
        initBanner();
        initInformationList();
    }

    private void initBanner() {
        // Filled in the same order as bannerInfos, so a banner click position indexes both lists
        // the same way.
        final List<String> photos = new ArrayList<>();
        Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(this)
                .getBanner(1103);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(final List<BannerInfo> bannerInfos) {
                // A null result leaves the banner unconfigured and not started.
                if (bannerInfos != null) {
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        photos.add(bannerInfos.get(i).getImgUrl());
                    }
                    mbanner.setImageLoader(new BannerImageLoader());
                    mbanner.setBannerStyle(6);
                    mbanner.setDelayTime(3000);//轮播时间
                    mbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Acts on the tapped entry's jump type. 1101 opens its web view URL,
                            // 1102 opens the detail screen with the entry id as objId, and any
                            // other value does nothing.
                            int jumpType = bannerInfos.get(position).getJumpType();
                            if (jumpType == 1101) {
                                String webViewUrl = bannerInfos.get(position).getWebViewUrl();
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                intent.putExtra("visitUrl", webViewUrl);
                                startActivity(intent);
                            } else if (jumpType == 1102) { //活动详情
                                Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
                                int objId = bannerInfos.get(position).getId();
                                intent.putExtra("objId", objId);
                                startActivity(intent);
                            }
                        }
                    });
                    mbanner.setBannerStyle(1);
                    mbanner.setIndicatorGravity(6);
                    // The images are set after the listener and styles, then start() begins
                    // cycling every 3000 ms.
                    mbanner.setImages(photos);//设置图片集合
                    mbanner.start();//开始
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    private void initInformationList() {
        // Fixed query: the first page of 10 items with type 1102 and the high-popularity flag. No
        // further pages are loaded.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 10);
        ajaxParams.put("type", 1102);
        ajaxParams.put("isHighPopularity", true);
        ConcurrentHashMap<String, Object> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InformationList>> call = RetrofitFactory.getInstance(this).getInformationList(map);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<InformationList>() {


            @Override
            public void onSuccess(InformationList activityList) {
                // A new adapter is built for each successful response and replaces the one on the
                // list.
                List<InformationList.DataBean> data = activityList.getData();
                Adapter<InformationList.DataBean> adapter = new Adapter<InformationList.DataBean>(context, R.layout.china_news_msg, data) {
                    @Override
                    protected void convert(AdapterHelper helper, final InformationList.DataBean item) {
                        ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                        MyGridView mGridView = (MyGridView) helper.getItemView().findViewById(R.id.mGridView);
                        List<String> img = item.getImg();
                        // For example, three image URLs show a grid of three images, and one URL
                        // shows only the single image view. No URLs passes null to the single view
                        // instead of calling get(0).
                        if (img.size() > 1) { //图片集合大于1就显示一个九宫格，否则显示一张图
                            mGridView.setVisibility(View.VISIBLE);
                            ivIvon.setVisibility(View.GONE);
                            // A nested adapter over this item's own image list, rebuilt each time
                            // the row is bound.
                            Adapter<String> adapter = new Adapter<String>(context, R.layout.china_news_img, img) {
                                @Override
                                protected void convert(AdapterHelper helper, String item) {
                                    ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                                    Glide.with(context).load(item).into(ivIvon);
                                }
                            };
                            mGridView.setAdapter(adapter);
                        } else {
                            // Both branches set both visibilities because a reused row view may
                            // still be in the other branch's state.
                            mGridView.setVisibility(View.GONE);
                            ivIvon.setVisibility(View.VISIBLE);
                            Glide.with(context).load(img.isEmpty() ? null : img.get(0)).into(ivIvon);
                        }
                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_introduce, item.getIntroduce());
                        // Appending an empty string turns the visit count into a String for
                        // setText.
                        helper.setText(R.id.tv_v, item.getNumVisit() + "");
                        helper.setText(R.id.tv_time, item.getCreateTimeStr() + "");
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                String visitUrl = item.getVisitUrl();
                                intent.putExtra("visitUrl", visitUrl);
                                // The item's share value travels with the URL to the web view
                                // screen.
                                intent.putExtra("share", item.getShare());
                                startActivity(intent);
                            }
                        });
                    }
                };
                mListView.setAdapter(adapter);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Each button opens a separate screen. Only tv_notiction passes an extra, type 1100, to the
     * news screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_class, R.id.tv_info, R.id.tv_brand, R.id.tv_notiction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_notiction:
                Intent inten = new Intent(this, NewsInformationActivity.class);
                inten.putExtra("type",1100);
                startActivity(inten);
                break;
            case R.id.tv_class:
                startActivity(new Intent(this, NewClassActivity.class));
                break;
            case R.id.tv_info:
                startActivity(new Intent(this, NewInfoActivity.class));
                break;
            case R.id.tv_brand:
                startActivity(new Intent(this, BrandActivity.class));
                break;
        }
    }
}
