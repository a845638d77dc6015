package com.dorrivik.mchat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program: the stub server (from AppTest), then the launcher SplashActivity under Robolectric, the app's
 * host here. The app's own timers run and each activity it starts is launched in turn; every screen is printed with
 * its activity and the texts it shows. Where a screen waits for the user, this acts as one: through the guide to
 * login, registering a demo account (its SMS code read from the stub server's store, the stand-in for the SMS),
 * past the wealth half's account step, logging in, and through the home's tabs.
 * Run it with {@code mvn -B test -Dtest=Launch}; the normal test run leaves it out.
 */
public class Launch extends AppTest {
    private static final String PASSWORD = "demo123";

    @Test
    public void start() {
        System.out.println("stub server: " + server.cardUrl() + " (card API), " + server.wealthUrl() + " (wealth API)");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        print(splash, "splash");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        if (splash.findViewById(R.id.rl_guide).isShown()) {
            ViewPager guide = splash.findViewById(R.id.viewpager);
            for (int page = 0; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page);
                print(splash, "guide page " + (page + 1) + "/" + guide.getAdapter().getCount());
            }
            act("press " + text(splash.getWindow().getDecorView(), R.id.bt));
            click(splash.getWindow().getDecorView(), R.id.bt);
        }
        LoginRegistActivity login = (LoginRegistActivity) follow();
        act("press 注册");
        click(top(login), R.id.tv_regist);
        String phone = "138" + String.format("%08d", System.currentTimeMillis() % 100_000_000);
        act("type the phone " + phone + ", press 获取验证码");
        type(top(login), R.id.et_phone, phone);
        click(top(login), R.id.tv_getcode);
        waitUntil(() -> smsCode(phone) != null);
        print(login, "register");
        act("the SMS code (from the stub server's store) is " + smsCode(phone) + "; type it and the password "
                + PASSWORD + " twice, agree, press 注册");
        type(top(login), R.id.et_code, smsCode(phone));
        type(top(login), R.id.et_password, PASSWORD);
        type(top(login), R.id.et_re_password, PASSWORD);
        ((CheckBox) top(login).findViewById(R.id.rc_checkbox)).setChecked(true);
        click(top(login), R.id.bt_regist);
        Activity wealth = follow();
        if (wealth != null) {
            act("skip the wealth account step: press back");
            wealth.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        print(login, "login");
        act("agree, press 登录");
        ((CheckBox) top(login).findViewById(R.id.rc_checkbox)).setChecked(true);
        click(top(login), R.id.bt_login);
        MainActivity home = (MainActivity) follow();
        for (int tab : new int[]{R.id.rb_chat, R.id.rb_found, R.id.rb_mine, R.id.rb_card}) {
            act("press the tab " + text(home.getWindow().getDecorView(), tab));
            click(home.getWindow().getDecorView(), tab);
            settle();
            print(home, "tab " + text(home.getWindow().getDecorView(), tab));
        }
        Intent more;
        while ((more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("(also started: " + more.getComponent() + ")");
        }
    }

    /** Waits for the next activity the app starts, launches it and prints it. */
    private static Activity follow() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = launch(cls, next[0]);
            settle();
            print(activity, null);
            return activity;
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("== " + next[0].getComponent().getShortClassName() + " could not open: " + e);
            return null;
        }
    }

    /** Lets the app's answers from the stub server arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void act(String what) {
        System.out.println("  > " + what);
    }

    /** Prints the screen: its activity and the texts shown (hints in brackets). */
    private static void print(Activity activity, String what) {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        if (activity instanceof LoginRegistActivity) {
            root = topFragment(activity).getView();
            name += " / " + topFragment(activity).getClass().getSimpleName();
        }
        System.out.println("== " + name + (what == null ? "" : " (" + what + ")"));
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println(texts.isEmpty() ? "   (no text)" : "   " + String.join(" | ", texts));
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            boolean secret = (tv.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            if (tv.getText().length() > 0) {
                texts.add(secret ? "******" : tv.getText().toString().trim());
            } else if (view instanceof EditText && tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The view of the login screen's top fragment. */
    private static View top(Activity activity) {
        return topFragment(activity).getView();
    }

    /** The login screen's top fragment (its fragments stack in one container). */
    private static Fragment topFragment(Activity activity) {
        FragmentActivity fa = (FragmentActivity) activity;
        fa.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> stack = new ArrayList<>();
        for (Fragment f : fa.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && f.isAdded() && !f.isRemoving()) {
                stack.add(f);
            }
        }
        return stack.get(stack.size() - 1);
    }

    private static String smsCode(String phone) {
        synchronized (server.store) {
            Map<String, Object> sms = server.store.find("sms", "phone", phone);
            return sms == null ? null : (String) sms.get("code");
        }
    }
}
