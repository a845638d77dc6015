// Stand-in for the rylib wallet library (not served): screen measures.
package com.velnetor.rylib.common.util;

import android.content.Context;

public class p {
    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
