package com.dorrivik.mchat.util_;

import android.content.Context;

public class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    /**
     * Height of the status bar in pixels (0 when the system does not say).
     */
    public static int getTitleHight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
