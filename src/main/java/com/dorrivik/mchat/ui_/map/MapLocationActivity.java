/*
 * Ties together three asynchronous AMap sources. The location layer moves the camera once, on the
 * first non-zero fix. The camera listener reverse-geocodes the centre with a 500 m radius each
 * time the map stops. The geocode search looks up typed names. Both geocode results arrive in one
 * GeocodeSearch listener, and each replaces the whole list. Reverse geocoding sets the city field,
 * and a name search is refused until it is set. A row's region ids are derived from its six-digit
 * adcode, and rows without one are not returned.
 */
package com.dorrivik.mchat.ui_.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place on an AMap 2D map. The list under the map shows the address at the map's centre
 * and the places around it, refreshed whenever the map stops moving; a search by name in the
 * current city replaces it. Tapping a row returns the place: "title", "snippet", "ProvinceName",
 * "CityName", "AdName", "latitude", "longitude", and "provinceId", "cityId", "areaId", the region
 * ids, which are the administrative codes (adcode) of the district and its city and province.
 */
public class MapLocationActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context context;
    private AMap aMap;
    /**
     * Shared by reverse geocoding of the map centre and by name search. One listener handles both.
     */
    private GeocodeSearch geocodeSearch;
    private RecyclerAdapter<Place> adapter;
    /**
     * City of the last reverse-geocoded centre; name searches are made in it.
     */
    private String city;
    /**
     * The camera follows only the first location fix, so the user can then move the map freely.
     */
    private boolean located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mMapView must already be bound when super.onCreate returns, because it is used right
        // away.
        super.onCreate(savedInstanceState);
        // MapView needs each activity lifecycle call forwarded to it. This call and the overrides
        // below keep it in step with the activity.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom 16 is also used for the first-fix move, so the scale stays the same when the camera
        // jumps to the user.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng target = cameraPosition.target;
                // 500 is the radius in metres for nearby places, and GeocodeSearch.AMAP selects
                // AMap's own coordinate system. This runs after every pan or zoom, including the
                // first-fix move.
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(target.latitude, target.longitude), 500, GeocodeSearch.AMAP));
            }
        });
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // RxPermissions emits true only if both permissions are granted. Without
                        // the grant, startLocation is never called and the camera never jumps to
                        // the user.
                        if (granted) {
                            startLocation();
                        } else {
                            showToast("请开启定位权限");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("选择位置");
        initListAdapter();

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                // Failed reverse geocodes are ignored without a toast, since one fires on every
                // map move. The list keeps its previous rows.
                if (code == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
                    // The centre row takes its coordinates from the query point rather than from
                    // the address, so it marks exactly the spot under the map's centre.
                    showNearby(regeocodeResult.getRegeocodeAddress(), regeocodeResult.getRegeocodeQuery().getPoint());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS && geocodeResult != null) {
                    showSearched(geocodeResult.getGeocodeAddressList());
                } else {
                    showToast("搜索失败");
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    private void startLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Shows the location without the layer moving the camera itself. The listener below makes
        // the single move.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A fix with latitude or longitude exactly 0 is skipped as not yet valid.
                if (!located && location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    located = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
                }
            }
        });
        // Enabled after the listener is set, so the first fix is not missed.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * The centre's own address comes first, then the places around it; all share its region.
     */
    private void showNearby(RegeocodeAddress address, LatLonPoint center) {
        if (address == null) {
            return;
        }
        city = address.getCity();
        if (TextUtils.isEmpty(city)) {
            // Municipalities have no separate city level.
            city = address.getProvince();
        }
        List<Place> places = new ArrayList<>();
        places.add(new Place(address.getFormatAddress(), "", address.getProvince(), city,
                address.getDistrict(), address.getAdCode(), center));
        List<PoiItem> pois = address.getPois();
        if (pois != null) {
            for (PoiItem poi : pois) {
                // Every nearby place is stamped with the centre's province, city, district and
                // adcode, not its own. A place across a district border therefore returns the
                // centre's region ids.
                places.add(new Place(poi.getTitle(), poi.getSnippet(), address.getProvince(), city,
                        address.getDistrict(), address.getAdCode(), poi.getLatLonPoint()));
            }
        }
        adapter.clear();
        adapter.addAll(places);
    }

    private void showSearched(List<GeocodeAddress> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            showToast("没有找到该地点");
            return;
        }
        List<Place> places = new ArrayList<>();
        for (GeocodeAddress address : addresses) {
            // Same city fallback as showNearby, but applied per result and without touching the
            // city field, so a search never changes the city that later searches use.
            String addressCity = TextUtils.isEmpty(address.getCity()) ? address.getProvince() : address.getCity();
            // The snippet joins district and township with no separator, so a district and a
            // street name show as one run of text.
            places.add(new Place(address.getFormatAddress(), address.getDistrict() + address.getTownship(),
                    address.getProvince(), addressCity, address.getDistrict(), address.getAdcode(), address.getLatLonPoint()));
        }
        adapter.clear();
        adapter.addAll(places);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search:
                String key = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showToast("请输入地名");
                } else if (TextUtils.isEmpty(city)) {
                    showToast("定位失败");
                } else {
                    // Results replace the nearby list through onGeocodeSearched. The next map move
                    // brings the nearby list back.
                    geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(key, city));
                }
                break;
        }
    }

    private void returnPlace(Place place) {
        // Without a six-digit adcode the region ids cannot be derived, and without a point there
        // are no coordinates, so such a row is not returned.
        if (place.adCode == null || place.adCode.length() != 6 || place.point == null) {
            showToast("请选择具体位置");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("title", place.title);
        intent.putExtra("snippet", place.snippet);
        intent.putExtra("ProvinceName", place.province);
        intent.putExtra("CityName", place.city);
        intent.putExtra("AdName", place.district);
        // adcode 110105: district 110105, city 110100, province 110000.
        intent.putExtra("provinceId", place.adCode.substring(0, 2) + "0000");
        intent.putExtra("cityId", place.adCode.substring(0, 4) + "00");
        intent.putExtra("areaId", place.adCode);
        intent.putExtra("latitude", place.point.getLatitude());
        intent.putExtra("longitude", place.point.getLongitude());
        // Coordinates go back as double extras and every other field as a String. The caller sees
        // the result once this activity finishes.
        setResult(RESULT_OK, intent);
        AppLifeManager.getAppManager().finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void initListAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerAdapter<Place>(context, R.layout.item_map_location) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final Place item) {
                helper.setText(R.id.tv_name, item.title);
                helper.setText(R.id.tv_address, item.snippet);
                // An empty snippet, such as the centre row's, hides the address line instead of
                // leaving a blank gap.
                helper.setVisible(R.id.tv_address, !TextUtils.isEmpty(item.snippet));
                // The listener is rebound on every convert, so a recycled row returns the place it
                // now shows.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnPlace(item);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Immutable row model. Its region fields come from the geocode or reverse-geocode result, not
     * from the place itself.
     */
    private static class Place {
        final String title;
        final String snippet;
        final String province;
        final String city;
        final String district;
        final String adCode;
        final LatLonPoint point;

        Place(String title, String snippet, String province, String city, String district, String adCode, LatLonPoint point) {
            this.title = title;
            this.snippet = snippet;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.point = point;
        }
    }
}
