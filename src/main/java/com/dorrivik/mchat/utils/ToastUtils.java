package com.dorrivik.mchat.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /**
     * @param isLong true shows the message for Toast.LENGTH_LONG
     */
    public static void show(Context context, String msg, boolean isLong) {
        Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The same message, shown in the middle of the screen.
     */
    public static void showMyStyle(Context context, String msg, boolean isLong) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
