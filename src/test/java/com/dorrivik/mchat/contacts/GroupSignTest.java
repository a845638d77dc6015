/*
 * Covers group sign-in: the attendance button, setting the sign-in point and range, and the map
 * screen that picks a point by location or by place search. Location and AMap geocoding give no
 * answers under the test, so fixes and geocode results are handed straight to the listeners the
 * screens hold, read by reflection. The manager test first sees sign-in refused twice, once for
 * lack of a fix and once for lack of a set point. It then sets a point, replaces it by search,
 * sets the range and signs in near the point.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.activity.GroupSignMapActivity;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public class GroupSignTest extends ContactsTest {

    @Test
    public void managerSetsThePointAndRangeThenSignsIn() throws Exception {
        Login me = newUser();
        String gid = GroupPanelTest.newGroup(me, newUser());
        grantLocation();
        GroupPanelActivity panel = GroupPanelTest.openPanel(gid);
        View root = GroupPanelTest.top(panel);
        waitUntil(() -> "解散该群".equals(text(root, R.id.bt_del)));
        // The panel fragment, not the activity, holds locationListener. It is kept here so fixes
        // can be fed to it later, even while other fragments cover it.
        Object panelFragment = panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        click(root, R.id.bt_attendance);
        // No fix has arrived yet, so the attendance button toasts 定位失败.
        assertTrue(toasted("定位失败"));
        FriendsTest.locationListener(panelFragment).onLocationChanged(GroupTest.fix(30.2501, 120.1601));
        click(root, R.id.bt_attendance);
        // With a fix but no point set, the second tap toasts 群主尚未设置打卡地点 after its asynchronous
        // answer.
        waitUntil(() -> toasted("群主尚未设置打卡地点"));

        click(root, R.id.rl_attendance_set);
        View set = GroupPanelTest.top(panel);
        assertEquals("设置", text(set, R.id.tv_title));
        click(set, R.id.tv_range);
        clickSheetItem("100米");
        // With no point picked yet, choosing a range only toasts 请选择打卡定位地点.
        assertTrue(toasted("请选择打卡定位地点"));

        click(set, R.id.tv_location);
        Intent toMap = nextStarted(panel);
        assertEquals(GroupSignMapActivity.class.getName(), toMap.getComponent().getClassName());
        GroupSignMapActivity map = launch(GroupSignMapActivity.class, toMap);
        click(map.getWindow().getDecorView(), R.id.tv_location);
        // Tapping the location row before any fix toasts 没有定位成功.
        assertTrue(toasted("没有定位成功"));
        locateAtBeishanStreet(map);
        // After a fix and its reverse-geocoded address, the row shows the address, and the next
        // tap saves it to the group.
        assertEquals("浙江省杭州市西湖区北山街", text(map.getWindow().getDecorView(), R.id.tv_location));
        click(map.getWindow().getDecorView(), R.id.tv_location);
        waitUntil(() -> toasted("设置成功"));
        Map<String, Object> group = row("chats", "id", gid);
        assertEquals(1, group.get("signSet"));
        // The longitude is stored as the string 120.16, taken from the fix.
        assertEquals("120.16", group.get("longitude"));
        waitUntil(() -> "浙江省杭州市西湖区北山街".equals(text(root, R.id.tv_address)));


        // The map screen is still open, so the search path runs on the same instance.
        View mapRoot = map.getWindow().getDecorView();
        click(mapRoot, R.id.iv_search);
        assertTrue(toasted("请输入地名"));
        type(mapRoot, R.id.et_address, "灵隐寺");
        click(mapRoot, R.id.iv_search);
        GeocodeAddress found = new GeocodeAddress();
        found.setFormatAddress("浙江省杭州市西湖区灵隐寺");
        found.setLatLonPoint(new LatLonPoint(30.2408, 120.1016));
        // The geocode answer, with result code 1000 and one address, goes to the screen's
        // listener, which fills lv_address.
        this.<GeocodeSearch.OnGeocodeSearchListener>field(map, "searchListener").onGeocodeSearched(new GeocodeResult(null, Arrays.asList(found)), 1000);
        ListView places = map.findViewById(R.id.lv_address);
        waitUntil(() -> places.getChildCount() == 1);
        places.performItemClick(places.getChildAt(0), 0, 0);
        waitUntil(() -> "浙江省杭州市西湖区灵隐寺".equals(row("chats", "id", gid).get("poiName")));
        // Tapping the found place stores its name and coordinates, with latitude stored as the
        // string 30.2408.
        assertEquals("30.2408", row("chats", "id", gid).get("latitude"));

        click(set, R.id.tv_range);
        clickSheetItem("100米");
        // With a point now stored, the same range choice saves and toasts 修改成功.
        waitUntil(() -> toasted("修改成功"));
        assertEquals(100, row("chats", "id", gid).get("signDistance"));

        panel.onBackPressed();
        // Back returns from the settings fragment to the panel. The new fix is 0.0001 degrees
        // north and east of the stored point: about 11 m by 10 m, roughly 15 m, well inside the
        // 100 m range.
        FriendsTest.locationListener(panelFragment).onLocationChanged(GroupTest.fix(30.2409, 120.1017));
        click(root, R.id.bt_attendance);
        waitUntil(() -> toasted("打卡成功"));
        // groupSigns stores gid as an Integer, so the string gid is converted before the lookup.
        assertEquals(me.getUid(), row("groupSigns", "gid", Integer.valueOf(gid)).get("uid"));
    }

    @Test
    public void aStoredPointCanBeSearchedAndReplaced() throws Exception {
        String gid = GroupPanelTest.newGroup(newUser(), newUser());
        grantLocation();
        GroupPanelActivity panel = GroupPanelTest.openPanel(gid);
        // The map screen is started with a stored point and shows that place name before any fix.
        GroupSignMapActivity.startActivity(panel, gid, 120.1016, 30.2408, "浙江省杭州市西湖区灵隐寺");
        GroupSignMapActivity map = launch(GroupSignMapActivity.class, nextStarted(panel));
        View mapRoot = map.getWindow().getDecorView();
        assertEquals("浙江省杭州市西湖区灵隐寺", text(mapRoot, R.id.tv_location));
        click(mapRoot, R.id.iv_search);
        assertTrue(toasted("请输入地名"));
        locateAtBeishanStreet(map);
        // After a new fix and address, a tap replaces the stored point's name with the 北山街
        // address.
        click(mapRoot, R.id.tv_location);
        waitUntil(() -> "浙江省杭州市西湖区北山街".equals(row("chats", "id", gid).get("poiName")));
    }

    /** A location fix on the map screen, reverse-geocoded to 浙江省杭州市西湖区北山街. */
    private void locateAtBeishanStreet(GroupSignMapActivity map) throws Exception {
        Location here = new Location("gps");
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        // The map screen receives the fix as a plain Location through AMap's my-location callback,
        // then the address through the reverse-geocode callback.
        this.<AMap.OnMyLocationChangeListener>field(map, "locationListener").onMyLocationChange(here);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("浙江省杭州市西湖区北山街");
        address.setCity("杭州市");
        this.<GeocodeSearch.OnGeocodeSearchListener>field(map, "searchListener").onRegeocodeSearched(new RegeocodeResult(null, address), 1000);
    }

    @SuppressWarnings("unchecked")
    <T> T field(Object owner, String name) throws Exception {
        // Reads a field declared by owner's own class. The cast to T is unchecked, so a wrong T
        // only fails as a ClassCastException at the call site.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
