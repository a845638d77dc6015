package com.dorrivik.mchat.activity.qiyehuangye;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseActivity;

/**
 * Full-screen map of an enterprise's position, from the "lat" and "lon" extras (strings, as the yellow-page data
 * holds them), with a marker on it. Coordinates that are missing or unreadable leave the map at its default view.
 */
public class QiYeAmapShowActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_amap_show);
        ((TextView) findViewById(R.id.tv_title)).setText("企业位置");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            try {
                LatLng position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
                aMap.addMarker(new MarkerOptions().position(position));
            } catch (NumberFormatException e) {
                // unreadable coordinates: the map keeps its default view
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
