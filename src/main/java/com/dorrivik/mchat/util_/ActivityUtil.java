package com.dorrivik.mchat.util_;

import android.app.Activity;

public class ActivityUtil {
    private ActivityUtil() {
    }

    /**
     * True while the activity can still show a dialog: not finishing and not destroyed.
     */
    public static boolean isLiving(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
