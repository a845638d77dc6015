/*
 * Walks the settings screen reached from the profile tab. It covers changing the login password
 * through each of its refusals, then signing in with the new one, and signing out. Both tests end
 * by reading the token and uid the app keeps in shared preferences, which must be empty once the
 * session ends. The settings helper must be called after signing in, since it needs the profile
 * tab's login row.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.mine.setting.ResetPwdActivity;
import com.dorrivik.mchat.ui_.mine.setting.SettingActivity;
import com.dorrivik.mchat.util_.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The wealth settings, opened from the profile tab's header: changing the login password, signing out. */
public class SettingTest extends AppTest {

    /**
     * Opens settings the way a user does: the profile tab, its login row once the tab has built
     * it, then the activity that click started.
     */
    private static SettingActivity settings() {
        MainActivity main = launch(MainActivity.class);
        View root = Accounts.tab(main, R.id.radio_mine);
        // The row is added after the tab loads, so clicking earlier would find no view.
        waitUntil(() -> root.findViewById(R.id.ll_login) != null);
        click(root, R.id.ll_login);
        return launch(SettingActivity.class, Accounts.started(main, SettingActivity.class));
    }

    @Test
    public void passwordChangeNeedsTheOldOneThenSignsInAgain() {
        Map<String, Object> me = Accounts.signedIn();
        SettingActivity settings = settings();
        click(settings.getWindow().getDecorView(), R.id.tv_reset_pwd);
        ResetPwdActivity reset = launch(ResetPwdActivity.class, Accounts.started(settings, ResetPwdActivity.class));
        View root = reset.getWindow().getDecorView();
        // With every field empty, the old password is the first thing checked.
        click(root, R.id.tv_commit);
        assertEquals("请输入旧密码", latestToast());
        type(root, R.id.et_old_pwd, "wrong1");
        type(root, R.id.et_password, "newpw1");
        type(root, R.id.et_password2, "newpw2");
        click(root, R.id.tv_commit);
        assertEquals("两次密码不一致", latestToast());
        type(root, R.id.et_password2, "newpw1");
        // Only the server knows the old password, so this refusal arrives later and is awaited
        // rather than read at once.
        click(root, R.id.tv_commit);
        Accounts.waitToast("原密码错误");
        type(root, R.id.et_old_pwd, Accounts.PASSWORD);
        click(root, R.id.tv_commit);
        Accounts.waitToast("修改成功");
        Accounts.started(reset, LoginActivity.class);
        // The server stores the MD5 of the password, so the new one is checked by hashing it the
        // same way.
        assertEquals(Accounts.md5("newpw1"), me.get("pwd"));
        assertEquals("", SPUtils.getString(RuntimeEnvironment.getApplication(), "token"));

        // The old session is over; the new password signs in.
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        type(v, R.id.et_acount, (String) me.get("phone"));
        type(v, R.id.et_password, "newpw1");
        // tv_get_code is the login button on this screen; a match starts the main screen and
        // stores the account's token again.
        click(v, R.id.tv_get_code);
        Accounts.started(login, MainActivity.class);
        assertEquals(me.get("token"), SPUtils.getString(RuntimeEnvironment.getApplication(), "token"));
    }

    @Test
    public void signingOutForgetsTheSession() {
        Accounts.signedIn();
        SettingActivity settings = settings();
        click(settings.getWindow().getDecorView(), R.id.tv_login_out);
        Accounts.started(settings, LoginActivity.class);
        assertEquals("", SPUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        assertEquals("", SPUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
    }
}
