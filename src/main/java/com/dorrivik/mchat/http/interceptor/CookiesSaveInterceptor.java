/*
 * OkHttp interceptor that runs after each response comes back and stores its Set-Cookie values
 * under a path key and under the host, through UserUtils. CookiesAddInterceptor reads them back on
 * later requests.
 */
package com.dorrivik.mchat.http.interceptor;

import android.content.Context;

import com.dorrivik.mchat.utils.UserUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the first "Set-Cookie" of a response under its URL (without query) and its host, for
 * CookiesAddInterceptor to send back.
 */
public class CookiesSaveInterceptor implements Interceptor {
    private final Context context;

    public CookiesSaveInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Must proceed first: the Set-Cookie headers exist only on the response.
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // With no Set-Cookie, nothing is saved, so an earlier stored cookie stays in use.
        if (!cookies.isEmpty()) {
            HttpUrl url = chain.request().url();
            UserUtils.saveCookie(context, key(url), url.host(), cookies);
        }
        return response;
    }

    /**
     * Package-private so CookiesAddInterceptor builds the same key. The port is always written,
     * even the default one, and encodedPath leaves out the query.
     */
    static String key(HttpUrl url) {
        return url.scheme() + "://" + url.host() + ":" + url.port() + url.encodedPath();
    }
}
