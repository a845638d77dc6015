package com.dorrivik.mchat.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivik.mchat.utils.UserUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the card login's token (UserUtils.getUserToken, saved at login as "user_token") in the
 * "token" header, while one is saved.
 */
public class TokenInterceptor implements Interceptor {
    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserUtils.getUserToken(context);
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
