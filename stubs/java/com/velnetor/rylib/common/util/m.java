// Stand-in for the rylib wallet library (not served): guard against double taps.
package com.velnetor.rylib.common.util;

import android.os.SystemClock;

public class m {
    private static long lastClickTime;

    /** True when called again within 800 ms of the previous call. */
    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 800;
        lastClickTime = now;
        return fast;
    }
}
