/*
 * Shows one company's details. It reads the company id and the caller's coordinates from the
 * launching intent, sets up the title bar, the text fields and an AMap 2D map, then requests the
 * company record from the server. A marker at a fixed point is drawn first. When the response
 * arrives the fields are filled and, if the record has coordinates, the map is recentred on them
 * with a new marker. The loaded record is kept in qiYeInfo, which both the dial action and the map
 * tap check before doing anything. The lifecycle overrides forward their calls to the MapView.
 */
package com.dorrivik.mchat.activity.qiyehuangye;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.QiYeInfoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Handles its own view clicks and receives map taps through onMapClick, which opens
 * QiYeAmapShowActivity for the loaded company.
 */
public class QiYeInfoActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMapClickListener {
    private TextView icTitle, icNextText, tvIsOpen, tvCode;
    //点击进行展开收起
    private TextView tvJianJie;
    //地图
    private MapView mMapView = null;
    /**
     * Map controller taken from mMapView in onCreate; the map-tap listener is registered on it.
     */
    private AMap aMap = null;
    //进入到企业详情的id
    private int uid;
    //进入详情的坐标
    private double latitude, longitude;
    //信息类
    private QiYeInfoBean qiYeInfo;
    //企业名称
    private TextView tvCompanyName;
    //企业性质
    private TextView tvType;
    //注册地址
    private TextView tvAddressOne;
    //法定代表人
    private TextView tvPerson;
    //注册资本
    private TextView tvZiBen;
    //成立日期
    private TextView tvCreateDate;
    //营业期限
    private TextView tvTime;
    //注册登记机关
    private TextView tvJiGuan;
    //核准日期
    private TextView tvDate;
    //企业邮箱
    private TextView tvEmail;
    //企业电话
    private TextView tvPhone;
    //企业地址
    private TextView tvAddressTwo;
    //距离
    private TextView tvDistance;
    //经营范围
    private TextView tvFanWei;
    private ImageView icNextImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_qiye_info);
        Intent intent = getIntent();
        // Passing the field as the default means a missing extra leaves uid at its initial 0.
        uid = intent.getIntExtra("uid", uid);
        // A missing coordinate defaults to 0, which initData treats as "no location": if either
        // value is 0, neither is sent.
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        tvJianJie = (TextView) findViewById(R.id.tv_qiye_jianjie);
        tvIsOpen = (TextView) findViewById(R.id.tv_isOpen);
        mMapView = (MapView) findViewById(R.id.iv_mapView);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCompanyName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvAddressOne = (TextView) findViewById(R.id.tv_address_one);
        tvPerson = (TextView) findViewById(R.id.tv_person);
        tvZiBen = (TextView) findViewById(R.id.tv_ziben);
        tvCreateDate = (TextView) findViewById(R.id.tv_creatdate);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvJiGuan = (TextView) findViewById(R.id.tv_jiguan);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddressTwo = (TextView) findViewById(R.id.tv_address_two);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvFanWei = (TextView) findViewById(R.id.tv_fanwei);

        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.tv_isOpen).setOnClickListener(this);
        findViewById(R.id.ll_qiye_phone).setOnClickListener(this);
        UiSettings mUiSettings = mMapView.getMap().getUiSettings();
        //隐藏比例尺和缩放按钮
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        // Hands the saved state to the map view. The overrides below forward onResume, onPause,
        // onSaveInstanceState and onDestroy the same way.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //点击地图的监听
        aMap.setOnMapClickListener(this);
        // initView runs first so a marker is already on the map while the request is in flight.
        initView();
        initData();
    }

    private void initView() {
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        icTitle.setText("企业详情");
        // Fixed position at latitude 29, longitude 110, shown until a response with coordinates
        // replaces the marker.
        LatLng latLng = new LatLng(Double.parseDouble("29"), Double.parseDouble("110"));
        addMarkersToMap(mMapView.getMap(), latLng);

    }

    public void initData() {
        //网络请求获取企业信息
        AjaxParams params = new AjaxParams();
        params.put("objId", uid);
        // Coordinates are sent as strings built by concatenation, e.g. 30.5 becomes "30.5".
        if (latitude != 0 && longitude != 0) {
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
        }
        ConcurrentHashMap<String, Object> paramsMap = params.getUrlParams();
        Call<HttpBaseBean<QiYeInfoBean>> call = RetrofitFactory.getInstance(this).getCompanyInfo(paramsMap);
        BaseCallback<QiYeInfoBean> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<QiYeInfoBean>() {
            @Override
            public void onSuccess(QiYeInfoBean bean) {
                if (bean != null) {
                    // Kept for the phone and map handlers; the fields below are filled straight
                    // from the bean's getters.
                    qiYeInfo = bean;
                    tvJianJie.setText(bean.getIntroduction());
                    tvCode.setText(bean.getUscCode());
                    tvCompanyName.setText(bean.getCompanyName());
                    tvType.setText(bean.getCmpType());
                    tvAddressOne.setText(bean.getAddress());
                    tvPerson.setText(bean.getLegal());
                    tvZiBen.setText(bean.getRegCapital());
                    tvCreateDate.setText(bean.getEstTime());
                    tvTime.setText(bean.getBusTimeStr());
                    tvJiGuan.setText(bean.getRegAuthority());
                    tvDate.setText(bean.getAuthTime());
                    tvPhone.setText(bean.getCmpTel());
                    tvDistance.setText(bean.getDistance());
                    tvAddressTwo.setText(bean.getAddress());
                    tvFanWei.setText(bean.getBusArea());
                    // The bean carries coordinates as strings, and Double.parseDouble throws
                    // unless both hold numbers. Without coordinates the current marker stays.
                    if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
                        LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                        addMarkersToMap(mMapView.getMap(), latLng);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(QiYeInfoActivity.this, msg + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_mapView:
                Toast.makeText(this, "地图点击", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_isOpen:
                String text = tvIsOpen.getText().toString();
                // The state is read from the label itself. Any text other than "展示全部", including
                // whatever the layout starts with, takes the collapse branch and shows three
                // lines; expanding sets a 10000-line limit.
                if (text.equals("展示全部")) {
                    tvIsOpen.setText("收起");
                    tvJianJie.setMaxLines(10000);
                } else {
                    tvIsOpen.setText("展示全部");
                    tvJianJie.setMaxLines(3);
                }
                break;
            case R.id.ll_qiye_phone:
                //企业信息加载完成前没有电话可拨
                if (qiYeInfo == null) {
                    break;
                }
                //打电话
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + qiYeInfo.getCmpTel()));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //开启系统拨号器
                startActivity(intentPhone);
                break;
        }
    }

    private void addMarkersToMap(AMap mAmap, LatLng mLatLng) {
        // Clearing first keeps at most one marker on the map, since each response with coordinates
        // calls this again.
        mAmap.clear();//显示marker之前清除地图上所有覆盖物
        //将地图移动到中心点上
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 14));
        CameraPosition mPosition = mAmap.getCameraPosition();
        LatLng mTopLatLng = mPosition.target;//地图中心点经纬度
        Projection mProjection = mAmap.getProjection();//获取地图可见区域坐标系统
        // The camera target read back is the point just centred, so this gives the screen pixel of
        // the map centre.
        Point mPoint = mProjection.toScreenLocation(mTopLatLng);//转化地理坐标为屏幕像素坐标
        // The marker is created without a LatLng; an anchor of 0.5, 0.5 centres the icon on the
        // pixel position set next.
        Marker mMarker = mAmap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei_qiye)));
        mMarker.setPositionByPixels(mPoint.x, mPoint.y);//按屏幕像素坐标放置marker
    }

    // ===================================   地图    ===================================


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
//      在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
//      在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Passes the record's coordinate strings as "lat" and "lon"; the tapped position itself is
        // not used.
        if (qiYeInfo!=null){
            Intent intent=new Intent(this,QiYeAmapShowActivity.class);
            intent.putExtra("lat", qiYeInfo.getLatitude());
            intent.putExtra("lon", qiYeInfo.getLongitude());
            startActivity(intent);
        }
    }
}
