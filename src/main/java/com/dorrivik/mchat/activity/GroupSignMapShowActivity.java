/*
 * Shows a map screen for a group sign-in location. When the launching intent carries non-zero
 * longitude and latitude, the camera centres on that point at zoom 16 and a marker is dropped
 * there. Otherwise the screen turns on the compass and my-location button and gets location
 * permission. Each device fix then starts an asynchronous reverse-geocode query whose callback
 * stores the address and city. Presenter callbacks for group-info updates show a toast and
 * broadcast an EventBus event, and the activity lifecycle is forwarded to the MapView.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.GroupSignMapAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.UpdateGroupInfoEvent;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.presenter.UpdateGroupInfoPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.view.IUpdateGroupInfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the update-group-info view so the presenter created in createPresenter can report
 * results back through onUpdateGroupInfoSuccess and onUpdateGroupInfoFailed.
 */
public class GroupSignMapShowActivity extends BaseMVPActivity<IUpdateGroupInfoView, UpdateGroupInfoPresenter> implements IUpdateGroupInfoView {
    /**
     * These keys are shared by startActivity, which writes the extras, and initWidgets, which
     * reads them back, so both sides must keep the same strings.
     */
    private static final String LOCATION = "location";
    private static final String JINGDU = "longitude";
    private static final String WEIDU = "latitude";
    private static final String UID = "uid";
    private ImageView iv_back;
    private TextView tv_title;
    private MapView mMapView = null;
    private String uid;
    private GroupSignMapAdapter groupSignMapAdapter;
    private AMap aMap = null;
    private UiSettings mUiSettings;
    /**
     * Equals the 0 passed to PermissionsUtils.checkPermissions in initWidgets;
     * onRequestPermissionsResult ignores any other request code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private List<GeocodeAddress> geocodeAddressList;
    /**
     * 是否需要检测定位权限，用户拒绝授权后置为false
     */

    private boolean isNeedCheck = true;
    /**
     * Holds the last device fix from locationListener; both stay 0 until a non-null Location
     * arrives.
     */
    private double longitude;
    private double latitude;
    /**
     * Created lazily on the first non-null fix and reused for every later query, so the listener
     * is registered once.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Filled only by onRegeocodeSearched and overwritten by each later result.
     */
    private String address;
    private String city;


    /**
     * Longitude is stored under the "longitude" key and latitude under "latitude"; passing 0 for
     * either makes the screen follow the device location instead of a fixed point.
     */
    public static void startActivity(Context context, String uid, double jingDu, double weiDu, String location) {
        Intent intent = new Intent(context, GroupSignMapShowActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(JINGDU, jingDu);
        intent.putExtra(WEIDU, weiDu);
        intent.putExtra(LOCATION, location);
        context.startActivity(intent);
    }


    @Override
    public UpdateGroupInfoPresenter createPresenter() {
        return new UpdateGroupInfoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_sign_map_show;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        uid = getIntent().getStringExtra(UID);
        // A missing extra reads as 0, which sends initWidgets into the device-location branch.
        double jingdu = getIntent().getDoubleExtra(JINGDU, 0);
        double weidu = getIntent().getDoubleExtra(WEIDU, 0);
        String location = getIntent().getStringExtra(LOCATION);

        mMapView = findViewById(R.id.map);
        mMapView = findViewById(R.id.map);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("地图");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restores any saved map state before getMap is used; later lifecycle methods forward
        // onResume, onPause, onSaveInstanceState and onDestroy to the same view.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写,显示地图
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        Log.e("TAG", "initWidgets: " + jingdu + "\n" + weidu);
        // Both coordinates must be non-zero. For example, latitude 39.9 with longitude 0 takes the
        // else branch and shows the device location instead.
        if (jingdu != 0 && weidu != 0) {

            // LatLng takes latitude first, so weidu comes before jingdu here and in the marker
            // below.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(weidu, jingdu), 16));
            Log.e("TAG", "initWidgets定位到北京: ");
            if (location.isEmpty()) {

            }
            LatLng latLng = new LatLng(weidu, jingdu);
            aMap.addMarker(new MarkerOptions().
                    position(latLng));

        } else {
            // Only the zoom is set, and only once the map has loaded; centring is left to the
            // my-location layer enabled in initLocation.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }
            });
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(true);
            // When checkPermissions returns false, location starts only later, from
            // onRequestPermissionsResult after the user grants it.
            if (isNeedCheck) {
                if (PermissionsUtils.checkPermissions(this, 0, PermissionsUtils.locationPermissions)) {
                    initLocation();
                }
            } else {
                initLocation();
            }

            initEvent();
        }


    }


    private void initEvent() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A denial opens the app settings and clears isNeedCheck, which is read only in
        // initWidgets; a grant starts location right away.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!PermissionsUtils.verifyPermissions(grantResults)) { // 没有授予权限
                AppUtils.startAppSettings(this);
                isNeedCheck = false;
            } else {
                initLocation();
            }
        }

    }

    /**
     * Sets up the blue-dot style, enables the location layer and registers locationListener; it is
     * reached either from initWidgets or from a granted permission result.
     */
    private void initLocation() {
        LogUtils.e("initLocation");
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(locationListener);
    }

    /**
     * 定位成功后的回调函数
     */

    AMap.OnMyLocationChangeListener locationListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            // Fixes arrive repeatedly at the 2000 ms interval, so each non-null, non-zero fix
            // sends a fresh reverse-geocode request.
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                LogUtils.e("经    度    : " + location.getLongitude());
                LogUtils.e("纬    度    : " + location.getLatitude());
                if (geocodeSearch == null) {
                    geocodeSearch = new GeocodeSearch(GroupSignMapShowActivity.this);
                    geocodeSearch.setOnGeocodeSearchListener(searchListener);
                }
                if (longitude != 0 && latitude != 0) {
                    // The query point is built latitude first; 50 is the search radius around it.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 50, "autonavi");
                    // The call returns immediately; the result is delivered to
                    // searchListener.onRegeocodeSearched.
                    geocodeSearch.getFromLocationAsyn(query);
                }


            }
        }
    };
    GeocodeSearch.OnGeocodeSearchListener searchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        //经纬度转换成文字地址
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // Only result code 1000 is handled; any other code is dropped silently, and address
            // and city keep their previous values.
            if (i == 1000) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();
                city = regeocodeAddress.getCity();
                LogUtils.e("getFormatAddress    : " + address);


            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            //地址转换成经纬度
            if (i == 1000) {
                // Runs only for forward-geocode requests; this activity sends only
                // getFromLocationAsyn reverse queries. The adapter is built on the first non-empty
                // list, and later lists replace its data and refresh it.
                geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList != null && geocodeAddressList.size() > 0) {
                    if (groupSignMapAdapter == null) {
                        groupSignMapAdapter = new GroupSignMapAdapter(GroupSignMapShowActivity.this, geocodeAddressList);
                    } else {
                        groupSignMapAdapter.setDatas(geocodeAddressList);
                        groupSignMapAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or null list and a result code other than 1000 both show the same
                    // toast.
                    showToast("搜索失败", false);
                }
            } else {
                showToast("搜索失败", false);
            }
        }
    };

    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupInfo) {
        showToast("设置成功", false);
        // Passes on the sign setting, coordinates and POI name from the server result so that
        // EventBus subscribers can refresh their group info.
        EventBus.getDefault().post(new UpdateGroupInfoEvent(groupInfo.getSignSet(), -1, groupInfo.getLongitude(), groupInfo.getLatitude(), groupInfo.getPoiName()));
    }

    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        showToast(msg, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
//销毁地图
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
//在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
//在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
//在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

}
