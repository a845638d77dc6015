/*
 * Feeds a fake phone-contacts cursor to the import screen and checks that each number is matched
 * against the test server's users. A friend's number, a registered non-friend's number and an
 * unknown number each produce a different row state. The test then exercises the invite and
 * exchange actions and the search filter.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ImportContactsActivity;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.Map;

public class ImportContactsTest extends ContactsTest {

    @Test
    public void phoneContactsAreMatchedWithUsers() {
        Login me = newUser();
        Login friend = newUser();
        Login user = newUser();
        // This number belongs to no user, so its contact must be offered an invitation.
        String stranger = freshPhone();
        befriend(friend, me, "1102");
        signIn(me);
        // There are four phone rows: the friend's number with a "+86 " prefix, the user's number
        // with a dash after three digits, the unknown number and the short number 10086. Only
        // three rows show, so the short number is dropped while both reformatted numbers still
        // match their users.
        RoboCursor rows = new RoboCursor();
        rows.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
        rows.setResults(new Object[][]{
                {"1", "+86 " + friend.getPhone(), "Alice", "Alice"},
                {"2", user.getPhone().substring(0, 3) + "-" + user.getPhone().substring(3), "Bob", "Bob"},
                {"3", stranger, "Carl", "Carl"},
                {"4", "10086", "Mobile", "Mobile"}});
        // The activity's query on Phone.CONTENT_URI returns these rows. The permission is granted
        // before launch so the screen can read them.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, rows);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ImportContactsActivity screen = launch(ImportContactsActivity.class);
        ListView list = screen.findViewById(R.id.lv_contacts);
        waitUntil(() -> list.getChildCount() == 3);
        View alice = list.getChildAt(0);
        View bob = list.getChildAt(1);
        View carl = list.getChildAt(2);
        assertEquals(View.VISIBLE, alice.findViewById(R.id.tv_status).getVisibility());
        assertEquals("交换铭片", text(bob, R.id.bt_deal));
        assertEquals("邀请", text(carl, R.id.bt_deal));

        // Inviting Carl starts an SMS intent addressed to the unknown number exactly as stored.
        click(carl, R.id.bt_deal);
        Intent sms = nextStarted(screen);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + stranger, sms.getDataString());

        click(bob, R.id.bt_deal);
        // Bob is registered but not a friend, so his button sends a friend request, and the dialog
        // text becomes the request message.
        clickSheetItem("昵称好友");
        answerDialog("通讯录里的Bob", "确定");
        waitUntil(() -> toasted("发送成功"));
        Map<String, Object> req = row("friendReqs", "toUid", user.getUid());
        assertEquals(me.getUid(), req.get("startUid"));
        assertEquals("1101", req.get("friendType"));
        assertEquals("通讯录里的Bob", req.get("msg"));

        // Searching by name filters the list down to Carl, whose invite still targets the same
        // number.
        type(screen.getWindow().getDecorView(), R.id.friend_search, "Carl");
        waitUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0), R.id.bt_deal);
        assertEquals("smsto:" + stranger, nextStarted(screen).getDataString());
    }
}
