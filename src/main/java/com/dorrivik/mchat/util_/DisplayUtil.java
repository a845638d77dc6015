/*
 * Converts between dp and pixels using the screen density. Adding 0.5 before the int cast rounds
 * to the nearest value, so 3 dp at density 1.5 gives 5, not 4.
 */
package com.dorrivik.mchat.util_;

import android.content.Context;

public class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
