/*
 * Resets a registered account's password through the reset fragment, then shows that the old
 * password is refused and the new one opens the home screen.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;

import org.junit.Test;

public class FindPwdFragmentTest extends StartTest {

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        String phone = freshPhone();
        LoginRegistActivity screen = register(phone, "secret1");
        click(fragmentView(screen, "LoginFragment"), R.id.tv_resetpwd);
        View reset = fragmentView(screen, "FindPwdFragment");
        assertEquals("找回密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_code, requestCode(reset, phone));
        // The code requested from the reset screen is stored with type 3002.
        assertEquals(3002, ((Number) server.store.find("sms", "phone", phone).get("type")).intValue());
        type(reset, R.id.et_password, "newpass2");
        type(reset, R.id.et_re_password, "newpass2");
        agree(reset);
        click(reset, R.id.bt_submit);
        waitUntil(() -> "修改密码成功".equals(latestToast()));
        // Pending fragment transactions are run first, so the back-stack count is read after the
        // reset fragment's own transaction has been applied.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());

        login(screen, phone, "secret1");
        // The old password must now get the wrong-password toast.
        waitUntil(() -> "密码错误".equals(latestToast()));
        login(screen, phone, "newpass2");
        assertEquals(MainActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }
}
