/*
 * Reads and writes single values in one private SharedPreferences file. Each call goes through the
 * application context, so any Context works as an argument. Writes use apply, so a read right
 * after a put sees the new value while the disk write happens in the background.
 */
package com.dorrivik.mchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card half's settings file: login data (see UserUtils), cookies and flags.
 */
public class SPUtils {
    private static final String FILE_NAME = "mchat_card";

    private SPUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Booleans have no default-free overload, so callers always give the default.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
