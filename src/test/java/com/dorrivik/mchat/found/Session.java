package com.dorrivik.mchat.found;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the Found and Mine areas: users registered and logged in through the app's own card API calls. */
public abstract class Session extends AppTest {
    public static final String PASSWORD = "secret1";
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 40_000_000));

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh user whose login answer becomes this app's session. */
    public static Login signIn() {
        Login login = register();
        UserUtils.saveUserInfo(app(), login);
        return login;
    }

    /** A fresh user of the server (logged in there, not this app's session). */
    public static Login register() {
        String phone = freshPhone();
        IRetrofitServer api = RetrofitFactory.getInstance(app());
        try {
            api.sms(RequestMapUtils.getSmsParams(phone, 3001)).execute();
            api.regist(RequestMapUtils.getRegistParams(code(phone), Md5Utils.getVal(PASSWORD), phone)).execute();
            return api.login(RequestMapUtils.getLoginParams(phone, Md5Utils.getVal(PASSWORD))).execute().body().getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String freshPhone() {
        return "139" + String.format("%08d", NEXT.incrementAndGet());
    }

    /** The code the server last sent to the phone (it stands for the SMS). */
    public static String code(String phone) {
        synchronized (server.store) {
            Map<String, Object> sms = server.store.find("sms", "phone", phone);
            return sms == null ? null : (String) sms.get("code");
        }
    }

    /** The server's row of the user. */
    public static Map<String, Object> row(Login login) {
        synchronized (server.store) {
            return server.store.find("users", "uid", login.getUid());
        }
    }

    /** Runs server calls as another user (the app's session switched to them), then restores the signed-in one. */
    public static void as(Login user, Login back, IoAction action) {
        UserUtils.saveUserInfo(app(), user);
        try {
            action.run(RetrofitFactory.getInstance(app()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            UserUtils.saveUserInfo(app(), back);
        }
    }

    public interface IoAction {
        void run(IRetrofitServer api) throws IOException;
    }

    /** Makes a and b friends of that kind (1101 nickname, 1102 real name): a asks, b accepts, through the app's calls. */
    public static void befriend(Login a, Login b, int type, Login session) {
        as(a, session, api -> api.dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), String.valueOf(type), "hi")).execute());
        String id;
        synchronized (server.store) {
            List<Map<String, Object>> reqs = server.store.where("friendReqs", "toUid", b.getUid());
            id = String.valueOf(reqs.get(reqs.size() - 1).get("id"));
        }
        as(b, session, api -> api.operateFriend(RequestMapUtils.getOperateFriendParams(Collections.singletonList(id), 1102)).execute());
    }

    /** The home screen with one of its tabs (R.id.rb_found, R.id.rb_mine ...) chosen; returns that tab's fragment. */
    public static Fragment tab(MainActivity main, int tabId, int position) {
        main.<android.widget.RadioButton>findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + position);
    }

    /** Taps the row with that text in the latest dialog (an ActionSheetDialog item, a dialog button). */
    public static void tapSheet(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing exactly that text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
