/*
 * OkHttp interceptor that stamps fixed Accept and platform headers and the app's version name on
 * every outgoing request. The version is read once when the interceptor is built.
 */
package com.dorrivik.mchat.http.interceptor;

import android.content.Context;

import com.dorrivik.mchat.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers every card API request carries: "Accept: application/json", "platform: android" and
 * "appVersion" (the app's version name).
 */
public class HeaderInterceptor implements Interceptor {
    private final String appVersion;

    public HeaderInterceptor(Context context) {
        // Read once here, so each request reuses the same value rather than querying it again.
        appVersion = AppUtils.getAppVersionName(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() overwrites same-named headers; a null version goes out as "", since OkHttp
        // rejects null header values.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("platform", "android")
                .header("appVersion", appVersion == null ? "" : appVersion)
                .build();
        return chain.proceed(request);
    }
}
