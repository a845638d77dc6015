/*
 * Loads one shop from getShopDetailData, sending the user's coordinates along with the id. From
 * the reply it fills the header, the text fields and a three-column picture grid. The loaded
 * ShopDetail is kept in shopDetail and is the shared state for the rest. showLike reads it, like()
 * flips its like flag and count once the server agrees, and every click but back is ignored until
 * it is set. Calling the shop asks for confirmation first. From API 23 on, the call then goes
 * through getPermission and onRequestPermissionsResult for CALL_PHONE before MobileUtil.callPhone
 * places it.
 */
package com.dorrivik.mchat.ui_.shop;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.ShopDetail;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.webshop.WebLeGoShopActivity;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MobileUtil;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * One union shop for customers: picture, name, trade, likes and visits, opening hours, address
 * with distance from the user, phone and pictures. The shop can be liked, called and navigated to.
 * Started with "shopId", "shopName" and the user's "latitude"/"longitude".
 */
public class ShopDetailActivity extends EcBaseActivity {
    /**
     * Matches the CALL_PHONE request with its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1101;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_visit_num)
    TextView tvVisitNum;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context context;
    private String shopId;
    /**
     * Both coordinates default to 0 when the extras are missing, and are sent as they are.
     */
    private double latitude;
    private double longitude;
    /**
     * Null until the first load succeeds with a body; onViewClicked checks it before touching it.
     */
    private ShopDetail shopDetail;
    /**
     * Created in initImageAdapter and cleared and refilled by showShop on each load.
     */
    private RecyclerAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        shopId = getIntent().getStringExtra("shopId");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        tvTitle.setText(getIntent().getStringExtra("shopName"));

        // Has to run before any showShop call, because showShop calls adapter.clear.
        initImageAdapter();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", shopId);
        ajaxParams.put("lng", longitude);
        ajaxParams.put("lat", latitude);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ShopDetail>> call = RetrofitFactory.getInstance(context).getShopDetailData(urlParams);
        new BaseCallback<ShopDetail>(call).handleResponse(context, new BaseCallback.ResponseListener<ShopDetail>() {
            @Override
            public void onSuccess(ShopDetail detail, String info) {
                // A null payload leaves shopDetail null, so every button except back stays inert.
                if (detail != null) {
                    shopDetail = detail;
                    showShop();
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private void showShop() {
        Glide.with(context).load(shopDetail.getImage()).into(ivIcon);
        tvShopName.setText(shopDetail.getName());
        tvIndustry.setText(shopDetail.getIndustryName());
        // For example, a view count of 120 shows "浏览120人次".
        tvVisitNum.setText("浏览" + shopDetail.getViewNum() + "人次");
        tvWorkTime.setText("营业时间：" + shopDetail.getStime() + " - " + shopDetail.getEtime());
        tvAddress.setText(shopDetail.getAddress());
        // Metres shown as km with one decimal, as in the shop lists: 1530 gives "1.5km".
        tvDistance.setText(shopDetail.getAreaName() + " | " + String.format("%.1f", shopDetail.getDistance() / 1000.0) + "km");
        tvPhone.setText(shopDetail.getPhone());
        tvContent.setText(shopDetail.getBriefIntro());
        showLike();
        // Clearing first means a second load replaces the pictures instead of appending
        // duplicates.
        adapter.clear();
        if (!TextUtils.isEmpty(shopDetail.getInfoImage())) {
            // The pictures arrive as one comma-separated string, so "a.jpg,b.jpg" gives two cells;
            // an empty or null string gives none.
            adapter.addAll(Arrays.asList(shopDetail.getInfoImage().split(",")));
        }
    }

    private void showLike() {
        tvLikeNum.setText(shopDetail.getLikeNum() + "");
        // Any non-zero flag counts as liked, which picks both the icon and the text colour.
        boolean liked = shopDetail.getIsliked() != 0;
        Drawable drawable = getResources().getDrawable(liked ? R.mipmap.club_ic_liked : R.mipmap.club_list_like);
        // The heart goes on the start side of the count.
        tvLikeNum.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        tvLikeNum.setTextColor(getResources().getColor(liked ? R.color.gradient_end_color : R.color.gray_999));
    }

    @OnClick({R.id.iv_back, R.id.iv_icon, R.id.tv_like_num, R.id.ll_address, R.id.tv_phone})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            AppLifeManager.getAppManager().finishActivity();
            return;
        }
        // Everything else needs the loaded shop.
        if (shopDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_icon:
                ArrayList<String> photos = new ArrayList<>();
                photos.add(shopDetail.getImage());
                ZoomImageActivity.startAct(context, photos, 0, 0);
                break;
            case R.id.tv_like_num:
                like();
                break;
            case R.id.ll_address:
                // Navigation uses the shop's own coordinates from the reply, not the user's
                // position from the intent.
                WebLeGoShopActivity.gaodeGuide(context, shopDetail.getLat(), shopDetail.getLng());
                break;
            case R.id.tv_phone:
                final String phone = shopDetail.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + phone + "?") {
                    @Override
                    protected void onCommitClick() {
                        // Runtime permission requests apply from API 23 on; below that the call is
                        // placed directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            getPermission(phone);
                        } else {
                            MobileUtil.callPhone(context, phone);
                        }
                    }
                }.showDialog();
                break;
        }
    }

    /**
     * Likes the shop, or takes the like back when it is already liked; the count follows the
     * server's answer.
     */
    private void like() {
        // Captured before the request, so onSuccess flips from the state the user saw when
        // tapping.
        final boolean liked = shopDetail.getIsliked() != 0;
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", shopId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = liked
                ? RetrofitFactory.getInstance(context).cancelLike(urlParams)
                : RetrofitFactory.getInstance(context).shopLike(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o, String info) {
                shopDetail.setIsliked(liked ? 0 : 1);
                // The count is clamped at zero: 5 when liked becomes 4, and 0 stays 0.
                shopDetail.setLikeNum(Math.max(0, shopDetail.getLikeNum() + (liked ? -1 : 1)));
                showLike();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermission(String phone) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Returns without calling; the call is tried again from onRequestPermissionsResult
            // once permission is granted.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION);
            return;
        }
        MobileUtil.callPhone(context, phone);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant this re-enters getPermission, which now passes the check and dials
                // the loaded shop's phone.
                getPermission(shopDetail.getPhone());
            } else {
                Toast.makeText(context, "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initImageAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Turns off the grid's own nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter<String>(context, R.layout.item_shop_detail_image) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                Glide.with(context).load(item).into(imageView);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer on the whole picture list at this cell's current
                        // position; tapping the third picture starts at index 2.
                        ZoomImageActivity.startAct(context, adapter.getAll(), helper.getAdapterPosition(), 0);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
}
