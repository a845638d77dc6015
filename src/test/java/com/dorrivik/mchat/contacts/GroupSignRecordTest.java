/*
 * Records three sign-ins in one group through the API, then walks the attendance record screens
 * from the manager's panel. The order is: days, then the members of a day, then one member's
 * sign-ins, then the map of one sign-in. Each level replaces the panel's top fragment and reuses
 * the lv_record id, so the list is looked up again after every tap.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.activity.GroupSignMapShowActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroupSignRecordTest extends ContactsTest {

    static void sign(Login who, String gid, String where, double latitude, double longitude) {
        // The sign-in is sent as this user, so who is signed in first. The params method takes
        // longitude before latitude.
        signIn(who);
        call(RetrofitFactory.getInstance(app()).groupSign(RequestMapUtils.getGroupSignParams(where, gid, longitude + "", latitude + "")));
    }

    @Test
    public void recordsByDayThenMemberThenMap() throws Exception {
        Login me = newUser();
        Login b = newUser();
        String gid = GroupPanelTest.newGroup(me, b);
        // The group's point is set first (longitude 120.16, latitude 30.25), while me is still
        // signed in from newGroup.
        call(RetrofitFactory.getInstance(app()).updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid, "", "", "120.16", "30.25", 0, "西湖")));
        sign(me, gid, "北山街", 30.2501, 120.1601);
        sign(b, gid, "断桥", 30.2602, 120.1502);
        sign(b, gid, "白堤", 30.2555, 120.1444);
        signIn(me);

        GroupPanelActivity panel = GroupPanelTest.openPanel(gid);
        View root = GroupPanelTest.top(panel);
        waitUntil(() -> "解散该群".equals(text(root, R.id.bt_del)));
        click(root, R.id.tv_attendance_record);
        ListView days = GroupPanelTest.top(panel).findViewById(R.id.lv_record);
        // All three sign-ins happen today, so the day list has one row, dated yyyy-MM-dd followed
        // by 星期.
        waitUntil(() -> days.getChildCount() == 1);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertTrue(text(days.getChildAt(0), R.id.tv_date).startsWith(today + " 星期"));

        days.performItemClick(days.getChildAt(0), 0, 0);
        ListView people = GroupPanelTest.top(panel).findViewById(R.id.lv_record);
        // Two members signed in: me and b.
        waitUntil(() -> people.getChildCount() == 2);
        View bRow = find(people, v -> v instanceof android.widget.TextView && b.getNickName().equals(((android.widget.TextView) v).getText().toString()));
        // b's summary row shows 断桥, the place of b's first sign-in, not the later 白堤.
        assertEquals("断桥", text((View) bRow.getParent(), R.id.tv_location));

        // The position is taken from the row view because member order is not fixed.
        int position = people.getPositionForView(bRow);
        people.performItemClick(people.getChildAt(position), position, 0);
        ListView signs = GroupPanelTest.top(panel).findViewById(R.id.lv_record);
        waitUntil(() -> signs.getChildCount() == 2);
        // The second row is b's later sign-in, at 白堤.
        assertEquals("白堤", text(signs.getChildAt(1), R.id.tv_location));

        signs.performItemClick(signs.getChildAt(1), 1, 0);
        Intent toMap = nextStarted(panel);
        assertEquals(GroupSignMapShowActivity.class.getName(), toMap.getComponent().getClassName());
        // The map intent carries that sign-in's longitude, compared with a 1e-9 tolerance for
        // double rounding.
        assertEquals(120.1444, toMap.getDoubleExtra("longitude", 0), 1e-9);
        GroupSignMapShowActivity map = launch(GroupSignMapShowActivity.class, toMap);
        Field f = GroupSignMapShowActivity.class.getDeclaredField("aMap");
        f.setAccessible(true);
        // aMap is read by reflection. Its camera target must be centred on the sign-in, checked to
        // within 1e-4.
        LatLng shown = ((AMap) f.get(map)).getCameraPosition().target;
        assertEquals(30.2555, shown.latitude, 1e-4);
        assertEquals(120.1444, shown.longitude, 1e-4);
    }
}
