/*
 * Drives the account security screens through the UI: password change, two-step phone change, and
 * the friend list kept out of the user's circle. account walks from the main screen's mine tab
 * through settings to the chosen row, launching each screen from the intent the previous one
 * started. Results are checked both on screen, through toasts and visibility, and in the server's
 * stored rows. circleSeenBy measures privacy from the friend's side by asking the server what that
 * friend is shown.
 */
package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AccountActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.PersonalUpdateActivity;
import com.dorrivik.mchat.activity.SettingActivity;
import com.dorrivik.mchat.activity.SettingPrivacyActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.fragment.MineFragment;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.utils.Md5Utils;

import org.junit.Test;

public class AccountTest extends Session {

    /** Mine tab → settings → account security → the row given. */
    private static PersonalUpdateActivity account(int row) {
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_setting);
        SettingActivity settings = launch(SettingActivity.class, nextStarted(main));
        click(settings.getWindow().getDecorView(), R.id.setting_accout);
        AccountActivity account = launch(AccountActivity.class, nextStarted(settings));
        click(account.getWindow().getDecorView(), row);
        return launch(PersonalUpdateActivity.class, nextStarted(account));
    }

    @Test
    public void passwordIsCheckedThenChanged() {
        Login me = signIn();
        PersonalUpdateActivity update = account(R.id.account_password);
        View screen = update.getWindow().getDecorView();
        assertEquals("修改密码", text(screen, R.id.ic_title));
        assertEquals(View.GONE, update.findViewById(R.id.linear_updatecode).getVisibility());

        type(screen, R.id.please_jiupassword, PASSWORD);
        type(screen, R.id.please_newpassword, "newpass1");
        type(screen, R.id.please_aginpassword, "newpass2");
        click(screen, R.id.setting_next);
        // The mismatch and short-password toasts are asserted without waiting, while the
        // wrong-password toast, which comes back from the server, needs waitUntil.
        assertEquals(update.getString(R.string.agree_password), latestToast());
        type(screen, R.id.please_newpassword, "abc");
        type(screen, R.id.please_aginpassword, "abc");
        click(screen, R.id.setting_next);
        assertEquals(update.getString(R.string.password_nosix), latestToast());

        type(screen, R.id.please_jiupassword, "wrongpass");
        type(screen, R.id.please_newpassword, "newpass1");
        type(screen, R.id.please_aginpassword, "newpass1");
        click(screen, R.id.setting_next);
        waitUntil(() -> "原密码错误".equals(latestToast()));
        // A refused old password must leave the screen open so the user can retry.
        assertFalse(update.isFinishing());

        type(screen, R.id.please_jiupassword, PASSWORD);
        click(screen, R.id.setting_next);
        waitUntil(update::isFinishing);
        assertEquals("修改密码成功", latestToast());
        // The server stores the MD5 of the new password as produced by Md5Utils.
        assertEquals(Md5Utils.getVal("newpass1"), row(me).get("md5Pwd"));
    }

    @Test
    public void phoneMovesToANewNumberWithBothCodes() {
        Login me = signIn();
        PersonalUpdateActivity update = account(R.id.account_phone);
        View screen = update.getWindow().getDecorView();
        click(screen, R.id.btn_get_code);
        waitUntil(() -> code(me.getPhone()) != null);
        synchronized (server.store) {
            // Deletes the sent code so the second request is visibly a new one for the same
            // number.
            server.store.table("sms").removeIf(row -> me.getPhone().equals(row.get("phone")));
        }
        click(screen, R.id.btn_get_code); // the code was lost: it is asked for again, for the same number
        waitUntil(() -> code(me.getPhone()) != null);
        // Types a code that is guaranteed to be wrong: if the real code is "000000" it types
        // "111111", otherwise "000000".
        type(screen, R.id.please_code, "000000".equals(code(me.getPhone())) ? "111111" : "000000");
        click(screen, R.id.setting_next);
        waitUntil(() -> "验证码错误".equals(latestToast()));

        type(screen, R.id.please_code, code(me.getPhone()));
        click(screen, R.id.setting_next);
        // Once the old number is verified, the screen switches to the new-number step; its OK
        // button and row become visible.
        waitUntil(() -> update.findViewById(R.id.setting_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, update.findViewById(R.id.linear_one).getVisibility());

        String newPhone = freshPhone();
        type(screen, R.id.please_newphone, newPhone);
        click(screen, R.id.btn_get_code);
        waitUntil(() -> code(newPhone) != null);
        type(screen, R.id.please_code, code(newPhone));
        click(screen, R.id.setting_ok);
        waitUntil(update::isFinishing);
        // Only after the code sent to the new number is accepted does the stored phone change.
        assertEquals(newPhone, row(me).get("phone"));
    }

    @Test
    public void privacyKeepsChosenFriendOutOfTheCircle() {
        Login me = signIn();
        Login friend = register(), other = register();
        befriend(friend, me, 1102, me);
        befriend(other, me, 1101, me);
        // One post by me gives each friend something to see, or not see, in the circle.
        as(me, me, api -> api.postPhoto(RequestMapUtils.postPhoto("我的动态", null, 1100)).execute());

        PersonalUpdateActivity privacyMenu = account(R.id.account_privacy);
        assertEquals(View.VISIBLE, privacyMenu.findViewById(R.id.linear_updatephone).getVisibility());
        click(privacyMenu.getWindow().getDecorView(), R.id.update_dont_friend);
        SettingPrivacyActivity privacy = launch(SettingPrivacyActivity.class, nextStarted(privacyMenu));
        ListView list = privacy.findViewById(R.id.privacy_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row order is not assumed; each row is matched by nickname before its tick is tapped.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (friend.getNickName().equals(text(row, R.id.privacy_name))) {
                row.findViewById(R.id.privacy_select).performClick();
            }
        }
        click(privacy.getWindow().getDecorView(), R.id.ic_next_text);
        tapSheet(privacy.getString(R.string.ok));
        waitUntil(privacy::isFinishing);
        assertEquals("提交成功", latestToast());

        // friend is kept out and sees none of my posts, while other still sees the one post.
        assertEquals(0, circleSeenBy(friend, me));
        assertEquals(1, circleSeenBy(other, me));

        // Opened again, the screen starts from what was saved, and a tap on the other row adds that friend.
        click(privacyMenu.getWindow().getDecorView(), R.id.update_dont_friend);
        SettingPrivacyActivity again = launch(SettingPrivacyActivity.class, nextStarted(privacyMenu));
        ListView rows = again.findViewById(R.id.privacy_listview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (!friend.getNickName().equals(text(row, R.id.privacy_name))) {
                // A tap on the row itself, not the tick, also selects other, added to the friend
                // already saved.
                row.findViewById(R.id.privacy_item).performClick();
            }
        }
        click(again.getWindow().getDecorView(), R.id.ic_next_text);
        tapSheet(again.getString(R.string.ok));
        waitUntil(again::isFinishing);
        assertEquals(0, circleSeenBy(friend, me));
        assertEquals(0, circleSeenBy(other, me));
    }

    @Test
    public void privacyConfirmedAgainAfterUntickingSetsNoFriend() {
        Login me = signIn();
        Login friend = register();
        befriend(friend, me, 1102, me);
        // Opened with the type extra set to 1 directly, skipping the menu path.
        SettingPrivacyActivity privacy = launch(SettingPrivacyActivity.class,
                new Intent(app(), SettingPrivacyActivity.class).putExtra("type", 1));
        ListView list = privacy.findViewById(R.id.privacy_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View tick = list.getAdapter().getView(0, null, list).findViewById(R.id.privacy_select);
        tick.performClick();
        click(privacy.getWindow().getDecorView(), R.id.ic_next_text);
        // Cancelling the confirm sheet keeps the screen open with the tick still set, so the
        // second tap unticks it.
        tapSheet("取消");
        tick.performClick();
        click(privacy.getWindow().getDecorView(), R.id.ic_next_text);
        tapSheet(privacy.getString(R.string.ok));
        waitUntil(privacy::isFinishing);
        synchronized (server.store) {
            // Confirming with nothing ticked leaves no stored rows for me.
            assertTrue(server.store.where("circleRights", "uid", me.getUid()).isEmpty());
        }
    }

    /**
     * The lambda cannot assign a local, so the count goes through a one-element array. It counts
     * only the first page of up to 10 entries that the viewer is shown.
     */
    private static int circleSeenBy(Login viewer, Login session) {
        int[] n = new int[1];
        as(viewer, session, api -> n[0] = api.friendAndPhotoModle(1, 10).execute().body().getData().getDataList().size());
        return n[0];
    }
}
