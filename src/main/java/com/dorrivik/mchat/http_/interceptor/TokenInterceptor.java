package com.dorrivik.mchat.http_.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivik.mchat.util_.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the wealth login's token (saved by SPUtils.putLogin as "token") in the "token" header,
 * while one is saved. The form fields carry it too (AjaxParams).
 */
public class TokenInterceptor implements Interceptor {
    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPUtils.getString(context, "token");
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
