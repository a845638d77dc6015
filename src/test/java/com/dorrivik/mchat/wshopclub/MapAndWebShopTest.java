/*
 * Covers the map place picker and the web shop page's bridge back into its JavaScript. For the
 * map, network is turned off and the screen's geocode listener is pulled out by reflection.
 * Reverse-geocode and geocode results are then fed to that listener, so the list shown and the
 * result returned come only from these objects. For the web shop, the test calls the activity's
 * bridge methods directly. It checks the javascript: URL last loaded into the WebView, which is
 * how each answer reaches the page.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.answer;
import static com.dorrivik.mchat.wshopclub.Wealth.count;
import static com.dorrivik.mchat.wshopclub.Wealth.photos;
import static com.dorrivik.mchat.wshopclub.Wealth.picture;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.webkit.WebView;

import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.map.MapLocationActivity;
import com.dorrivik.mchat.ui_.webshop.WebLeGoShopActivity;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

/** Picking a place on the map for a shop, and the web shop page with what the app does for it. */
public class MapAndWebShopTest extends AppTest {

    /** The listener the screen gave the AMap geocoder (AMap's servers are not reached here, so the test answers). */
    static GeocodeSearch.OnGeocodeSearchListener geocoder(MapLocationActivity map) throws Exception {
        // Reads the screen's private geocodeSearch field, then the object held inside that
        // GeocodeSearch.
        Field f = MapLocationActivity.class.getDeclaredField("geocodeSearch");
        f.setAccessible(true);
        Field impl = GeocodeSearch.class.getDeclaredField("a");
        impl.setAccessible(true);
        Object search = impl.get(f.get(map));
        // The listener is matched by type, not by field name, so the first field of type
        // OnGeocodeSearchListener is returned.
        for (Field l : search.getClass().getDeclaredFields()) {
            if (l.getType() == GeocodeSearch.OnGeocodeSearchListener.class) {
                l.setAccessible(true);
                return (GeocodeSearch.OnGeocodeSearchListener) l.get(search);
            }
        }
        // Reached only when the object read out has no field of the listener type.
        throw new AssertionError("no listener");
    }

    @Test
    public void mapListsThePlacesAroundTheCentreAndReturnsOneWithItsRegionIds() throws Exception {
        // With network off, nothing but the results injected below reaches the screen.
        MapsInitializer.setNetworkEnable(false);
        MapLocationActivity map = launch(MapLocationActivity.class);
        click(root(map), R.id.tv_search);
        // An empty search is refused before any lookup. A named search at this point ends in a
        // different toast.
        assertEquals("请输入地名", latestToast());
        type(root(map), R.id.et_search, "断桥");
        click(root(map), R.id.tv_search);
        assertEquals("定位失败", latestToast());

        RegeocodeAddress centre = new RegeocodeAddress();
        centre.setFormatAddress("浙江省杭州市西湖区北山街");
        centre.setProvince("浙江省");
        centre.setCity("杭州市");
        centre.setDistrict("西湖区");
        centre.setAdCode("330106");
        centre.setPois(Collections.singletonList(new PoiItem("B1", new LatLonPoint(30.2620, 120.1510), "断桥残雪", "北山街")));
        // 1000 is the code the screen treats as a good answer, as 1802 below is treated as a
        // failure.
        geocoder(map).onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(30.2592, 120.1475), 500, GeocodeSearch.AMAP), centre), 1000);
        RecyclerView places = map.findViewById(R.id.mRecyclerView);
        // Two rows: the centre's formatted address first, then its single point of interest with
        // that point's snippet as the address.
        assertEquals(2, count(places));
        assertEquals("浙江省杭州市西湖区北山街", text(row(places, 0), R.id.tv_name));
        assertEquals("北山街", text(row(places, 1), R.id.tv_address));

        // A searched name replaces the list; a place without a district code cannot be returned.
        click(root(map), R.id.tv_search);
        GeocodeAddress found = new GeocodeAddress();
        found.setFormatAddress("浙江省杭州市西湖区断桥");
        found.setProvince("浙江省");
        found.setCity("杭州市");
        found.setDistrict("西湖区");
        found.setTownship("北山街道");
        found.setLatLonPoint(new LatLonPoint(30.2630, 120.1520));
        // Tapping search again with the text still set starts a geocode, and its result is
        // injected here; the list is replaced by the one address found.
        geocoder(map).onGeocodeSearched(new GeocodeResult(new GeocodeQuery("断桥", "杭州市"), Arrays.asList(found)), 1000);
        assertEquals(1, count(places));
        // The address line joins district and township: 西湖区 plus 北山街道.
        assertEquals("西湖区北山街道", text(row(places, 0), R.id.tv_address));
        row(places, 0).performClick();
        // The geocoded address has no district code set, so picking it is refused with a toast and
        // the screen stays open.
        assertEquals("请选择具体位置", latestToast());
        geocoder(map).onGeocodeSearched(null, 1802);
        assertEquals("搜索失败", latestToast());

        // Feeding the centre again restores the two rows, so row 1 is the point of interest.
        geocoder(map).onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(30.2592, 120.1475), 500, GeocodeSearch.AMAP), centre), 1000);
        row(places, 1).performClick();
        assertTrue(map.isFinishing());
        Intent place = Shadows.shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(map).getResultCode());
        assertEquals("断桥残雪", place.getStringExtra("title"));
        assertEquals("西湖区", place.getStringExtra("AdName"));
        // The ids come from the centre's district code 330106. The first two digits padded with
        // 0000 give 330000, the first four padded with 00 give 330100, and the code itself is the
        // area.
        assertEquals("330000", place.getStringExtra("provinceId"));
        assertEquals("330100", place.getStringExtra("cityId"));
        assertEquals("330106", place.getStringExtra("areaId"));
        // The returned latitude is the point's 30.2620, not the query centre's 30.2592.
        assertEquals(30.2620, place.getDoubleExtra("latitude", 0), 0);
    }

    @Test
    public void webShopGetsTheSessionPhotosAsBase64AndScannedText() throws Exception {
        Wealth.signedIn();
        // The page is served by the test server, and its URL is what the shop screen is given to
        // load.
        String page = server.saveFile("legou.html", "<html><body>乐购商城</body></html>".getBytes());
        WebLeGoShopActivity shop = launch(WebLeGoShopActivity.class, new Intent().putExtra("webUrl", page));
        WebView web = shop.findViewById(R.id.mWebView);
        assertEquals(page, Shadows.shadowOf(web).getLastLoadedUrl());
        // Only when loading reaches 100 does the screen push its app info to the page, as a JSON
        // string passed to sendAppInfo.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        String info = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(info, info.startsWith("javascript:sendAppInfo('{"));
        assertTrue(info, info.contains("\"bottomHeight\":\"0\""));

        shop.selectPhoto("{\"maxCount\":3}");
        String first = picture("goods"), second = picture("box");
        Intent picker = answer(shop, photos(first, second));
        // The maxCount in the page's JSON becomes the picker's MAX_COUNT.
        assertEquals(3, picker.getIntExtra("MAX_COUNT", 0));
        // Each picked file is Base64-encoded without line breaks, and the two are joined by a
        // comma, in the order picked, into a single argument.
        String sent = "javascript:sendPhoto('" + Base64.encodeToString(Files.readAllBytes(Paths.get(first)), Base64.NO_WRAP) + ","
                + Base64.encodeToString(Files.readAllBytes(Paths.get(second)), Base64.NO_WRAP) + "')";
        assertEquals(sent, Shadows.shadowOf(web).getLastLoadedUrl());

        // The permissions are granted first so the scan request goes straight to the capture
        // screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shop.goToScan("");
        Intent scan = answer(shop, new Intent().putExtra("qr_scan_result", "MPAY0001"));
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The text under qr_scan_result is passed to the page unchanged.
        assertEquals("javascript:sendScanResult('MPAY0001')", Shadows.shadowOf(web).getLastLoadedUrl());

        shop.goToOfflineShop("{\"lat\":30.25,\"lng\":120.16}");
        // With no map app installed, the screen shows a toast and opens a store page instead.
        assertEquals("您尚未安装高德地图", latestToast());
        Intent market = nextStarted(shop);
        // Intents without data are skipped until the store link comes up.
        while (market.getData() == null) {
            market = nextStarted(shop);
        }
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
    }
}
