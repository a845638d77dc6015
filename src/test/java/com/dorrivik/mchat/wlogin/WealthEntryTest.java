/*
 * Drives the wealth half's sign-in path against the stub server's store. The first test opens an
 * account through the card hand-over. It then signs in with the password and launches the main
 * screen from the intent the login returns, to check which fragment each tab shows. The second
 * test walks the login screen's refusals without ever leaving it. welcome() is read both before
 * and after sign-in, so the saved session's effect on where the welcome screen forwards shows up.
 * assertShown requires exactly one visible fragment.
 */
package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.login.WelcomeActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.main.MainChatFragment;
import com.dorrivik.mchat.ui_.main.MainMineShopFragment;
import com.dorrivik.mchat.ui_.main.MainThreeFragment;
import com.dorrivik.mchat.ui_.main.MainWealthFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The wealth half's entry: from the card registration's hand-over to the wealth login and the main tabs. */
public class WealthEntryTest extends AppTest {

    @Test
    public void cardRegistrationOpensWealthAccountAndLoginOpensMainOnWealthTab() {
        // The welcome screen goes on by the saved session: to the login without one, home once signed in.
        assertEquals(LoginActivity.class.getName(), welcome().getComponent().getClassName());
        // A phone with no account yet, so the account opened below is new.
        String phone = Wealth.freshPhone();
        Map<String, Object> account = Wealth.openAccount(phone, "abc123", "654321", "");
        // Both stored passwords are MD5 digests of what was entered, not the plain text.
        assertEquals(Wealth.md5("654321"), account.get("payPwd"));
        assertEquals(Wealth.md5("abc123"), account.get("pwd"));

        // The returned intent is what the login screen starts once the server accepts the
        // password.
        Intent next = Wealth.login(phone, "abc123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Same call as the first assertion, now after sign-in: the saved session turns the welcome
        // screen toward the main screen instead of the login.
        assertEquals(MainActivity.class.getName(), welcome().getComponent().getClassName());
        // Launching with the login's own intent keeps whatever it carries; the checks below show
        // it lands on the wealth tab.
        MainActivity main = launch(MainActivity.class, next);
        View root = main.getWindow().getDecorView();
        assertTrue(((RadioButton) root.findViewById(R.id.radio_wealth)).isChecked());
        assertShown(main, MainWealthFragment.class);
        // The balance arrives from the server later, so the wait is for any text rather than a
        // value.
        waitUntil(() -> text(root, R.id.tv_balanceMJL).length() > 0);

        // The two arrays run in parallel: checking tabs[i] must show shown[i]. Wealth comes last,
        // so returning to it after the other tabs is covered too.
        int[] tabs = {R.id.radio_three, R.id.radio_chat, R.id.radio_mine, R.id.radio_wealth};
        Class<?>[] shown = {MainThreeFragment.class, MainChatFragment.class, MainMineShopFragment.class, MainWealthFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) root.findViewById(tabs[i])).setChecked(true);
            // The condition already holds; the call gives pending work its turn so the fragment
            // switch is done before the check.
            waitUntil(() -> true);
            assertShown(main, shown[i]);
        }
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() {
        String phone = Wealth.freshPhone();
        Wealth.openAccount(phone, "abc123", "654321", "");
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        // The hand-over left the phone for the next sign-in.
        assertEquals(phone, text(v, R.id.et_acount));
        // An empty password is refused on the screen itself, so its toast is already there for
        // latestToast without waiting.
        type(v, R.id.et_password, "");
        click(v, R.id.tv_get_code);
        assertEquals("请输入密码", latestToast());
        // A wrong password reaches the server, whose refusal comes back later, hence waitToast.
        type(v, R.id.et_password, "abc124");
        click(v, R.id.tv_get_code);
        Wealth.waitToast("密码错误");
        // A phone the server has never seen draws the not-registered refusal.
        type(v, R.id.et_acount, Wealth.freshPhone());
        click(v, R.id.tv_get_code);
        Wealth.waitToast("该手机号未注册");
        // None of the three refusals started another screen or closed the login.
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }

    /** The screen the welcome screen opens, 100 ms (its handler's delay, on the main looper's clock) after it opens. */
    private static Intent welcome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Drops whatever the launch itself started, so nextStarted below returns only the delayed
        // forward.
        Shadows.shadowOf(welcome).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The welcome screen finishes itself when it forwards.
        assertTrue(welcome.isFinishing());
        return nextStarted(welcome);
    }

    /**
     * Every visible fragment must be of cls and exactly one may be visible, so none at all (a
     * switch not yet done) also fails.
     */
    private static void assertShown(MainActivity main, Class<?> cls) {
        int visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible++;
                assertEquals(cls, f.getClass());
            }
        }
        assertEquals(1, visible);
    }
}
