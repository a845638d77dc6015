/*
 * Hands out one shared Gson instance with default settings, made once at class load.
 */
package com.dorrivik.mchat.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
