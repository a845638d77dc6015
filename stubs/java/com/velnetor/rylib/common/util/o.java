// Stand-in for the rylib wallet library (not served): the library's shared preferences.
package com.velnetor.rylib.common.util;

import android.content.Context;

public class o {
    private static final o INSTANCE = new o();

    public static o a() {
        return INSTANCE;
    }

    public void a(Context context, String key, int value) {
        context.getSharedPreferences("rylib_wallet", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void a(Context context, String key, String value) {
        context.getSharedPreferences("rylib_wallet", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
