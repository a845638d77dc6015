package com.dorrivik.mchat.contacts;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.QQListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the contacts area: users registered and signed in through the app's own card API calls. */
abstract class ContactsTest extends AppTest {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 50_000_000));

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String freshPhone() {
        return "137" + String.format("%08d", NEXT.incrementAndGet());
    }

    /** Grants what PermissionsUtils.locationPermissions asks for. */
    static void grantLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Registers a new user (SMS code, register, login) and returns the server's login answer. */
    static Login newUser() {
        String phone = freshPhone();
        String pwd = Md5Utils.getVal_UTF8("secret1");
        IRetrofitServer api = RetrofitFactory.getInstance(app());
        call(api.sms(RequestMapUtils.getSmsParams(phone, 3001)));
        String code;
        synchronized (server.store) {
            code = (String) server.store.find("sms", "phone", phone).get("code");
        }
        call(api.regist(RequestMapUtils.getRegistParams(code, pwd, phone)));
        return call(api.login(RequestMapUtils.getLoginParams(phone, pwd)));
    }

    /** Makes the user the signed-in one, as the login screen does. */
    static Login signIn(Login login) {
        UserUtils.saveUserInfo(app(), login);
        return login;
    }

    /** Opens the card user's wealth account (as the card half's registration does) and makes it the wealth session. */
    static void openWealth(Login card) {
        com.dorrivik.mchat.http_.AjaxParams params = new com.dorrivik.mchat.http_.AjaxParams(app());
        params.put("uid", card.getUid());
        params.put("token", card.getToken());
        params.put("payPwd", Md5Utils.getVal_UTF8("123456"));
        try {
            com.dorrivik.mchat.been_.HttpBaseBean<com.dorrivik.mchat.been_.Login> body =
                    com.dorrivik.mchat.http_.RetrofitFactory.getInstance(app()).registerFromCard(params.getUrlParams()).execute().body();
            if (body.errorCode != 0) {
                throw new AssertionError(body.getErrorMsg());
            }
            com.dorrivik.mchat.util_.SPUtils.putLogin(app(), body.getData());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a sends b a friend request of the type and b accepts it, through the app's own calls. */
    static void befriend(Login a, Login b, String type) {
        signIn(a);
        call(RetrofitFactory.getInstance(app()).dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), type, "hi")));
        signIn(b);
        String objId = call(RetrofitFactory.getInstance(app()).newFriendList(RequestMapUtils.getNewFriendListParams(1, 10)))
                .getDataList().get(0).getObjId();
        call(RetrofitFactory.getInstance(app()).operateFriend(RequestMapUtils.getOperateFriendParams(Arrays.asList(objId), 1102)));
    }

    /** The signed-in user's new label of the kind with those friends (as the label screens save one); its id. */
    static int newLabel(String name, int realOrNick, String... friendUids) {
        call(RetrofitFactory.getInstance(app()).addLabel(RequestMapUtils.getAddLabelParams(0, realOrNick, name, Arrays.asList(friendUids))));
        for (com.dorrivik.mchat.bean.httpbean.LabelTitle t : call(RetrofitFactory.getInstance(app()).getLabelList(realOrNick))) {
            if (t.getName().equals(name)) {
                return t.getId();
            }
        }
        throw new AssertionError("no label " + name);
    }

    /** Swipes the row at position left, as a finger would, and taps the delete button that appears. */
    static void swipeDelete(QQListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = list.getWidth() - 5;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - list.getWidth() / 2f, y, 0));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
    }

    /**
     * Taps the item with that text in the newest dialog that has it (an ActionSheetDialog's rows, an AlertDialog's
     * buttons); a toast dialog of a late answer may lie above it.
     */
    static void clickSheetItem(String text) {
        View item = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && item == null; i--) {
            item = find(shown.get(i).getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        }
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view under root (itself included) that matches, or null. */
    static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the text field of the dialog on top (the app's input dialogs) and taps its button with that text. */
    static void answerDialog(String input, String button) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(decor, v -> v instanceof EditText)).setText(input);
        clickSheetItem(button);
    }

    static <T> T call(retrofit2.Call<HttpBaseBean<T>> call) {
        try {
            HttpBaseBean<T> body = call.execute().body();
            if (!body.success) {
                throw new AssertionError(body.getMsg());
            }
            return body.getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether a toast with that text was shown in this test (screens of earlier tests stay subscribed to the app's
     * events and may toast after it, so the latest toast is not always the one looked for).
     */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The kind of friendship the server holds from uid to friendUid (1102, 1101), or 0. */
    static int friendType(String uid, String friendUid) {
        synchronized (server.store) {
            for (Map<String, Object> f : server.store.where("friends", "uid", uid)) {
                if (friendUid.equals(String.valueOf(f.get("friendUid")))) {
                    return (Integer) f.get("friendType");
                }
            }
            return 0;
        }
    }

    /** A stored row (read under the store's lock). */
    static Map<String, Object> row(String table, String key, Object value) {
        synchronized (server.store) {
            return server.store.find(table, key, value);
        }
    }
}
