/*
 * Drives the group-creation and group check-in screens against the test server, then reads the
 * server's store to confirm what was saved. Each test creates fresh users, links them with
 * befriend calls, signs one in, launches an activity and taps views by id. Because loading
 * finishes asynchronously, the tests wait on list sizes, toasts or started intents before
 * asserting. Results are checked both on screen and as rows in tables such as "chats" and
 * "groupSigns". The fix helper builds the location values that the check-in test pushes into the
 * group fragment's location listener.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupActivity;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.activity.SelContactsActivity;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.new_ui.WsConversationActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;


public class GroupTest extends ContactsTest {

    @Test
    public void acceptedRequestsBecomeARealNameGroup() {
        // Three requests reach me, two made with 1102 and one with 1101, so the request list
        // starts with three rows.
        Login me = newUser();
        Login b = newUser();
        Login c = newUser();
        Login d = newUser();
        befriend(b, me, "1102");
        befriend(c, me, "1102");
        befriend(d, me, "1101");
        signIn(me);
        NewFriendActivity screen = launch(NewFriendActivity.class);
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.rv_rcyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Choosing the 实名群 (real-name group) sheet item puts the screen into group-building mode.
        // The title changes and the list filters down to two rows, matching the two requests sent
        // with 1102.
        click(root, R.id.tv_right);
        clickSheetItem("实名群");
        assertEquals("创建实名群", text(root, R.id.tv_title));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Accepting with nothing selected must be refused with a prompt to pick members, and
        // nothing is started.
        click(root, R.id.tv_accept);
        waitUntil(() -> toasted("请选择群成员"));

        click(root, R.id.tv_selall);
        click(root, R.id.tv_accept);
        // A one-element array lets the lambda store the started intent, since a captured local
        // must be effectively final.
        Intent[] chat = new Intent[1];
        waitUntil(() -> (chat[0] = nextStarted(screen)) != null);
        // The targetId has one extra leading character in front of the group id, so substring(1)
        // gives the key the "chats" table uses.
        String gid = Uri.parse(chat[0].getDataString()).getQueryParameter("targetId").substring(1);
        Map<String, Object> group = row("chats", "id", gid);
        assertEquals("1101", group.get("chatType"));
        assertEquals(me.getUid(), group.get("manager"));
        // There are three members: me plus the two selected people.
        assertEquals(3, ((List<?>) group.get("members")).size());
        // The right-hand button reads 建群 again, which shows the screen has left group-building
        // mode.
        assertEquals("建群", text(root, R.id.tv_right));
    }

    @Test
    public void groupListSignsInAndOpensTheChat() throws Exception {
        Login me = newUser();
        Login b = newUser();
        befriend(b, me, "1102");
        signIn(me);
        // The group is created directly through the API rather than the UI, and is then given a
        // check-in point.
        CreateGroupInfo group = call(RetrofitFactory.getInstance(app()).createGroup(RequestMapUtils.getCreateGroupParams(Arrays.asList(b.getUid()), 1102)));
        String gid = group.getGidNo().substring(1);
        // The point is passed longitude first, 120.16 E then 30.25 N.
        call(RetrofitFactory.getInstance(app()).updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid, "", "", "120.1600", "30.2500", 200, "西湖")));
        grantLocation();

        GroupActivity screen = launch(GroupActivity.class);
        Fragment real = screen.getSupportFragmentManager().getFragments().get(0);
        ListView list = real.getView().findViewById(R.id.lv_group);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(group.getName(), text(row, R.id.tv_name));
        // No location fix has arrived yet, so signing must fail at once with 定位失败 (location
        // failed).
        click(row, R.id.iv_sign);
        assertTrue(toasted("定位失败"));

        // 30.26 N is 0.01 degrees north of the point, and at about 111.2 km per degree that is the
        // 1112 m the toast reports.
        FriendsTest.locationListener(real).onLocationChanged(fix(30.26, 120.16));
        click(row, R.id.iv_sign);
        waitUntil(() -> toasted("不在打卡范围内（距打卡地点1112米）"));
        // This fix is about 56 m north and 10 m east of the point, close enough for the check-in
        // to succeed.
        FriendsTest.locationListener(real).onLocationChanged(fix(30.2505, 120.1601));
        click(row, R.id.iv_sign);
        waitUntil(() -> toasted("打卡成功"));
        // groupSigns stores gid as an Integer while chats uses the string id, so the lookup
        // converts it.
        Map<String, Object> sign = row("groupSigns", "gid", Integer.valueOf(gid));
        assertNotNull(sign);
        assertEquals(me.getUid(), sign.get("uid"));

        list.performItemClick(row, 0, 0);
        Intent chat = nextStarted(screen);
        // Unlike the chats key, the chat's targetId is the full gid number, with its leading
        // character included.
        assertEquals(group.getGidNo(), Uri.parse(chat.getDataString()).getQueryParameter("targetId"));

        // After switching to the rb_nick tab, this scenario expects a 失败 (failure) toast.
        click(screen.getWindow().getDecorView(), R.id.rb_nick);
        waitUntil(() -> toasted("失败"));
    }

    @Test
    public void pickedFriendsStartAGroupChat() {
        Login me = newUser();
        Login b = newUser();
        Login c = newUser();
        befriend(b, me, "1102");
        befriend(c, me, "1102");
        signIn(me);
        openWealth(me);
        SelContactsActivity screen = launch(SelContactsActivity.class);
        View root = screen.getWindow().getDecorView();
        ListView list = screen.findViewById(R.id.lv_contacts);
        // Both friends appear. Confirming with none ticked must give 请选择联系人 and start nothing.
        waitUntil(() -> list.getChildCount() == 2);
        click(root, R.id.tv_sure);
        assertTrue(toasted("请选择联系人"));

        click(list.getChildAt(0), R.id.iv_sel);
        click(list.getChildAt(1), R.id.iv_sel);
        click(root, R.id.tv_sure);
        Intent[] chat = new Intent[1];
        waitUntil(() -> (chat[0] = nextStarted(screen)) != null);
        assertEquals(WsConversationActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat screen receives its chat through the chatId extra, which is the key of the
        // "chats" row.
        Map<String, Object> group = row("chats", "id", chat[0].getStringExtra("chatId"));
        assertEquals("1101", group.get("chatType"));
        // Membership includes the signed-in user as well as both picked friends.
        assertTrue(((List<?>) group.get("members")).containsAll(Arrays.asList(me.getUid(), b.getUid(), c.getUid())));
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a "gps" location fix from latitude then longitude, the reverse of the order
     * updateGroupInfo is given above.
     */
    static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setPoiName("西湖边");
        return fix;
    }
}
