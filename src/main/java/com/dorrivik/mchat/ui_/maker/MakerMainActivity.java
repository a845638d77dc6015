/*
 * Shows the maker landing page: a banner carousel, a category grid and an entry list, all filled
 * from one getMakerData reply. initViews builds the two adapters, and initEvent wires
 * pull-to-refresh to clear them and call initData again. On success, initData replaces both
 * adapters' contents and rebuilds the banner. Taps lead onward: a category opens MakeListActivity
 * with its typeId, an entry opens MakerDetailActivity with its id, and a banner opens
 * WebViewActivity with that banner's url.
 */
package com.dorrivik.mchat.ui_.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MarkerData;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 创客代理
 */

public class MakerMainActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mGridViewType)
    NetstedGridView mGridViewType;
    @BindView(R.id.mBanner)
    Banner mbanner;

    /**
     * adapter drives the entry list in mRecyclerView, and adapterType drives the category grid.
     * Both are created in initViews and must exist before a reply or a refresh touches them.
     */
    private RecyclerAdapter<MarkerData.MakerListEntity> adapter;
    private Context context;
    private Adapter<MarkerData.TypeListEntity> adapterType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maker_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("创客代理");
        tvRight.setText("我的");
        initTypeGridView();
        initMainRecyClerView();
    }

    private void initTypeGridView() {
        // Each category cell shows its icon with a placeholder and its name. Tapping it opens
        // MakeListActivity with the category id under "typeId".
        adapterType = new Adapter<MarkerData.TypeListEntity>(context, R.layout.item_maker_type) {
            @Override
            protected void convert(AdapterHelper helper, final MarkerData.TypeListEntity item) {
                CircleImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getIcon()).apply(ECApp.getGlidePlaceHolder()).into(ivIcon);
                helper.setText(R.id.tv_type_name, item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MakeListActivity.class);
                        intent.putExtra("typeId", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mGridViewType.setAdapter(adapterType);
    }

    private void initMainRecyClerView() {
        // Keeps the list out of nested scrolling, so it moves with the surrounding refresh layout
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<MarkerData.MakerListEntity>(context, R.layout.item_maker_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MarkerData.MakerListEntity item) {
                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageView ivPerIcon = helper.getView(R.id.iv_per_icon);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_introduct, item.getBriefIntro());
                helper.setText(R.id.tv_user_name, item.getUsername());
                helper.setText(R.id.tv_type, "#" + item.getTypeName() + "#");
                // Entry images load without the placeholder options that the category icons use.
                Glide.with(context).load(item.getImage()).into(imageView);
                Glide.with(context).load(item.getHeadImg()).into(ivPerIcon);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = item.getId();
                        Intent intent = new Intent(context, MakerDetailActivity.class);
                        // "id" is the key that MakerDetailActivity reads in initViews.
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both adapters are emptied while the page reloads.
                adapterType.clear();
                adapter.clear();
                initData();
            }
        });
        // Only pull-down refresh is used, because the whole page arrives in one reply with no
        // further pages.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // No fields are added beyond those AjaxParams puts in itself.
        Map<String, RequestBody> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MarkerData>> call = RetrofitFactory.getInstance(this).getMakerData(map);
        new BaseCallback<HttpBaseBean<MarkerData>>(call).handleResponse(context, new BaseCallback.ResponseListener<MarkerData>() {
            @Override
            public void onSuccess(MarkerData bean, String retmsg) {
                if (bean != null) {
                    List<MarkerData.BannerEntity> banners = bean.getBanner();
                    List<MarkerData.TypeListEntity> typeList = bean.getTypeList();
                    List<MarkerData.MakerListEntity> makerList = bean.getMakerList();
                    // Replaced, not appended, so overlapping reloads do not list the types and
                    // entries twice.
                    adapterType.clear();
                    adapter.clear();
                    adapterType.addAll(typeList);
                    adapter.addAll(makerList);
                    // The banner is rebuilt on every successful reply, so a refresh also replaces
                    // its images and click targets.
                    initBanner(banners);
                }
                // Ends the refresh animation whether or not the reply carried data. onFailure does
                // the same, so an error also closes the spinner.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String retmsg) {
                showToast(retmsg);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    private void initBanner(final List<MarkerData.BannerEntity> banners) {
        // photos is built in banner order, so the position passed to OnBannerClick indexes banners
        // directly for its url.
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            photos.add(banners.get(i).getImg());
        }
        mbanner.setImageLoader(new MyBannerLoader());//设置图片加载器
        mbanner.setBannerStyle(6);//设置轮播样式
        // Waits 3000 ms between slides.
        mbanner.setDelayTime(3000);//设置轮播时间
        mbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String webUrl = banners.get(position).getUrl();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webUrl", webUrl);
                startActivity(intent);
            }
        });
        mbanner.setBannerStyle(1);
        mbanner.setIndicatorGravity(6);
        mbanner.setImages(photos);
        // Called last, so the carousel starts after its images, style, indicator and listener are
        // all set.
        mbanner.start();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_hot,R.id.iv_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                // Opens MyMakerActivity.
                gotoActivity(MyMakerActivity.class);
                break;
            case R.id.iv_hot:
                Intent intent = new Intent(context, MakeListActivity.class);
                // The hot entry passes sortType "1". The new entry below opens the same list
                // without any extra.
                intent.putExtra("sortType", "1");
                startActivity(intent);
                break;
            case R.id.iv_new:
                Intent intent1 = new Intent(context, MakeListActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
