/*
 * Shows a course screen with a banner, a horizontal list of free videos and a grid of recommended
 * videos, both lists filled from one getCollegeVideo response. Pull-to-refresh, and a RESULT_OK
 * return from BuyVideoActivity, clear both adapters and run initData again, because loading
 * appends. Tapping a video whose free flag is 1 opens VideoDetailActivity with its id, name and
 * flag; any other flag opens BuyVideoActivity for a result. The contact button asks for
 * confirmation, then calls the phone number from the last load, requesting CALL_PHONE first on API
 * 23 and above.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.CollegeVideo;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MobileUtil;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.dorrivik.mchat.util_.ScrollDragUtils;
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

public class BusinessCollegeActivity extends EcBaseActivity {

    /**
     * The same code is used for the CALL_PHONE request and for the BuyVideoActivity result; the
     * two arrive in different callbacks, so they do not collide.
     */
    private static final int REQUEST_PERMISSION = 1101;// 请求码
    // 所需的全部权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.freeRecyclerView)
    RecyclerView freeRecyclerView;
    @BindView(R.id.mNetstedGridView)
    NetstedGridView mNetstedGridView;

    private Context context;
    private RecyclerAdapter<CollegeVideo.FreeEntity> adapterFree;
    private Adapter<CollegeVideo.ReferEntity> adapterReFer;
    /**
     * Stays empty until a load returns a non-null body, so an early tap on contact shows and dials
     * an empty number.
     */
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_college;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("商学院");
        tvRight.setText("我的");
        // Must be set before initBanner, which builds its request parameters and Retrofit call
        // from context.
        context = this;

        //banner
        initBanner();

        //免费课程视频
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeRecyclerView.setLayoutManager(linearLayoutManager);
        // The free list shows only an image per item, unlike the recommended grid, which also
        // shows a name.
        adapterFree = new RecyclerAdapter<CollegeVideo.FreeEntity>(context, R.layout.item_college_free) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final CollegeVideo.FreeEntity item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a flag of exactly 1 opens the video; 0 or any other value sends the
                        // user to purchase.
                        if (item.getFree() == 1){
                            String id = item.getId();
                            Intent intent = new Intent(context , VideoDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("name", item.getName());
                            intent.putExtra("free", item.getFree());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, BuyVideoActivity.class);
                            // Started for a result so that a successful purchase reloads both
                            // lists in onActivityResult.
                            startActivityForResult(intent, REQUEST_PERMISSION);
                        }
                    }
                });
            }
        };
        freeRecyclerView.setAdapter(adapterFree);

        //推荐课程视频
        adapterReFer = new Adapter<CollegeVideo.ReferEntity>(context, R.layout.item_college_refer) {
            @Override
            protected void convert(AdapterHelper helper, final CollegeVideo.ReferEntity item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.setText(R.id.tv_name, item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getFree() == 1){
                            String id = item.getId();
                            Intent intent = new Intent(context , VideoDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("name", item.getName());
                            intent.putExtra("free", item.getFree());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, BuyVideoActivity.class);
                            startActivityForResult(intent, REQUEST_PERMISSION);
                        }
                    }
                });
            }
        };
        mNetstedGridView.setAdapter(adapterReFer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code or a cancel are ignored. Both adapters are cleared first
        // because initData appends with addAll and would otherwise duplicate entries.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PERMISSION) {
                adapterFree.clear();
                adapterReFer.clear();
                initData();
            }
        }
    }

    /**
     * 显示轮播图
     */
    private void initBanner() {

        AjaxParams postParams = new AjaxParams(context);
        // The type value 6 selects which set of banners the server returns.
        postParams.put("type", 6);
        Map<String, RequestBody> urlParams = postParams.getUrlParams();

        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(context).getBanner(urlParams);
        BaseCallback<List<com.dorrivik.mchat.been_.Banner>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {
            @Override
            public void onSuccess(final List<com.dorrivik.mchat.been_.Banner> banners, String info) {
                List<String> photos = new ArrayList<>();
                // photos is built in the same order as banners, so a click position indexes
                // straight back into banners for the link URL.
                for (int i = 0; i < banners.size(); i++) {
                    photos.add(banners.get(i).getImg());
                }

                //设置图片加载器
                mbanner.setImageLoader(new MyBannerLoader());
                //设置banner样式
                mbanner.setBannerStyle(6);
                //设置轮播时间
                mbanner.setDelayTime(3000);
                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String webUrl = banners.get(position).getUrl();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    }
                });

                // Both style calls run before start(), so this later value is the one in effect
                // when the banner starts.
                mbanner.setBannerStyle(1);
                mbanner.setIndicatorGravity(6);
                //设置数据源
                mbanner.setImages(photos);

                // start() comes last so it runs with the loader, delay, listener and images
                // already set.
                mbanner.start();
            }

            // On failure the banner stays empty and no message is shown.
            @Override
            public void onFailure(String info) {

            }
        });
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before reloading for the same reason as in onActivityResult.
                adapterFree.clear();
                adapterReFer.clear();
                initData();
            }
        });
        // Load-more is off because one response brings every item.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams postParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = postParams.getUrlParams();

        Call<HttpBaseBean<CollegeVideo>> call = RetrofitFactory.getInstance(context).getCollegeVideo(urlParams);
        BaseCallback<CollegeVideo> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<CollegeVideo>() {
            @Override
            public void onSuccess(CollegeVideo collegeVideo, String info) {
                // A null body leaves both lists empty and mobile unchanged, but the refresh
                // indicator is still finished below.
                if (collegeVideo != null){
                    mobile = collegeVideo.getPhone();
                    List<CollegeVideo.FreeEntity> free = collegeVideo.getFree();
                    List<CollegeVideo.ReferEntity> refer = collegeVideo.getRefer();
                    adapterFree.addAll(free);
                    adapterReFer.addAll(refer);
                }
                // Finished in both success and failure paths so a pull-to-refresh never stays
                // spinning.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_call_connet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                gotoActivity(MyBusinessCollegeActivity.class);
                break;

            case R.id.tv_call_connet:
                // The prompt is the resource text followed by mobile and a question mark; the
                // number is read when the dialog is built.
                AlertDialogUtils dialogUtils = new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + mobile + "?") {
                    @Override
                    protected void onCommitClick() {
                        // getPermission needs API M. Below that level the call is placed directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // getPermission is annotated for API 23, so older devices skip the
                            // runtime check and call at once.
                            getPermission(mobile);
                        } else {
                            MobileUtil.callPhone(context, mobile);
                        }
                    }
                };
                dialogUtils.showDialog();
                break;
        }
    }

    /**
     * Checks each permission in array order and requests only the first missing one, then returns;
     * the call is placed only once every permission is granted. With one entry in PERMISSIONS, a
     * single pass decides it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermission(String staffMobile) {
        // 有序的权限申请
        for (String p : PERMISSIONS) {
            // 权限没有开启
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                requestPermissions(new String[]{p}, REQUEST_PERMISSION);
                // Returning here makes the call wait for onRequestPermissionsResult instead of
                // dialing without the permission.
                return;
            }
        }
        // 全部权限都已获取
        MobileUtil.callPhone(context, staffMobile);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only grantResults[0] is checked because each request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-enters getPermission with the mobile field, which either requests the next
                // missing permission or places the call.
                getPermission(mobile);
            } else {
                // A denial or an empty result array only shows this toast; no call is made.
                Toast.makeText(getApplicationContext(), "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
