package com.dorrivik.mchat.wwallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.widget_.password.PasswordView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Wealth accounts for the wallet tests, made through the app's own screens as the wealth-login tests make them: a card
 * account registered on the card half, handed over to the wealth half (which opens the wealth account with a pay
 * password), then signed in on the wealth login screen.
 */
final class Accounts extends AppTest {
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "123456";

    static String freshPhone() {
        return com.dorrivik.mchat.wlogin.Wealth.freshPhone();
    }

    static Map<String, Object> account(String phone) {
        return server.store.find("wealthUsers", "phone", phone);
    }

    /** The card account with that phone (its uid is how the card folder and chats name the user). */
    static Map<String, Object> card(String phone) {
        return server.store.find("users", "phone", phone);
    }

    /** A wealth account opened from the card half, not signed in. */
    static Map<String, Object> open(String phone) {
        return com.dorrivik.mchat.wlogin.Wealth.openAccount(phone, PASSWORD, PAY_PASSWORD, "");
    }

    /** Signs in on the wealth login screen (which saves the session the wealth requests send). */
    static void login(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        type(v, R.id.et_acount, phone);
        type(v, R.id.et_password, PASSWORD);
        click(v, R.id.tv_get_code);
        // The login closes itself once the session is saved.
        waitUntil(login::isFinishing);
        started(login, MainActivity.class);
    }

    /** A fresh wealth account, signed in. */
    static Map<String, Object> signedIn() {
        String phone = freshPhone();
        open(phone);
        login(phone);
        return account(phone);
    }

    static String md5(String text) {
        return MD5.getMD5(text, true);
    }

    static double balance(Map<String, Object> account, String field) {
        return ((Number) account.get(field)).doubleValue();
    }

    /** The wealth half's main screen on one of its tabs (the first launch of a day also claims the sign-in package). */
    static View tab(MainActivity main, int radio) {
        View root = main.getWindow().getDecorView();
        ((RadioButton) root.findViewById(radio)).setChecked(true);
        waitUntil(() -> true);
        return root;
    }

    /** The next screen of that class the activity starts, others it started before left aside. */
    static Intent started(Activity activity, Class<?> cls) {
        return com.dorrivik.mchat.wlogin.Wealth.started(activity, cls);
    }

    /** Presses the digits on a PasswordView's own keypad. */
    static void keys(View root, String digits) {
        PasswordView view = find(root, PasswordView.class);
        for (char c : digits.toCharArray()) {
            key(view, String.valueOf(c)).performClick();
        }
    }

    static View key(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The pay password screen the caller opened for a result (type 1103): the password typed on its keypad, and the
     * result it hands back delivered to the caller.
     */
    static void payPassword(Activity caller, String password) {
        ShadowActivity shadow = Shadows.shadowOf(caller);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        while (!request.intent.getComponent().getClassName().equals(BuyInPayPassWordActivity.class.getName())) {
            request = shadow.getNextStartedActivityForResult();
        }
        BuyInPayPassWordActivity screen = launch(BuyInPayPassWordActivity.class, request.intent);
        keys(screen.getWindow().getDecorView(), password);
        ShadowActivity result = Shadows.shadowOf(screen);
        shadow.receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
    }

    /** The SMS code last sent to the phone for that type (login/send_vcode). */
    static String code(String phone, int type) {
        Object[] code = new Object[1];
        waitUntil(() -> {
            for (Map<String, Object> row : server.store.where("wealthVcodes", "phone", phone)) {
                if (String.valueOf(row.get("type")).equals(String.valueOf(type))) {
                    code[0] = row.get("code");
                }
            }
            return code[0] != null;
        });
        return (String) code[0];
    }

    /** Types the code into the code popup (popupwindow_add_bank) and presses its confirm button. */
    static void enterCode(String code) {
        waitUntil(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup.findViewById(R.id.verify_code_view), EditText.class).setText(code);
        click(popup, R.id.tv_sure);
    }

    static void waitToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }
}
