/*
 * Lets a user pick a group's sign location on an AMap map. It opens on the stored point from the
 * intent extras if one is given, and turns on my-location tracking once location permission is
 * available. Each position fix is reverse-geocoded into an address and city shown in tv_location,
 * and that city bounds the place-name search whose results fill lv_address. Tapping a result or
 * the current-location label sends coordinates and address through UpdateGroupInfoPresenter, and a
 * successful update posts an UpdateGroupInfoEvent on EventBus. The map view's lifecycle calls are
 * forwarded from the activity.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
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

public class GroupSignMapActivity extends BaseMVPActivity<IUpdateGroupInfoView, UpdateGroupInfoPresenter> implements View.OnClickListener, IUpdateGroupInfoView {

    /**
     * Extra keys shared by startActivity and initWidgets; jingdu travels under "longitude" and
     * weidu under "latitude".
     */
    private static final String UID = "uid";
    private static final String JINGDU = "longitude";
    private static final String WEIDU = "latitude";
    private static final String LOCATION = "location";
    /**
     * Latest fix from locationListener; the tv_location click sends these values.
     */
    private double longitude;
    private double latitude;
    private MapView mMapView = null;
    private AMap aMap = null;
    private UiSettings mUiSettings;
    private String uid;
    private GeocodeSearch geocodeSearch;
    /**
     * Filled only by a successful reverse geocode. An empty city blocks searching, and an empty
     * address blocks choosing the current location.
     */
    private String address;
    private String city;
    /**
     * Latest search results; list positions in lv_address index straight into this list.
     */
    private List<GeocodeAddress> geocodeAddressList;
    private ListView lv_address;
    private GroupSignMapAdapter groupSignMapAdapter;
    private EditText et_address;
    private TextView tv_location;

    public static void startActivity(Context context, String uid, double jingdu, double weidu, String location) {
        Intent intent = new Intent(context, GroupSignMapActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(JINGDU, jingdu);
        intent.putExtra(WEIDU, weidu);
        intent.putExtra(LOCATION, location);
        context.startActivity(intent);
    }

    @Override
    public UpdateGroupInfoPresenter createPresenter() {
        return new UpdateGroupInfoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_sign_map;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        uid = getIntent().getStringExtra(UID);
        // A missing extra reads as 0, which the check below treats as no stored point.
        double jingdu = getIntent().getDoubleExtra(JINGDU, 0);
        double weidu = getIntent().getDoubleExtra(WEIDU, 0);
        String location = getIntent().getStringExtra(LOCATION);

        et_address = (EditText) findViewById(R.id.et_address);
        mMapView = (MapView) findViewById(R.id.map);
        tv_location = (TextView) findViewById(R.id.tv_location);
        lv_address = (ListView) findViewById(R.id.lv_address);
        mMapView.onCreate(savedInstanceState);// 必须要写
        //地图初始化
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        Log.e("TAG", "initWidgets: " + jingdu + "\n" + weidu);
        // A 0 in either coordinate counts as unset, so a stored point lying exactly on the equator
        // or the prime meridian counts as none.
        if (jingdu != 0 && weidu != 0) {

            // LatLng takes latitude first, so weidu comes before jingdu; the camera centres there
            // at zoom level 16.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(weidu, jingdu), 16));
            //且显示地图上原本标记的地点
            Log.e("TAG", "initWidgets定位到北京: ");
            tv_location.setText(location);
        } else {

            // With no stored point, the map waits until it has loaded and then only sets zoom 16
            // without moving the centre.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
                }
            });
        }

        //实例化UiSettings类对象
        mUiSettings = aMap.getUiSettings();
        //显示指南针
        mUiSettings.setCompassEnabled(true);
        //显示定位按钮
        mUiSettings.setMyLocationButtonEnabled(true);

        // When checkPermissions returns true, location starts at once; otherwise initLocation is
        // left to onRequestPermissionsResult after a grant.
        if (isNeedCheck) {
            //动态权限
            if (PermissionsUtils.checkPermissions(this, PERMISSON_REQUESTCODE,
                    PermissionsUtils.locationPermissions)) {
                initLocation();
            }
        } else {
            initLocation();
        }

        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        tv_location.setOnClickListener(this);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards the tap against an empty or absent result list before indexing it by
                // position.
                if (geocodeAddressList != null && geocodeAddressList.size() > 0) {
                    // Same update as the tv_location click, but with the tapped result's point and
                    // formatted address; coordinates become strings by concatenation.
                    mPresenter.updateGroupInfo(GroupSignMapActivity.this, uid, "", "", (geocodeAddressList.get(position).getLatLonPoint().getLongitude() + ""), (geocodeAddressList.get(position).getLatLonPoint().getLatitude() + ""), 0, geocodeAddressList.get(position).getFormatAddress());
                }
            }
        });
    }

    /**
     * Request code passed to checkPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private boolean isNeedCheck = true;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // On denial the app settings screen opens, isNeedCheck is cleared and location is not
            // started; on a grant location starts.
            if (!PermissionsUtils.verifyPermissions(grantResults)) {
                AppUtils.startAppSettings(GroupSignMapActivity.this);
                isNeedCheck = false;
            } else {
                initLocation();
            }
        }
    }

    private void initLocation() {

        LogUtils.e("initLocation");

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // 2 × 1000 = 2000 ms between location updates.
        myLocationStyle.interval(2 * 1000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Each fix reaches locationListener, which starts the reverse geocode that fills address
        // and city.
        aMap.setOnMyLocationChangeListener(locationListener);

        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One listener serves both searches: reverse geocodes from locationListener and place-name
        // geocodes from the search button.
        geocodeSearch.setOnGeocodeSearchListener(searchListener);
    }

    //定位
    AMap.OnMyLocationChangeListener locationListener = new AMap.OnMyLocationChangeListener() {
        @Override public void onMyLocationChange(Location location) {
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                LogUtils.e("经    度    : " + location.getLongitude());
                LogUtils.e("纬    度    : " + location.getLatitude());

                // A fix with a 0 coordinate is stored but not reverse-geocoded, so address and
                // city keep their previous values.
                if (longitude != 0 && latitude != 0) {
                    // LatLonPoint takes latitude first; the reverse geocode searches within a
                    // 50-metre radius and reports its result to searchListener.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 50, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                }
            }
        }
    };


    GeocodeSearch.OnGeocodeSearchListener searchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
            // Only a success code updates address, city and the label; any other code leaves the
            // previous values in place.
            if (code == AMapException.CODE_AMAP_SUCCESS) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();
                city = regeocodeAddress.getCity();
                LogUtils.e("getFormatAddress    : " + address);
                tv_location.setText(address);
            }
        }

        @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            if (code == AMapException.CODE_AMAP_SUCCESS) {
                // Stored before the emptiness check so a failed search still replaces the list
                // that item taps read from.
                geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList != null && geocodeAddressList.size() > 0) {

                    // The adapter is created on the first non-empty result; later results swap its
                    // data and refresh the same list view.
                    if (groupSignMapAdapter == null) {
                        groupSignMapAdapter = new GroupSignMapAdapter(GroupSignMapActivity.this, geocodeAddressList);
                        lv_address.setAdapter(groupSignMapAdapter);
                    } else {
                        groupSignMapAdapter.setDatas(geocodeAddressList);
                        groupSignMapAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("搜索失败", false);
                }
            } else {
                showToast("搜索失败", false);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Surrounding spaces are trimmed, so a blank entry gets the "enter a place name"
                // toast and no search.
                String key = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showToast("请输入地名", false);
                    return;
                }
                // The search is bounded to the city from the last successful reverse geocode, so
                // it cannot run before one has arrived.
                if (TextUtils.isEmpty(city)) {
                    showToast("定位失败", false);
                    return;
                }
                if (geocodeSearch != null) {

                    //地理编码查询 使用GeocodeQuery定义查询条件，然后调用getFromLocationNameAsyn(GeocodeQuery)
                    GeocodeQuery query = new GeocodeQuery(key, city);
                    geocodeSearch.getFromLocationNameAsyn(query);
                }
                break;
            case R.id.tv_location:
                if (TextUtils.isEmpty(address)) {
                    showToast("没有定位成功", false);
                    return;
                }
                // Sends the latest fix, not the map centre; for example a longitude of 116.4 is
                // sent as the string "116.4".
                mPresenter.updateGroupInfo(this, uid, "", "", (longitude + ""), (latitude + ""), 0, address);
                break;
        }
    }

    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupPanelInfo) {
        showToast("设置成功", false);
        // The event carries the values from the server's response rather than the ones sent, with
        // -1 as its second argument.
        EventBus.getDefault().post(new UpdateGroupInfoEvent(groupPanelInfo.getSignSet(), -1, groupPanelInfo.getLongitude(), groupPanelInfo.getLatitude(), groupPanelInfo.getPoiName()));
    }

    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        showToast(msg, false);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // The map writes its state into outState, which comes back through initWidgets to
            // mMapView.onCreate on recreation.
            mMapView.onSaveInstanceState(outState);
        }
    }
}
