/*
 * OkHttp interceptor that runs before each request goes out and adds the cookie stored for that
 * request. It shares its storage key with CookiesSaveInterceptor.key, so both sides agree on which
 * entry to look up.
 */
package com.dorrivik.mchat.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivik.mchat.utils.UserUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookie that CookiesSaveInterceptor kept for this URL (or else for its host) in the
 * "Cookie" header.
 */
public class CookiesAddInterceptor implements Interceptor {
    private final Context context;

    public CookiesAddInterceptor(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived client does not
        // hold a screen alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String cookie = UserUtils.getCookie(context, CookiesSaveInterceptor.key(url), url.host());
        if (!TextUtils.isEmpty(cookie)) {
            // header() replaces any Cookie header already on the request rather than adding a
            // second one.
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
