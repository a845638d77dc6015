/*
 * Builds the discovery tab, a set of entries that open other screens. A marker appears there when
 * a FoundImageEvent arrives, and a nearby-people entry first obtains the device location. Tapping
 * nearby people runs initLocation, which checks location permissions unless the user was already
 * sent to app settings. initaion then starts a fresh AMapLocationClient with this fragment as
 * listener. onLocationChanged either launches NearbyPeopleActivity with the resolved address
 * fields or shows a short error text. The business entries either open a list screen directly or
 * fetch one link of a given type and open it in a web screen, with loadingDialog shown until the
 * request ends.
 */
package com.dorrivik.mchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.activity.NearbyPeopleActivity;
import com.dorrivik.mchat.activity.NoticeBoardActivity;
import com.dorrivik.mchat.activity.YellowCardActivity;
import com.dorrivik.mchat.activity.web_app.EducationListActivity;
import com.dorrivik.mchat.activity.web_app.NormalWebActivity;
import com.dorrivik.mchat.activity.web_app.WebAppDetailActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.LinkList;
import com.dorrivik.mchat.bean.event.FoundImageEvent;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.OnMultiClickListener;
import com.dorrivik.mchat.widget.badgeview.BadgeView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 发现
 */
public class FoundFragment extends BaseMVPFragment implements View.OnClickListener, AMapLocationListener {

    /**
     * Request code passed to the permission check; onRequestPermissionsResult reacts only to
     * results carrying this value.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private TextView tv_yellowCard;
    Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Address fields filled from a successful fix in onLocationChanged and handed to
     * NearbyPeopleActivity.
     */
    private String poiName, street, cityName, district, province, cityCode, AdCode;
    private double longitude, latitude;
    /**
     * Replaced on each location request by initaion, which first stops and destroys the previous
     * client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Cleared once the user denies location permissions and is sent to app settings; later taps
     * then skip the permission check and start locating directly.
     */
    private boolean isNeedCheck = true;//marshmallow 动态权限

    private static final String TAG = "FoundFragment";
    private RelativeLayout relat_found;
    private ImageView iv_friends_circle;
    private TextView tv_notice;
    private TextView tv_nearby_people;
    private BadgeView badgeView;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used; requests are made directly from this fragment.
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initWidgets(View parent, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events reach onGroupEvent only
        // while the view exists.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getHoldingActivity());
        iv_friends_circle = parent.findViewById(R.id.iv_friends_circle);
        tv_notice = parent.findViewById(R.id.tv_notice);
        tv_nearby_people = parent.findViewById(R.id.tv_nearby_people);
        parent.findViewById(R.id.tv_yellowCard).setOnClickListener(this);
        relat_found = parent.findViewById(R.id.relat_found);
        initEvent(parent);
    }

    /**
     * Runs on the main thread because it touches views. It reveals the relat_found marker and
     * loads the event image into the friends-circle icon; clicking that entry hides the marker
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(FoundImageEvent event) {
        relat_found.setVisibility(View.VISIBLE);
        Glide.with(getHoldingActivity()).load(event.getImage()).into(iv_friends_circle);
        Log.e("JpushRecviver","onGroupEvent解说到了找到: "+ event.getImage());
    }

    /**
     * 初始化点击事件
     */
    private void initEvent(View parent) {
        parent.findViewById(R.id.rl_friends_circle).setOnClickListener(this);
        parent.findViewById(R.id.rl_notice).setOnClickListener(this);
        // Each tap starts a new location request; initaion replaces the current client, so earlier
        // clients are not left running.
        tv_nearby_people.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                initLocation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_friends_circle://朋友圈
                // Hides the marker shown by onGroupEvent before opening the collection screen.
                relat_found.setVisibility(View.GONE);
                CollectionActivity.startActivity(getHoldingActivity(),1);
                break;
            case R.id.rl_notice:
                // Hides the notice marker once the board is opened; INVISIBLE keeps its layout
                // space so the row does not shift.
                if (tv_notice.getVisibility()==View.VISIBLE){
                    tv_notice.setVisibility(View.INVISIBLE);
                }
                NoticeBoardActivity.startActivity(getHoldingActivity());
                break;
            case R.id.tv_yellowCard:
                YellowCardActivity.startActivity(getHoldingActivity());
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix. Both branches stop and destroy the client, ending
        // this request once its first result is handled.
        if (aMapLocation.getErrorCode() == 0) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            province = aMapLocation.getProvince();
            cityName = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            street = aMapLocation.getStreet();
            cityCode = aMapLocation.getCityCode();
            AdCode = aMapLocation.getAdCode();
            poiName = aMapLocation.getPoiName();
            Log.e(TAG, "onLocationChanged: " + cityName);
            Log.e(TAG, "onLocationChanged: " + AdCode);
            Log.e(TAG, "onLocationChanged: " + cityCode);
            Log.e(TAG, "onLocationChanged: " + province);
            Log.e(TAG, "onLocationChanged: " + poiName);
            Log.e(TAG, "onLocationChanged: " + latitude);
            Log.e(TAG, "onLocationChanged: " + street);
            Log.e(TAG, "onLocationChanged: " + longitude);
            Log.e(TAG, "onLocationChanged: " + district);
            // Coordinates are passed as strings; for example a latitude of 31.2 becomes "31.2".
            String lat = String.valueOf(latitude);
            String lon = String.valueOf(longitude);
            NearbyPeopleActivity.startActivity(getHoldingActivity(), 1, cityName, AdCode, cityCode, province, poiName, street, district, lat, lon);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        } else {
            Log.e("TAG", "定位失败, 错误码:" + aMapLocation.getErrorCode()
                    + "\n 错误信息:" + aMapLocation.getErrorInfo() + "\nAPK SHA1值为：" + Tools.getSHA1(getHoldingActivity()));
            // Only the first space-separated word of the error text is shown; for example "network
            // error occurred" becomes "network".
            showToast(aMapLocation.getErrorInfo().split(" ")[0], true);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 定位开始
     */
    private void initLocation() {
        // While isNeedCheck is true, locating starts here only if checkPermissions returns true;
        // otherwise it can start later from onRequestPermissionsResult.
        if (isNeedCheck) {
            if (PermissionsUtils.checkPermissions(getHoldingActivity(), PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                initaion();
            }
        } else {
            initaion();
        }
    }

    /**
     * Starts one location request. Any client from an earlier request is stopped and destroyed
     * first. A new client is then built with LocationUtils' default options and this fragment as
     * listener, and its result arrives in onLocationChanged.
     */
    private void initaion() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationOption = LocationUtils.getDefaultOption();
        mLocationClient = LocationUtils.initLocation(getHoldingActivity(), mLocationOption, this);
        mLocationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // On denial the app settings screen opens and isNeedCheck is cleared, so the next tap
            // calls initaion without checking. On grant, locating starts at once.
            if (!PermissionsUtils.verifyPermissions(grantResults)) {
                AppUtils.startAppSettings(getHoldingActivity());
                isNeedCheck = false;
            } else {
                initaion();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps this valid when no location was ever requested; onDestroy repeats
        // the same release.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        // Releases the ButterKnife binding created in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @OnClick handlers for the business entries to the view built by the base
        // class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Entry 1 opens the education list with type 1102 as an extra. Entries 2, 3 and 5 fetch a link
     * through setData, and entry 4 through setData2. Each fetch shows loadingDialog, and the
     * request callback dismisses it.
     */
    @OnClick({R.id.rl_business_1, R.id.rl_business_2, R.id.rl_business_3, R.id.rl_business_4, R.id.rl_business_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_business_1://教育

                Intent intent = new Intent(getHoldingActivity(), EducationListActivity.class);
                intent.putExtra("type", 1102);
                startActivity(intent);
                break;
            case R.id.rl_business_2:
                loadingDialog.show();
                setData(1103);
                break;
            case R.id.rl_business_3:
                loadingDialog.show();
                setData(1104);
                break;
            case R.id.rl_business_4:
                loadingDialog.show();
                setData2(1105);
                break;
            case R.id.rl_business_5:
                loadingDialog.show();
                setData(1106);
                break;
        }
    }

    /**
     * Requests page 1 with page size 1, so only the first link of the given type is opened.
     * An empty response only dismisses the loading dialog. The entry's url and name become the "url" and
     * "title" extras.
     */
    private void setData(int type) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 1);
        ajaxParams.put("isMind", false);
        ajaxParams.put("type", type);
        // The parameters are sent to getLinkList as a map of URL parameters.
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<LinkList>> call = RetrofitFactory.getInstance(getHoldingActivity()).getLinkList(urlParams);
        new BaseCallback<LinkList>(call).handleResponse(new BaseCallback.ResponseListener<LinkList>() {
            @Override
            public void onSuccess(LinkList linkList) {
                List<LinkList.DataBean> list = linkList.getData();
                if (list.isEmpty()) {
                    loadingDialog.dismiss();
                    return;
                }
                String url = list.get(0).getUrl();
                String name = list.get(0).getName();
                Intent intent = new Intent(getHoldingActivity(), WebAppDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", name);
                startActivity(intent);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the callback's message is shown and the dialog dismissed, so it does
                // not stay open.
                ToastUtils.show(getHoldingActivity(), msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the same request as setData (page 1, size 1, isMind false, the given type), but opens
     * the first link in NormalWebActivity instead of WebAppDetailActivity. An empty list only
     * dismisses the loading dialog.
     */
    private void setData2(int type) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 1);
        ajaxParams.put("isMind", false);
        ajaxParams.put("type", type);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<LinkList>> call = RetrofitFactory.getInstance(getHoldingActivity()).getLinkList(urlParams);
        new BaseCallback<LinkList>(call).handleResponse(new BaseCallback.ResponseListener<LinkList>() {
            @Override
            public void onSuccess(LinkList linkList) {
                List<LinkList.DataBean> list = linkList.getData();
                if (list.isEmpty()) {
                    loadingDialog.dismiss();
                    return;
                }
                String url = list.get(0).getUrl();
                String name = list.get(0).getName();
                Intent intent = new Intent(getHoldingActivity(), NormalWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", name);
                startActivity(intent);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getHoldingActivity(), msg);
                loadingDialog.dismiss();
            }
        });
    }

}
