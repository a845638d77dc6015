package com.dorrivik.mchat.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the start area: fresh phone numbers, the SMS code the server sent, the login screen's fragments. */
abstract class StartTest extends AppTest {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 50_000_000));

    static String freshPhone() {
        return "136" + String.format("%08d", NEXT.incrementAndGet());
    }

    /** The code the stub server "sent" to the phone (the stand-in for the SMS), or null. */
    static String smsCode(String phone) {
        synchronized (server.store) {
            Map<String, Object> sms = server.store.find("sms", "phone", phone);
            return sms == null ? null : (String) sms.get("code");
        }
    }

    /** The login screen as the splash opens it (LoginRegistActivity.startActivity(splash, true)). */
    static LoginRegistActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegistActivity.class).putExtra("isFinish", true);
        return launch(LoginRegistActivity.class, intent);
    }

    /** The view of the login stack's fragment with that tag (its class's simple name). */
    static View fragmentView(FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void agree(View root) {
        ((CheckBox) root.findViewById(R.id.rc_checkbox)).setChecked(true);
    }

    /** Waits for the next activity the app starts. */
    static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /**
     * Registers through the login screen's registration (which signs in and opens the wealth half) and returns that
     * screen, back on its login form.
     */
    static LoginRegistActivity register(String phone, String password) {
        LoginRegistActivity screen = openLogin();
        click(fragmentView(screen, "LoginFragment"), R.id.tv_regist);
        View regist = fragmentView(screen, "RegistFragment");
        type(regist, R.id.et_code, requestCode(regist, phone));
        type(regist, R.id.et_password, password);
        type(regist, R.id.et_re_password, password);
        agree(regist);
        click(regist, R.id.bt_regist);
        awaitStarted(screen);
        return screen;
    }

    /** A new account registered and logged in through the login screen; returns the home's intent it started. */
    static Intent signIn(String phone) {
        LoginRegistActivity screen = register(phone, "secret1");
        login(screen, phone, "secret1");
        return awaitStarted(screen);
    }

    /** Types phone and password into the login form and presses login. */
    static void login(LoginRegistActivity screen, String phone, String password) {
        View login = fragmentView(screen, "LoginFragment");
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        agree(login);
        click(login, R.id.bt_login);
    }

    /** Waits for a toast with that text, then clears the toasts so the same text can be awaited again. */
    static void awaitToast(String text) {
        waitUntil(() -> text.equals(latestToast()));
        ShadowToast.reset();
    }

    /** Asks for the code on a screen's get-code control and waits until the server has stored it. */
    static String requestCode(View root, String phone) {
        type(root, R.id.et_phone, phone);
        click(root, R.id.tv_getcode);
        waitUntil(() -> smsCode(phone) != null);
        return smsCode(phone);
    }
}
