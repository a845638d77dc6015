package com.dorrivik.mchat.wrainex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.IRetrofitServer;
import com.dorrivik.mchat.http_.RetrofitFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Wealth accounts made and signed in through the app's own screens (as the wlogin tests do), and screen helpers. */
final class Wealth extends AppTest {

    static Map<String, Object> account(String phone) {
        return server.store.find("wealthUsers", "phone", phone);
    }

    /** A wealth account opened from a fresh card account (RegistFragment, then MCardToWealthLoginActivity), pay password 123456. */
    static Map<String, Object> open(String inviteCode) {
        String phone = com.dorrivik.mchat.wlogin.Wealth.freshPhone();
        return com.dorrivik.mchat.wlogin.Wealth.openAccount(phone, "abc123", "123456", inviteCode);
    }

    /** Signs the account in on the wealth login screen, which saves its session. */
    static Map<String, Object> signIn(Map<String, Object> account) {
        com.dorrivik.mchat.wlogin.Wealth.login((String) account.get("phone"), "abc123");
        return account;
    }

    static Map<String, Object> signedIn() {
        return signIn(open(""));
    }

    /** The wealth API as the signed-in app calls it, and the parameters it starts every request with. */
    static IRetrofitServer api() {
        return RetrofitFactory.getInstance(RuntimeEnvironment.getApplication());
    }

    static AjaxParams params() {
        return new AjaxParams(RuntimeEnvironment.getApplication());
    }

    /** Waits for the next screen the activity starts (permission requests left aside). */
    static Intent nextScreen(Activity activity) {
        return com.dorrivik.mchat.wlogin.Wealth.nextScreen(activity);
    }

    static void waitToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Row i of a recycler list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Row i of a recycler list as it shows on a phone-sized screen (its holder knows its position). */
    static View shown(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first view under root showing exactly that text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the rain fall a while, then taps the screen row by row until a packet is hit. */
    static void tapPacket(View rain) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        float step = 20 * rain.getResources().getDisplayMetrics().density;
        for (float y = step / 2; y < rain.getHeight(); y += step) {
            for (float x = step / 2; x < rain.getWidth(); x += step) {
                long t = android.os.SystemClock.uptimeMillis();
                if (rain.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))) {
                    return;
                }
            }
        }
        throw new AssertionError("no packet on the screen");
    }

    /** Pulls a refresh layout down (dy > 0) or up (dy < 0) far enough to refresh or load more. */
    static void pull(View layout, float dy) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 900 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 900 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 900 + dy, 0));
        ShadowLooper.idleMainLooper();
    }
}
