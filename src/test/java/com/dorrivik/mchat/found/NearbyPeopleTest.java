/*
 * Tests the nearby-people and radar features. Users are placed at coordinates through nearby or
 * radar requests, and the found tab is fed a location fix by hand in place of one from the SDK.
 * The nearby screen's list, its card-exchange sending and its radar cleanup on leaving are then
 * checked against server.store. Each test works at or around one random spot and district code
 * picked for this run.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.NearbyPeopleActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.fragment.FoundFragment;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NearbyPeopleTest extends Session {
    /** A spot of this test run far from any other test's (the server is shared by the whole run). */
    private static final double LAT = -40 + Math.random() * 20, LON = -170 + Math.random() * 20;
    /**
     * AD_CODE ranges from 900000 to 999998. The last radar test adds 1 to it, reaching at most
     * 999999.
     */
    private static final String AD_CODE = String.valueOf(900000 + (int) (Math.random() * 99999));

    /** A fix as the AMap SDK hands it to its listener. */
    private static AMapLocation fix(double lat, double lon) {
        // Error code 0 marks the fix as good, unlike the non-zero code of the failed fix below.
        // The address parts are fixed; only the position varies.
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setProvince("湖南省");
        location.setCity("长沙市");
        location.setDistrict("岳麓区");
        location.setStreet("麓山南路");
        location.setCityCode("0731");
        location.setAdCode(AD_CODE);
        location.setPoiName("岳麓书院");
        return location;
    }

    /** The user opens the nearby list (or the radar) at that place; returns the people it showed them. */
    @SuppressWarnings("unchecked")
    private static List<NearbyPeopleInfo> standAt(Login user, Login session, double lat, double lon, boolean radar) {
        // A one-element list carries the result out of the lambda, since a local can't be
        // reassigned inside it.
        List<List<NearbyPeopleInfo>> seen = new ArrayList<>();
        as(user, session, api -> {
            // Only the coordinates and the radar choice vary. The place names match those in fix,
            // and the district code is always AD_CODE.
            ConcurrentHashMap<String, Object> map = RequestMapUtils.postNearByPeople("长沙市", AD_CODE, "0731", "湖南省",
                    "Android", "x", String.valueOf(lat), "y", String.valueOf(lon), "岳麓区");
            // radar picks postRadar over postNearByPeople, and the data of the response body is
            // returned.
            seen.add((radar ? api.postRadar(map) : api.postNearByPeople(map)).execute().body().getData());
        });
        return seen.get(0);
    }

    @Test
    public void foundTabLocatesAndExchangesCardWithNearbyPerson() {
        Login me = signIn();
        Login near = register(), far = register();
        // near stands at the spot, and far stands one degree of latitude north, about 111 km away,
        // so only near should show beside the spot.
        standAt(near, me, LAT, LON, false);
        standAt(far, me, LAT + 1, LON, false);
        // Location and phone-state permissions are granted before the main screen starts, so
        // tapping the nearby tile creates the location client checked below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch(MainActivity.class);
        FoundFragment found = (FoundFragment) tab(main, R.id.rb_found, 2);
        click(found.getView(), R.id.tv_nearby_people);
        assertNotNull(found.mLocationClient);
        // The fix is 0.001 degrees from near on each axis. The fragment answers it by starting the
        // nearby screen with the fix's district and coordinates.
        found.onLocationChanged(fix(LAT + 0.001, LON + 0.001));

        Intent intent = nextStarted(main);
        assertEquals(NearbyPeopleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AD_CODE, intent.getStringExtra("AdCode"));
        // Both sides come from String.valueOf on the same double sum, so the strings match
        // exactly.
        assertEquals(String.valueOf(LAT + 0.001), intent.getStringExtra("latitude"));
        NearbyPeopleActivity nearby = launch(NearbyPeopleActivity.class, intent);
        ListView list = nearby.findViewById(R.id.lv_friend);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(near.getPhone().substring(7), text(row, R.id.tv_nearby_people_name));
        // The distance label is expected to end in metres, fitting a gap of roughly a hundred
        // metres.
        assertTrue(text(row, R.id.tv_nearby_people_distance).endsWith("m以内"));

        click(nearby.getWindow().getDecorView(), R.id.tv_send);
        // Sending with nothing checked only shows a toast.
        assertEquals("请选择条目", latestToast());
        ((CheckBox) row.findViewById(R.id.cb_nearby_people_select)).setChecked(true);
        click(nearby.getWindow().getDecorView(), R.id.tv_send);
        tapSheet("交换实名名片");
        // The request row appears only after the server handles it, so the test polls the store
        // under its lock before reading it.
        waitUntil(() -> {
            synchronized (server.store) {
                return !server.store.where("friendReqs", "toUid", near.getUid()).isEmpty();
            }
        });
        Map<String, Object> req;
        synchronized (server.store) {
            req = server.store.where("friendReqs", "toUid", near.getUid()).get(0);
        }
        // Both fields are compared as strings, so the check holds whether the store keeps numbers
        // or strings.
        assertEquals(me.getUid(), String.valueOf(req.get("startUid")));
        assertEquals("1102", String.valueOf(req.get("friendType")));
    }

    @Test
    public void failedFixShowsTheSdkMessage() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch(MainActivity.class);
        FoundFragment found = (FoundFragment) tab(main, R.id.rb_found, 2);
        click(found.getView(), R.id.tv_nearby_people);
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setErrorInfo("缺少定位权限 请到设置中开启");
        found.onLocationChanged(failed);
        // Only the part of the error info before its space reaches the toast, and no screen is
        // started for the failed fix.
        assertEquals("缺少定位权限", latestToast());
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void radarListsOnlyPeopleOnTheRadarOfTheDistrictUntilTheyLeave() {
        Login me = signIn();
        Login onRadar = register(), onlyNearby = register();
        // Standing 5 degrees south keeps these two away from the first test's spots. onRadar joins
        // the radar, while onlyNearby only asks for nearby people.
        standAt(onRadar, me, LAT - 5, LON, true);
        standAt(onlyNearby, me, LAT - 5, LON, false);
        // relnickname 2 opens the screen in radar mode, which is expected to list only onRadar.
        Intent intent = new Intent(app(), NearbyPeopleActivity.class).putExtra("relnickname", 2).putExtra("AdCode", AD_CODE)
                .putExtra("latitude", String.valueOf(LAT - 5)).putExtra("longitude", String.valueOf(LON));
        NearbyPeopleActivity radar = launch(NearbyPeopleActivity.class, intent);
        ListView list = radar.findViewById(R.id.lv_friend);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(onRadar.getPhone().substring(7), text(list.getAdapter().getView(0, null, list), R.id.tv_nearby_people_name));

        click(radar.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(radar.isFinishing());
        // Leaving the screen should clear my radar flag on the server. Boolean.FALSE.equals stays
        // false until the flag is stored as false, so a missing flag keeps the wait going.
        waitUntil(() -> {
            synchronized (server.store) {
                return Boolean.FALSE.equals(server.store.find("locations", "uid", me.getUid()).get("radar"));
            }
        });
        assertTrue(standAt(onRadar, me, LAT - 5, LON, true).isEmpty());
    }

    @Test
    public void radarBottomBarSendsToTheCheckedPersonAfterAnItemsOwnSendWasCancelled() {
        Login me = signIn();
        Login tapped = register(), checked = register();
        // A district of its own, so that these people stay off the other radar test's list.
        String district = String.valueOf(Integer.parseInt(AD_CODE) + 1);
        // Both users join the radar in that district at the test spot.
        for (Login user : new Login[]{tapped, checked}) {
            as(user, me, api -> api.postRadar(RequestMapUtils.postNearByPeople("长沙市", district, "0731", "湖南省",
                    "Android", "x", String.valueOf(LAT), "y", String.valueOf(LON), "岳麓区")).execute());
        }
        NearbyPeopleActivity radar = launch(NearbyPeopleActivity.class, new Intent(app(), NearbyPeopleActivity.class)
                .putExtra("relnickname", 2).putExtra("AdCode", district)
                .putExtra("latitude", String.valueOf(LAT)).putExtra("longitude", String.valueOf(LON)));
        ListView list = radar.findViewById(R.id.lv_friend);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        // The list order isn't fixed, so the rows are told apart by the shown name.
        boolean firstIsTapped = tapped.getPhone().substring(7).equals(text(first, R.id.tv_nearby_people_name));
        View tappedRow = firstIsTapped ? first : second, checkedRow = firstIsTapped ? second : first;

        // The tapped row's own send opens a sheet that is then cancelled.
        click(tappedRow, R.id.tv_nearby_people_give_ming);
        tapSheet("取消");
        ((CheckBox) checkedRow.findViewById(R.id.cb_nearby_people_select)).setChecked(true);
        click(radar.getWindow().getDecorView(), R.id.tv_send);
        tapSheet("交换实名名片");
        waitUntil(() -> {
            synchronized (server.store) {
                return !server.store.where("friendReqs", "startUid", me.getUid()).isEmpty();
            }
        });
        synchronized (server.store) {
            List<Map<String, Object>> sent = server.store.where("friendReqs", "startUid", me.getUid());
            // Exactly one request, addressed to the checked person, shows the cancelled item send
            // made no request and the bottom bar used the checked row.
            assertEquals(1, sent.size());
            assertEquals(checked.getUid(), String.valueOf(sent.get(0).get("toUid")));
        }
        // Closing the screen takes me off the radar, as the previous test shows.
        click(radar.getWindow().getDecorView(), R.id.iv_back);
    }
}
