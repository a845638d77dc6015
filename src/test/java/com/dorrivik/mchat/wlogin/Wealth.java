package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.fragment.loginregist.RegistFragment;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.login.MCardToWealthLoginActivity;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;

/** Accounts for the wealth-half tests, made through the app's own screens; the other wealth test folders use them too. */
public final class Wealth extends AppTest {
    private static final Random RANDOM = new Random();

    public static String freshPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static Map<String, Object> account(String phone) {
        return server.store.find("wealthUsers", "phone", phone);
    }

    static String md5(String text) {
        return MD5.getMD5(text, true);
    }

    /** Registers a card account through the card half's RegistFragment and returns the intent it hands over with. */
    public static Intent registerOnCardSide(String phone, String password) {
        FragmentActivity host = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        click(host.getWindow().getDecorView(), R.id.tv_regist);
        Fragment regist = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegistFragment) {
                regist = f;
            }
        }
        View v = regist.getView();
        type(v, R.id.et_phone, phone);
        click(v, R.id.tv_getcode);
        waitUntil(() -> server.store.find("sms", "phone", phone) != null);
        type(v, R.id.et_code, (String) server.store.find("sms", "phone", phone).get("code"));
        type(v, R.id.et_password, password);
        type(v, R.id.et_re_password, password);
        ((CheckBox) v.findViewById(R.id.rc_checkbox)).setChecked(true);
        click(v, R.id.bt_regist);
        return started(host, MCardToWealthLoginActivity.class);
    }

    /** Row i of a recycler list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits until a toast with that text has shown (other toasts may follow it). */
    static void waitToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the next screen the activity starts (permission requests left aside). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = nextStarted(activity);
            if (i != null && i.getComponent() != null) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The next screen of that class the activity starts, others it started before left aside. */
    public static Intent started(Activity activity, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = nextStarted(activity);
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** A card account registered and handed over to the wealth half, which opens its wealth account with that pay password. */
    public static Map<String, Object> openAccount(String phone, String password, String payPassword, String inviteCode) {
        MCardToWealthLoginActivity toWealth = launch(MCardToWealthLoginActivity.class, registerOnCardSide(phone, password));
        View v = toWealth.getWindow().getDecorView();
        type(v, R.id.et_pay_pwd, payPassword);
        type(v, R.id.et_pay_pwd2, payPassword);
        type(v, R.id.et_inviteCode, inviteCode);
        click(v, R.id.tv_commit);
        waitUntil(toWealth::isFinishing);
        return account(phone);
    }

    /** Signs in on the wealth login screen and returns the intent of the screen it opens. */
    public static Intent login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        type(v, R.id.et_acount, phone);
        type(v, R.id.et_password, password);
        click(v, R.id.tv_get_code);
        // The login closes itself once the session is saved.
        waitUntil(login::isFinishing);
        return nextScreen(login);
    }

    /**
     * Signs the account's card half in (card login, password abc123, saved as the card login screen saves it), for the
     * card calls wealth screens make: the hand-over to the wealth half leaves the card half signed out.
     */
    public static void cardSignIn(Map<String, Object> account) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        try {
            com.dorrivik.mchat.utils.UserUtils.saveUserInfo(app, com.dorrivik.mchat.http.RetrofitFactory.getInstance(app).login(
                    com.dorrivik.mchat.http.RequestMapUtils.getLoginParams((String) account.get("phone"),
                            com.dorrivik.mchat.utils.Md5Utils.getVal_UTF8("abc123"))).execute().body().getData());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A wealth account opened from the card half and signed in (its session saved by the wealth login). */
    static Map<String, Object> signedIn() {
        String phone = freshPhone();
        openAccount(phone, "abc123", "123456", "");
        login(phone, "abc123");
        assertEquals(account(phone).get("token"), SPUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        return account(phone);
    }
}
