package com.dorrivik.mchat.util_;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.mchat.been_.Login;

/**
 * The wealth half's settings file, apart from the card half's (utils.SPUtils): its login
 * ("uid", "token"), user name, password and profile fields.
 */
public class SPUtils {
    private static final String FILE_NAME = "mchat_wealth";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value, or "" when none is saved.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    /**
     * Saves the session of a wealth login: "uid" and "token", which every later request sends.
     */
    public static void putLogin(Context context, Login login) {
        sp(context).edit()
                .putString("uid", login.getUid())
                .putString("token", login.getToken())
                .apply();
    }
}
