package com.dorrivik.mchat.http_.interceptor;

import android.content.Context;

import com.dorrivik.mchat.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Headers every wealth API request carries: "Accept: application/json", "platform: android",
 * "appVersion", and the given Content-Type for a request whose body names none (a body's own
 * type, e.g. multipart, is what OkHttp sends).
 */
public class HeaderInterceptor implements Interceptor {
    private final String appVersion;
    private final String contentType;

    public HeaderInterceptor(Context context, String contentType) {
        appVersion = AppUtils.getAppVersionName(context);
        this.contentType = contentType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .header("Accept", "application/json")
                .header("platform", "android")
                .header("appVersion", appVersion == null ? "" : appVersion);
        RequestBody body = request.body();
        if (body != null && body.contentType() == null) {
            builder.header("Content-Type", contentType);
        }
        return chain.proceed(builder.build());
    }
}
