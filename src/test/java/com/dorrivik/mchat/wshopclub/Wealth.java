package com.dorrivik.mchat.wshopclub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.widget_.NetstedGridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Wealth accounts made and signed in through the app's own screens (as the wlogin tests do), and helpers for the shop
 * and club screens: picker answers, popups, list rows.
 */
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
        // The started screens are the whole app's list: the ones the sign-up and sign-in started are dropped.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return account;
    }

    static Map<String, Object> signedIn() {
        return signIn(open(""));
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the screen's own view with that id, not one of the same id inside a list row. */
    static void tap(Activity activity, int id) {
        own(activity.findViewById(android.R.id.content), id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next screen the activity starts (permission requests left aside). */
    static Intent nextScreen(Activity activity) {
        return com.dorrivik.mchat.wlogin.Wealth.nextScreen(activity);
    }

    static void waitToast(String text) {
        try {
            waitUntil(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Answers the screen the activity last started for a result with RESULT_OK and the data; returns its request. */
    static Intent answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        while (request.intent.getComponent() == null) {
            request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        }
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
        return request.intent;
    }

    /** What the photo picker hands back for these files. */
    static Intent photos(String... paths) {
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths)));
    }

    /** A small picture file on disk, as the picker would hand over. */
    static String picture(String name) {
        try {
            File file = File.createTempFile(name, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the "add" cell (the last one) of a photo grid. */
    static void tapAddPhoto(AdapterView<?> grid) {
        View cell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        cell.findViewById(R.id.iv_photo).performClick();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row of the list that shows that name in its tv_name (through the list's listener or the row's own). */
    static void pickRow(ListView list, String name) {
        waitUntil(() -> list.getAdapter() != null && position(list, name) >= 0);
        int i = position(list, name);
        View row = list.getAdapter().getView(i, null, list);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(row, i, i);
        } else {
            row.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks province, city and district in the region popup (popupwindow_choose_place_) the screen opened. */
    static void pickPlace(View popup, String province, String city, String district) {
        pickRow(popup.findViewById(R.id.lv_province), province);
        pickRow(popup.findViewById(R.id.lv_city), city);
        pickRow(popup.findViewById(R.id.lv_area), district);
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

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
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

    /** The first view under root showing exactly that text, or null. */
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

    /** The next screen of that class the activity starts, others it started before left aside. */
    static Intent started(Activity activity, Class<?> cls) {
        return com.dorrivik.mchat.wlogin.Wealth.started(activity, cls);
    }

    /** Taps entry i of the profile tab's grid (once the account has loaded) and returns the screen of that class it opens. */
    static Intent mineEntry(int i, Class<?> cls) {
        MainActivity main = launch(MainActivity.class);
        View root = root(main);
        ((RadioButton) root.findViewById(R.id.radio_mine)).setChecked(true);
        waitUntil(() -> root.findViewById(R.id.tv_phone) != null && ((TextView) root.findViewById(R.id.tv_phone)).length() > 0);
        NetstedGridView grid = root.findViewById(R.id.mNetstedGridView);
        grid.getAdapter().getView(i, null, grid).performClick();
        return started(main, cls);
    }

    /** Signs the account's card half in (card login, saved as the card login screen saves it), for the card calls wealth screens make. */
    static void cardSignIn(Map<String, Object> account) {
        com.dorrivik.mchat.wlogin.Wealth.cardSignIn(account);
    }

    /** Confirms the leave-a-message dialog of a member list's friend request with that message. */
    static void befriend(String message) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("已发送申请");
    }

    /** The first view of that class under root, or null. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
