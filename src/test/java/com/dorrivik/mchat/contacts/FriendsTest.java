/*
 * Drives the friend-request, user-search and add-friend screens against the test server, using
 * users made through the ContactsTest helpers. Each test signs in one user, launches a screen,
 * acts on its views and then checks the started intent, the text shown or the friendship the
 * server stores. The device cannot supply a scan result or a location fix here, so both are
 * injected. The scan result goes through the shadow activity. The fix goes to the screen's own
 * listener, which is read by reflection.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AddFriendActivity;
import com.dorrivik.mchat.activity.ImportContactsActivity;
import com.dorrivik.mchat.activity.NearbyPeopleActivity;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.activity.NewFriendInfoActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.activity.SearchActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;

import org.junit.Test;

public class FriendsTest extends ContactsTest {

    @Test
    public void requestIsAcceptedOnItsDetailScreen() {
        Login a = newUser();
        Login b = newUser();
        signIn(a);
        // a sends b a request of type 1101 with a message, and b is signed in afterwards. The
        // requests screen is launched while b is the signed-in user.
        call(RetrofitFactory.getInstance(app()).dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), "1101", "交个朋友")));
        signIn(b);
        NewFriendActivity requests = launch(NewFriendActivity.class);
        RecyclerView list = requests.findViewById(R.id.rv_rcyclerview);
        // The list fills only after an asynchronous answer, so the test waits for the single row
        // instead of reading it at once.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent toInfo = nextStarted(requests);
        assertEquals(NewFriendInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        // The detail screen is launched with the exact intent the list row started, so it receives
        // whatever extras the row put in.
        NewFriendInfoActivity info = launch(NewFriendInfoActivity.class, toInfo);
        View root = info.getWindow().getDecorView();
        assertEquals("留言：交个朋友", text(root, R.id.tv_msg));
        click(root, R.id.bt_accept);
        // Accepting finishes the screen. The button text and the stored friendship are checked
        // only after that.
        waitUntil(info::isFinishing);
        assertEquals("已添加", text(root, R.id.bt_accept));
        // The type the server stores from b to a is 1101, the type code the request carried.
        assertEquals(1101, friendType(b.getUid(), a.getUid()));
        // The earlier requests list is still live and updates its row status to 已添加
        // asynchronously.
        waitUntil(() -> list.getChildAt(0) != null && "已添加".equals(text(list.getChildAt(0), R.id.tv_status)));
    }

    @Test
    public void searchFindsUsersAndOpensTheirPanel() {
        Login a = newUser();
        Login b = newUser();
        signIn(a);
        // The intent carries type 1, the same value the add-friend screen passes (see
        // addFriendOpensItsWays).
        SearchActivity search = launch(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("type", 1));
        View root = search.getWindow().getDecorView();
        // Searching before any key is typed toasts 请输入关键字.
        click(root, R.id.iv_search);
        assertTrue(toasted("请输入关键字"));

        // freshPhone counts up from a shared counter, so b's phone is unique within the run and
        // the search yields exactly one row.
        type(root, R.id.et_key, b.getPhone());
        click(root, R.id.iv_search);
        ListView list = search.findViewById(R.id.lv_search);
        waitUntil(() -> list.getChildCount() == 1);
        // The row shows b's uid after the 铭片号： prefix, and tapping the row passes that same uid to
        // the panel.
        assertEquals("铭片号：" + b.getUid(), text(list.getChildAt(0), R.id.tv_uid_code));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent panel = nextStarted(search);
        assertEquals(PersonalPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(b.getUid(), panel.getStringExtra("uid"));
    }

    @Test
    public void addFriendOpensItsWays() throws Exception {
        Login a = newUser();
        Login b = newUser();
        signIn(a);
        AddFriendActivity add = launch(AddFriendActivity.class);
        View root = add.getWindow().getDecorView();
        click(root, R.id.v_search);
        Intent search = nextStarted(add);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("type", 0));
        click(root, R.id.tv_import_contacts);
        assertEquals(ImportContactsActivity.class.getName(), nextStarted(add).getComponent().getClassName());

        click(root, R.id.tv_code);
        Intent scan = nextStarted(add);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // -1 is Activity.RESULT_OK. The scan result carries b's uid, and the screen answers it by
        // starting b's panel.
        shadowOf(add).receiveResult(scan, -1, new Intent().putExtra("qr_scan_result", b.getUid()));
        Intent panel = nextStarted(add);
        assertEquals(PersonalPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(b.getUid(), panel.getStringExtra("uid"));

        // grantLocation grants the permissions PermissionsUtils.locationPermissions asks for,
        // before the nearby entry is tapped.
        grantLocation();
        click(root, R.id.tv_nearby_people);
        // A fix in 杭州市 is built by hand and handed to the screen's listener. Only the city name is
        // checked in the intent that follows.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setCity("杭州市");
        fix.setAdCode("330106");
        locationListener(add).onLocationChanged(fix);
        Intent nearby = nextStarted(add);
        assertEquals(NearbyPeopleActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("杭州市", nearby.getStringExtra("cityName"));
    }

    /** The listener the screen gave the AMap location client (the SDK gets no fix here, so the test calls it). */
    static AMapLocationListener locationListener(Object screen) throws Exception {
        // getDeclaredField finds only fields declared by the runtime class itself, not inherited
        // ones. The object passed must therefore be of the exact class that declares
        // locationListener, and GroupSignTest passes a fragment here.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("locationListener");
        f.setAccessible(true);
        return (AMapLocationListener) f.get(screen);
    }
}
