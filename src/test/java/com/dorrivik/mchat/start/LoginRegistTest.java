/*
 * Covers the login screen end to end: registering and then logging in, switching through the four
 * home tabs, the empty-field checks on the login form, the refusal of an account marked deleted,
 * and the reaction to being signed out by another device. Account rows are read from and written
 * to server.store, the session is checked through UserUtils, and started activities are picked up
 * with awaitStarted or nextStarted. assertShown checks that exactly one visible fragment sits in
 * the home container and that it is the expected tab.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.fragment.CardFragment;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.fragment.FoundFragment;
import com.dorrivik.mchat.fragment.MineFragment;
import com.dorrivik.mchat.ui_.login.MCardToWealthLoginActivity;
import com.dorrivik.mchat.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Map;

import io.rong.imlib.RongIMClient;

public class LoginRegistTest extends StartTest {

    @Test
    public void registerThenLoginOpensHomeWithTabs() {
        LoginRegistActivity screen = openLogin();
        click(fragmentView(screen, "LoginFragment"), R.id.tv_regist);
        View regist = fragmentView(screen, "RegistFragment");
        String phone = freshPhone();
        type(regist, R.id.et_code, requestCode(regist, phone));
        type(regist, R.id.et_password, "secret1");
        type(regist, R.id.et_re_password, "secret1");
        agree(regist);
        click(regist, R.id.bt_regist);

        // Registering signs in and hands the new account to the wealth half; the login form gets phone and password.
        Intent wealth = awaitStarted(screen);
        assertEquals(MCardToWealthLoginActivity.class.getName(), wealth.getComponent().getClassName());
        Map<String, Object> user = server.store.find("users", "phone", phone);
        // The uid handed to the next activity must be the one the server stored for this phone.
        assertEquals(user.get("uid"), wealth.getStringExtra("uid"));
        View login = fragmentView(screen, "LoginFragment");
        // Registration leaves the phone and password filled in on the login form, so login can be
        // pressed without typing anything.
        assertEquals(phone, text(login, R.id.et_phone));
        assertEquals("secret1", text(login, R.id.et_password));
        agree(login);
        click(login, R.id.bt_login);

        Intent home = awaitStarted(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(user.get("token"), UserUtils.getUserToken(screen));
        // After login, UserUtils.getPasswordOne reads back as an empty string.
        assertEquals("", UserUtils.getPasswordOne(screen));
        // The home intent is launched explicitly, because Robolectric only records started intents
        // and does not create their activities.
        MainActivity main = launch(MainActivity.class, home);
        assertShown(main, CardFragment.class);
        // The cycle ends back on the card tab, which checks that returning to a tab shown earlier
        // still leaves exactly one visible fragment.
        click(main.getWindow().getDecorView(), R.id.rb_chat);
        assertShown(main, ChatFragment.class);
        click(main.getWindow().getDecorView(), R.id.rb_found);
        assertShown(main, FoundFragment.class);
        click(main.getWindow().getDecorView(), R.id.rb_mine);
        assertShown(main, MineFragment.class);
        click(main.getWindow().getDecorView(), R.id.rb_card);
        assertShown(main, CardFragment.class);
    }

    @Test
    public void emptyPhoneOrPasswordStaysOnLogin() {
        LoginRegistActivity screen = openLogin();
        View login = fragmentView(screen, "LoginFragment");
        agree(login);
        // The phone is empty while the password is filled, so only the phone check can fail.
        type(login, R.id.et_phone, "");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.bt_login);
        assertEquals("手机号为空", String.valueOf(((EditText) login.findViewById(R.id.et_phone)).getError()));

        type(login, R.id.et_phone, freshPhone());
        type(login, R.id.et_password, "");
        click(login, R.id.bt_login);
        assertEquals("密码为空", String.valueOf(((EditText) login.findViewById(R.id.et_password)).getError()));
        // Neither empty-field attempt may start another activity or close the screen.
        assertNull(nextStarted(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDeletedAccountIsRefusedByThePhoneTyped() {
        LoginRegistActivity screen = openLogin();
        String phone = freshPhone();
        // No users row exists for this phone; the only record is a wealthUsers row marked deleted,
        // and that alone must produce the refusal toast.
        server.store.insert("wealthUsers", "phone", phone, "deleted", true);
        View login = fragmentView(screen, "LoginFragment");
        agree(login);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.bt_login);
        waitUntil(() -> "账号已注销".equals(latestToast()));
    }


    @Test
    public void kickedOffByAnotherDeviceClearsTheUserAndOpensTheLogin() throws ReflectiveOperationException {
        signIn(freshPhone());
        Application app = RuntimeEnvironment.getApplication();
        // The loop condition itself pops each recorded intent, so the sign-in's screens are
        // drained and the next read returns only what the kick-off starts.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the sign-in's screens
        }
        // The listener the application gave the IM client.
        Field listener = RongIMClient.class.getDeclaredField("connectionStatusListener");
        // The field is made readable whatever its access modifier; get(null) below reads it as a
        // static field.
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(null))
                .onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Being kicked off must clear the saved token.
        assertEquals("", UserUtils.getUserToken(app));
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with isFinish true.
        assertTrue(login.getBooleanExtra("isFinish", false));
    }

    /** The tab's fragment is the one shown in the home's container. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        // Pending transactions run first, so the tab switch the click requested is applied before
        // the fragments are inspected.
        main.getSupportFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in main_container that are not hidden count, so tabs added earlier
            // and now hidden are skipped.
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                assertEquals(tab, f.getClass());
                assertTrue(f.getView().isShown());
                shown++;
            }
        }
        // Zero would mean nothing is shown; two would mean an earlier tab was not hidden.
        assertEquals(1, shown);
    }
}
