/*
 * Builds a home screen from several server requests: an image banner, a grid of shop categories, a
 * scrolling ticker of recent coin sales, and a shop list with three tabs. initViews sets up the
 * views and then asks for location permission; once it is granted, the location client starts, and
 * its first successful fix stores the coordinates and loads the nearby tab. Every shop list load
 * goes through loadMainShopListData, which stamps each request with a counter so that only the
 * newest reply fills the shared adapter. Pull-to-refresh rebuilds the ticker and returns to the
 * nearby tab. Calling a shop asks for confirmation and, on API 23 and later, for the call
 * permission, and onRequestPermissionsResult picks up whichever permission flow was waiting.
 */
package com.dorrivik.mchat.ui_.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.BaseFragment;
import com.dorrivik.mchat.been_.ExchangeTrend;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MakerType;
import com.dorrivik.mchat.been_.MyShop;
import com.dorrivik.mchat.been_.ShopList;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.chathall.ExChangeActivity;
import com.dorrivik.mchat.ui_.chathall.MxInterestActivity;
import com.dorrivik.mchat.ui_.chathall.PurchaseMoneyActivity;
import com.dorrivik.mchat.ui_.maker.MakerMainActivity;
import com.dorrivik.mchat.ui_.shop.FindShopActivity;
import com.dorrivik.mchat.ui_.shop.NotEnterActivity;
import com.dorrivik.mchat.ui_.shop.ShopDetailActivity;
import com.dorrivik.mchat.ui_.shop.ShopListActivity;
import com.dorrivik.mchat.ui_.shop.UnionShopDetailActivity;
import com.dorrivik.mchat.ui_.webshop.WebLeGoShopActivity;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.DateDistanceUtil;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.util_.MobileUtil;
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

import retrofit2.Call;

public class MainChatFragment extends BaseFragment {

    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.mGridViewShopClass)
    NetstedGridView mGridViewShopClass;
    @BindView(R.id.tv_exchange_data)
    TextView tvExchangeData;
    @BindView(R.id.tv_exchange_msg)
    TextView tvExchangeMsg;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.tv_near_shop)
    TextView tvNearShop;
    @BindView(R.id.tv_recommend_shop)
    TextView tvRecommendShop;
    @BindView(R.id.tv_all_shop)
    TextView tvAllShop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set to the hosting activity at the start of initViews, then used by every adapter, request
     * and intent below, so none of them may run before initViews.
     */
    private Context context;
    private RecyclerAdapter<ShopList> adapter;
    /**
     * Written only by the first successful location fix and 0.0 until then; it is sent both as the
     * shop list query position and as an extra on the shop intents.
     */
    private double latitude;
    private double longitude;
    /**
     * Number from the last tapped row, kept here so the permission callback can dial it once the
     * call permission is granted; each new tap overwrites it.
     */
    private String phone;
    /**
     * The two request codes tell the call flow and the location flow apart in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1101;
    private static final int PERMISSION_STATE = 1102;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};
    private boolean isFirst = true;
    private AMapLocationClient mLocationClient;
    /**
     * Tab chosen by the most recent loadMainShopListData call (1 nearby, 2 recommended, -1 all).
     * It starts at 1 so the first location fix loads the nearby list, and it keeps a late fix from
     * replacing a tab the user has already switched to.
     */
    private int shopListType = 1;
    /**
     * Incremented by each shop list request; each callback compares its own number against it to
     * detect that a newer request has started.
     */
    private int shopListRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_chat;
    }

    /**
     * Checked one at a time in getPermissionLocation, and only the first one still missing is
     * requested.
     */
    String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Creates the location client and starts it. Its listener is the only place the coordinates
     * are set. If the client cannot be built, no fix ever arrives and the nearby list is not
     * loaded through this path.
     */
    private void initLocation() {
        //声明AMapLocationClient类对象
        mLocationClient = null;

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // Any other error code is only logged: the coordinates stay unchanged and
                    // isFirst stays true, so a later successful fix still triggers the load.
                    if (location.getErrorCode() == 0) {
                        // Only the first successful fix is used. It stores the coordinates and
                        // loads the nearby list once if that tab is still selected, and later
                        // fixes are ignored. Until then latitude and longitude keep their field
                        // default of 0.0, and the shop intents pass that on as is.
                        if (isFirst) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            if (shopListType == 1) {
                                loadMainShopListData(1);
                            }
                            isFirst = false;
                        }

                    } else {
                        //定位失败
                        Log.i("error", "" + location.getErrorCode());
                    }
                }
            }
        };
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The constructor can fail, and the exception is swallowed above, so this guard stops the
        // listener setup from running on a null client.
        if (mLocationClient == null) {
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Stops and releases the location client before the view is torn down, and clears the field so
     * that a later initLocation starts from a fresh client.
     */
    @Override
    public void onDestroyView() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * context must be assigned first because every helper called after it reads it.
     */
    @TargetApi(23)
    @Override
    protected void initViews(View view) {
        context = getBaseActivity();
        initBanner();
        initGridView();
        initEcChangeRecyClerView();
        // The shop list adapter must exist before getPermissionLocation below. The location
        // callback calls loadMainShopListData, which fills adapter.
        initShopListRecyClerView();

        // Flips through the ticker rows every 5000 ms; the rows themselves are added by initData.
        vf.setFlipInterval(5000);// 设置执行间隔
        vf.setInAnimation(context, R.anim.vfin);
        vf.setOutAnimation(context, R.anim.vfout);
        getPermissionLocation();
    }

    /**
     * Requests the banner entries with type 3. On success, one image URL is collected per entry in
     * the same order, so a click position indexes the same banners list. A null list leaves the
     * banner unconfigured, and a failure is ignored.
     */
    private void initBanner() {
        //获得焦点
        mbanner.setFocusable(true);
        mbanner.setFocusableInTouchMode(true);
        mbanner.requestFocus();
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type", 3);
        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(context).getBanner(ajaxParams.getUrlParams());
        new BaseCallback<List<com.dorrivik.mchat.been_.Banner>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {
            @Override
            public void onSuccess(List<com.dorrivik.mchat.been_.Banner> banners, String info) {
                if (banners == null) {
                    return;
                }
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    photos.add(banners.get(i).getImg());
                }

                //设置图片加载器
                mbanner.setImageLoader(new MyBannerLoader());
                mbanner.setBannerStyle(6);
                //设置轮播时间
                mbanner.setDelayTime(3000);
                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position matches banners because photos was built from banners index by
                        // index.
                        String webUrl = banners.get(position).getUrl();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    }
                });
                mbanner.setBannerStyle(1);
                mbanner.setIndicatorGravity(6);
                mbanner.setImages(photos);
                //banner设置方法全部调用完毕时最后调用
                mbanner.start();
            }

            @Override
            public void onFailure(String info) {

            }
        });

    }

    /**
     * Attaches an empty adapter first, then fills it from the category request sent with index 1.
     * Server categories are followed by a local entry named "其他" with id "0". convert checks for
     * that id to show a local icon and to open FindShopActivity instead of ShopListActivity.
     */
    private void initGridView() {
        Adapter<MakerType> adapter = new Adapter<MakerType>(context, R.layout.item_maker_type) {

            @Override
            protected void convert(AdapterHelper helper, final MakerType item) {
                CircleImageView ivIcon = (CircleImageView) helper.getView(R.id.iv_icon);
                if (item.getId().equals("0")) {
                    Glide.with(context).load(R.mipmap.ic_type_more).into(ivIcon);
                } else {
                    Glide.with(context).load(item.getIcon()).into(ivIcon);
                }

                helper.setText(R.id.tv_type_name, item.getName());

                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getId().equals("0")) {
                            Intent intent = new Intent(context, FindShopActivity.class);
                            // The coordinates are read when the item is tapped, so they are
                            // whatever fix has arrived by then, or 0.0 if none has.
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ShopListActivity.class);
                            intent.putExtra("typeId", item.getId());
                            intent.putExtra("typeName", item.getName());
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            startActivity(intent);
                        }

                    }
                });
            }
        };

        mGridViewShopClass.setAdapter(adapter);

        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("index", 1);
        Call<HttpBaseBean<List<MakerType>>> call = RetrofitFactory.getInstance(context).getShopType(ajaxParams.getUrlParams());
        new BaseCallback<List<MakerType>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<MakerType>>() {
            @Override
            public void onSuccess(List<MakerType> data, String info) {
                adapter.addAll(data);
                // Entry added locally; its id "0" is the value that convert checks for.
                MakerType makerType = new MakerType();
                makerType.setName("其他");
                makerType.setId("0");
                adapter.add(makerType);

            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private void initEcChangeRecyClerView() {
    }

    /**
     * Creates the shop list adapter that every tab and refresh reuses: loadMainShopListData clears
     * and refills it, and the tab clicks clear it.
     */
    private void initShopListRecyClerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter<ShopList>(context, R.layout.item_shop_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ShopList item) {

                ImageView imageView = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context)
                        .load(item.getImage())
                        .apply(ECApp.getGlideOptions())
                        .into(imageView);

                helper.setText(R.id.tv_name, item.getName());
                // getDistance is treated as meters and shown in km with one decimal, for example
                // 2345 gives 2.345 and shows as "2.3". String.format without a Locale uses the
                // device's default decimal separator.
                double v = item.getDistance() / 1000.0;
                String distance = String.format("%.1f", v);

                // Produces text such as "<area> | 2.3km".
                helper.setText(R.id.tv_distance, item.getAreaName() + " | " + distance + "km");
                helper.setText(R.id.tv_content, item.getBriefIntro());
                helper.setText(R.id.tv_like_num, item.getLikeNum()+"");
                helper.setText(R.id.tv_person_num, "浏览"+item.getViewNum()+"人次");
                helper.setText(R.id.tv_phone, item.getPhone());
                helper.setText(R.id.tv_address, item.getAddress());

                // The number is copied to the phone field before the dialog opens so the
                // permission callback can reuse it. Below API 23 there is no runtime permission,
                // so a confirmed call dials directly.
                helper.setOnClickListener(R.id.tv_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phone = item.getPhone();
                        AlertDialogUtils dialogUtils = new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + phone + "?") {
                            @Override
                            protected void onCommitClick() {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    getPermission(phone);
                                } else {
                                    MobileUtil.callPhone(context, phone);
                                }
                            }
                        };
                        dialogUtils.showDialog();
                    }
                });


                // Opens the shop detail with its id, its name and the coordinates current at tap
                // time.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = item.getId();
                        Intent intent = new Intent(context, ShopDetailActivity.class);
                        intent.putExtra("shopId", id);
                        intent.putExtra("shopName", item.getName());
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        startActivity(intent);
                    }
                });
            }
        };

        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Registers pull-to-refresh and turns off load-more, since the shop list is loaded in one
     * request per tab. The refresh indicator is stopped by loadMainShopListData's callbacks, on
     * success and on failure.
     */
    @Override
    protected void initEvent() {
        tvExchangeMsg.setSelected(true);
        //SmartRefreshLayout设置
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData appends one view per sale, so the flipper is emptied first; without
                // this, every refresh would add the rows again.
                vf.removeAllViews();
                initData();
                // Refresh always returns to the nearby tab and restyles the three tab labels to
                // match, whatever tab was selected before.
                adapter.clear();
                loadMainShopListData(1);
                tvNearShop.setTextSize(18);
                tvRecommendShop.setTextSize(15);
                tvAllShop.setTextSize(15);
                tvNearShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecommendShop.setTypeface(Typeface.DEFAULT);
                tvAllShop.setTypeface(Typeface.DEFAULT);

            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Fetches the exchange trend and shows the average rate, for example a rate of 1.5 shows
     * "1:1.5". It then adds one single-line TextView per recent sale to the flipper and starts
     * flipping after all of them are added.
     */
    @Override
    protected void initData() {

        AjaxParams ajaxParams = new AjaxParams(context);
        Call<HttpBaseBean<ExchangeTrend>> call = RetrofitFactory.getInstance(context).getExchangeTrend(ajaxParams.getUrlParams());
        new BaseCallback<ExchangeTrend>(call).handleResponse(context, new BaseCallback.ResponseListener<ExchangeTrend>() {
            @Override
            public void onSuccess(ExchangeTrend data, String info) {
                // A reply that arrives after the view is gone is dropped.
                if (data != null && getView() != null) {
                    double rate = data.getRate();
                    tvExchangeData.setText("1:" + rate);
                    tvExchangeMsg.setText("当前兑换比率均值为1:" + rate + "（MJL:YJL）");
                    List<ExchangeTrend.ListBean> list = data.getList();
                    for (int i = 0; i < list.size(); i++) {
                        TextView tv = new TextView(context);
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.shape_small_circle_glod);
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        tv.setCompoundDrawablePadding(10);
                        // 这里放视图(TextView)
                        ExchangeTrend.ListBean listBean = list.get(i);
                        String buyTime = listBean.getBuyTime();
                        double mjl = listBean.getMjl();
                        double rate1 = listBean.getRate();
                        // buyTime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into a
                        // timestamp string, which DateDistanceUtil turns into relative text that
                        // is shown ahead of the amount and rate.
                        String timestampByTime = DateUtil.date2TimeStamp(buyTime, "yyyy-MM-dd HH:mm:ss");
                        String dateDistance = DateDistanceUtil.getDateDistance(context, timestampByTime);
                        tv.setText(dateDistance + "售出黄金币" + mjl + "枚，即时比率" + rate1);
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.TOP);
                        // One line with an end ellipsis keeps long sale texts from growing the
                        // flipper.
                        tv.setLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        vf.addView(tv);
                    }
                    vf.startFlipping();// 开启
                }

            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

    }


    /**
     * Handles clicks for every bound id. Some cases just open a screen, the business case asks the
     * server first, and the three tab cases restyle the labels and reload the list.
     */
    @OnClick({R.id.tv_interest, R.id.tv_exchange, R.id.tv_buy, R.id.tv_maker, R.id.tv_business, R.id.tv_lego_shop, R.id.tv_beaty_shop, R.id.tv_near_shop, R.id.tv_recommend_shop, R.id.tv_all_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_interest:
                gotoActivity(MxInterestActivity.class);
                break;
            case R.id.tv_exchange://兑换黄金币
                gotoActivity(ExChangeActivity.class);
                break;
            case R.id.tv_buy://购买黄金币
                gotoActivity(PurchaseMoneyActivity.class);
                break;
            case R.id.tv_maker:
                gotoActivity(MakerMainActivity.class);
                break;
            // Asks the server for the user's shop. If a shop entity comes back, the whole MyShop
            // object is passed to UnionShopDetailActivity. If the reply or its shop is null,
            // NotEnterActivity is opened instead.
            case R.id.tv_business:
                AjaxParams ajaxParams = new AjaxParams(context);

                Call<HttpBaseBean<MyShop>> call = RetrofitFactory.getInstance(context).getMyShopData(ajaxParams.getUrlParams());
                new BaseCallback<MyShop>(call).handleResponse(context, new BaseCallback.ResponseListener<MyShop>() {
                    @Override
                    public void onSuccess(MyShop data, String info) {

                        if (data != null) {
                            MyShop.ShopEntity shop = data.getShop();
                            if (shop != null) {
                                Intent intent = new Intent(context, UnionShopDetailActivity.class);
                                intent.putExtra("myShop", data);
                                startActivity(intent);
                            } else {
                                gotoActivity(NotEnterActivity.class);
                            }

                        } else {
                            gotoActivity(NotEnterActivity.class);

                        }

                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
                break;
            // The two web shop entries differ only in the type query value, 1 here and 0 below.
            case R.id.tv_lego_shop:
                Intent intent1 = new Intent(context, WebLeGoShopActivity.class);
                intent1.putExtra("webUrl", "http://203.0.113.1:8085/shop/index.html#/?type=1");
                startActivity(intent1);
                break;
            case R.id.tv_beaty_shop:
                Intent intent2 = new Intent(context, WebLeGoShopActivity.class);
                intent2.putExtra("webUrl", "http://203.0.113.1:8085/shop/index.html#/?type=0");
                startActivity(intent2);
                break;
            case R.id.tv_near_shop: //附近商家
                // The list is cleared before each tab reload.
                adapter.clear();
                loadMainShopListData(1);
                tvNearShop.setTextSize(18);
                tvRecommendShop.setTextSize(15);
                tvAllShop.setTextSize(15);
                tvNearShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecommendShop.setTypeface(Typeface.DEFAULT);
                tvAllShop.setTypeface(Typeface.DEFAULT);
                break;
            // Each tab case sets its own label to 18sp bold and the other two to 15sp regular,
            // then loads its type; the order of these calls varies between cases but the result is
            // the same.
            case R.id.tv_recommend_shop: //推荐商家
                adapter.clear();
                tvRecommendShop.setTextSize(18);
                tvNearShop.setTextSize(15);
                tvAllShop.setTextSize(15);
                loadMainShopListData(2);
                tvRecommendShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvNearShop.setTypeface(Typeface.DEFAULT);
                tvAllShop.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.tv_all_shop:  //全部商家
                adapter.clear();
                tvAllShop.setTextSize(18);
                tvNearShop.setTextSize(15);
                tvRecommendShop.setTextSize(15);
                loadMainShopListData(-1);
                tvAllShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvNearShop.setTypeface(Typeface.DEFAULT);
                tvRecommendShop.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    /**
     * type selects the tab: 1 nearby, 2 recommended, -1 all. Only the matching tab label gets the
     * count. Only the latest request's results are shown; they replace the adapter contents.
     */
    private void loadMainShopListData(int type) {
        // Recorded before sending so a location fix arriving meanwhile knows whether the nearby
        // tab is still selected.
        shopListType = type;
        // Pre-increment gives this call a unique number, captured in the final local for the
        // callback.
        final int request = ++shopListRequest;

        AjaxParams ajaxParams = new AjaxParams(context);
        // typeId and areaId are fixed at -1, and the position is whatever fix has been stored, 0.0
        // before the first one.
        ajaxParams.put("typeId", -1);
        ajaxParams.put("areaId", -1);
        ajaxParams.put("type", type);
        ajaxParams.put("lng", longitude);
        ajaxParams.put("lat", latitude);
        Call<HttpBaseBean<List<ShopList>>> call = RetrofitFactory.getInstance(context).getShopListData(ajaxParams.getUrlParams());
        new BaseCallback<List<ShopList>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ShopList>>() {
            @Override
            public void onSuccess(List<ShopList> data, String info) {
                // Drops stale replies. For example, tapping Recommended sends request 3 and
                // tapping All sends request 4; if reply 3 arrives after that, 3 != 4 and it is
                // ignored.
                if (request != shopListRequest) {
                    return;
                }
                // Cleared again here because the location-triggered load does not clear the list
                // before sending, so only this reply's rows remain.
                adapter.clear();
                adapter.addAll(data);
                if (type == 1) {
                    tvNearShop.setText("附近商家（" + data.size() + "）");
                } else if (type == 2) {
                    tvRecommendShop.setText("推荐商家（" + data.size() + "）");
                } else if (type == -1) {
                    tvAllShop.setText("全部商家（" + data.size() + "）");
                }
                // Called on both outcomes so a pull-to-refresh never stays spinning.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);

                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    /**
     * *6.0申请权限
     * RequiresApi 版本
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private void getPermission(String staffMobile) {
        for (String p : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{p}, REQUEST_PERMISSION);
                return;
            }
        }
        //调用拨打电话方法
        MobileUtil.callPhone(context, staffMobile);

    }

    /**
     * Same pattern for location: only the first missing permission is requested, and initLocation
     * runs once both are already granted. After a grant, the callback calls initLocation directly
     * without checking the other permission again.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private void getPermissionLocation() {
        for (String p : locationPermissions) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{p}, PERMISSION_STATE);
                return;
            }
        }
        initLocation();
    }

    /**
     * Each request above asks for a single permission, so only grantResults[0] is read. A denial
     * shows a toast and nothing is retried. The call flow goes back through getPermission with the
     * saved phone number, and the location flow starts the client.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) { //拨打电话回调结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPermission(phone);
            } else {
                Toast.makeText(context, "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSION_STATE) { //开启定位回调结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                Toast.makeText(context, "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
