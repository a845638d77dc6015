/*
 * Sends error and debug messages to the Android log, all under one tag.
 */
package com.dorrivik.mchat.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "mchat";

    private LogUtils() {
    }

    public static void e(String msg) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
