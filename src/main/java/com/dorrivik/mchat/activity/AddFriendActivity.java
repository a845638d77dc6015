/*
 * Offers several ways to add a friend: searching, importing contacts, scanning a QR code, or
 * finding nearby people from the current location. Tapping the nearby-people entry calls
 * location(), which may first ask for location permission. When location can start, initLocation
 * builds a fresh AMap client and startLocation runs it. The listener then opens
 * NearbyPeopleActivity with the first successful fix and stops updates. Scan results come back
 * through onActivityResult, and the location client and option fields are shared state that
 * initLocation replaces and destroyLocation releases.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.OnMultiClickListener;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * The request code passed to PermissionsUtils.checkPermissions, so onRequestPermissionsResult
     * can tell its own permission answer apart from other requests.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Starts true and becomes false once the user denies location permission, after which
     * location() skips the permission check and goes straight to building the client.
     */
    private boolean isNeedCheck = true;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Ties the CaptureActivity launch in onClick to its result in onActivityResult; any other
     * request code is ignored there.
     */
    private static final int REQUEST_CODE = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void retryForData() {

    }


    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // The screen has no data to load, so the status layout goes straight to its content view.
        statusLayoutManager.showContent();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加好友");
        TextView near_people = findViewById(R.id.tv_nearby_people);
        near_people.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                location();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.v_search).setOnClickListener(this);
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.tv_import_contacts).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_import_contacts:
                ImportContactsActivity.startActivity(this);
                break;
            case R.id.v_search:
                SearchActivity.startActivity(this, 1);
                break;
            case R.id.tv_code:
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    private void location() {
        // Location starts here only when checkPermissions returns true; otherwise the flow
        // continues in onRequestPermissionsResult once the user answers the prompt.
        if (isNeedCheck) {
            if (PermissionsUtils.checkPermissions(this, PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                initLocation();
                startLocation();
            }
        } else {
            initLocation();
            startLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                String result = null;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    result = bundle.getString("qr_scan_result");
                }
                // "[0-9]*" also matches an empty string, so the length check below is what forces
                // a real number. For example, "12345678" passes, while "1234567" and "abc12345678"
                // both fall through to the toast.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = null;
                if (result != null) {
                    isNum = pattern.matcher(result);
                }
                if (isNum != null && isNum.matches() && result.length() > 7) {
                    LogUtils.e("" + result);
                    // A scanned id equal to the signed-in user's own uid opens their own home page
                    // instead of another user's panel.
                    if (result.equals(UserUtils.getUid(this))) {
                        PersonalHomePageActivity.startActivity(this, 1102);
                    } else {
                        PersonalPanelActivity.startActivity(this, result);
                    }
                } else {
                    // Any other result, including null when the scanner returned no extras, is
                    // shown as a toast. Results containing the fixed site address also open that
                    // page in a WebView.
                    showToast("扫描结果：" + result);
                    if (result != null && result.contains("http://www.cardsite.example")) {
                        WebViewActivity.startActivity(this, "http://www.cardsite.example", "铭片官网");
                    }
                }

            }
        }
    }

    //定位初始化
    private void initLocation() {
        // Destroying any earlier client first means repeated taps never leave an older client
        // running alongside the new one.
        destroyLocation();
        locationOption = LocationUtils.getDefaultOption();
        locationClient =
                LocationUtils.initLocation(getApplicationContext(), locationOption, locationListener);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // An error code of 0 marks a successful fix. Any other code is reported through
                // getErrorInfo.
                if (location.getErrorCode() == 0) {
                    double latitude = location.getLatitude();//获取纬度
                    double longitude = location.getLongitude();//获取经度
                    String province = location.getProvince();//获取省份
                    String cityName = location.getCity();//获取城市名字
                    String district = location.getDistrict();//获取区
                    String street = location.getStreet();//街道信息
                    String cityCode = location.getCityCode();//城市编码
                    String AdCode = location.getAdCode();//地区编码
                    String poiName = location.getPoiName();
                    LogUtils.e("onLocationChanged: " + cityName);
                    LogUtils.e("onLocationChanged: " + AdCode);
                    LogUtils.e("onLocationChanged: " + cityCode);
                    LogUtils.e("onLocationChanged: " + province);
                    LogUtils.e("onLocationChanged: " + poiName);
                    LogUtils.e("onLocationChanged: " + latitude);
                    LogUtils.e("onLocationChanged: " + street);
                    LogUtils.e("onLocationChanged: " + longitude);
                    LogUtils.e("onLocationChanged: " + district);
                    // Coordinates are handed on as strings together with the address parts.
                    String lat = String.valueOf(latitude);
                    String lon = String.valueOf(longitude);
                    NearbyPeopleActivity.startActivity(AddFriendActivity.this, 1, cityName, AdCode, cityCode, province, poiName, street, district, lat, lon);
                    // Stopping after the first fix keeps later updates from opening
                    // NearbyPeopleActivity again.
                    stopLocation();
                } else {
                    //定位失败:
                    LogUtils.e("定位失败\n");
                    LogUtils.e("错误码:" + location.getErrorCode() + "\n");
                    LogUtils.e("错误信息:" + location.getErrorInfo() + "\n");
                    LogUtils.e("错误描述:" + location.getLocationDetail() + "\n");
                    String error = location.getErrorInfo();
                    // Only the first space-separated token of the error text is toasted. For
                    // example, "abc def" shows "abc".
                    String[] split = error.split(" ");
                    String s1 = split[0];
                    showToast(s1, false);
                    stopLocation();
                }
            } else {
                stopLocation();
            }

        }
    };

    /**
     * Every caller runs initLocation just before this, so locationClient has already been
     * assigned.
     */
    private void startLocation() {
        locationClient.startLocation();
    }

    // 停止定位
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */

    private void destroyLocation() {
        // The null check makes repeated calls harmless. Clearing both fields lets initLocation and
        // stopLocation tell that no client is active.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client so it does not outlive the activity.
        destroyLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // On denial the app settings screen is opened, and isNeedCheck is cleared so later
            // taps no longer trigger the permission check.
            if (!PermissionsUtils.verifyPermissions(grantResults)) {
                AppUtils.startAppSettings(this);
                isNeedCheck = false;
            } else {
                // On a grant, location starts at once, so the user does not have to tap the entry
                // again.
                initLocation();
                startLocation();
            }
        }
    }
}
