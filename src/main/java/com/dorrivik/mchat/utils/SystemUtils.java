/*
 * Reports the Android API level of the device running the app.
 */
package com.dorrivik.mchat.utils;

import android.os.Build;

public class SystemUtils {
    private SystemUtils() {
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
