// Stand-in for the rylib wallet library (not served): logging.
package com.velnetor.rylib.common.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "rylib";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
