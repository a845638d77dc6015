/*
 * Builds the Retrofit service used for the app's HTTP API. getBaseUrl picks the server root, and
 * getClientInstance makes an OkHttp client with fixed timeouts and a chain of header, token,
 * logging and cookie interceptors. getInstance joins these into an IRetrofitServer whose callbacks
 * run on the main thread. The shared Retrofit.Builder is created once, but every getInstance call
 * attaches a new client for the given Context and replaces the stored service.
 */
package com.dorrivik.mchat.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.mchat.http.interceptor.CookiesAddInterceptor;
import com.dorrivik.mchat.http.interceptor.CookiesSaveInterceptor;
import com.dorrivik.mchat.http.interceptor.HeaderInterceptor;
import com.dorrivik.mchat.http.interceptor.LoggingInterceptor;
import com.dorrivik.mchat.http.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂类
 */
public class RetrofitFactory {

    /**
     * 接口地址切换，取值对应 getBaseUrl 中的 case
     */
    private static final int urlSwitch = 1;

    private static final String BASE_URL_PATH = "/card/api/";

    private static Retrofit.Builder builder;
    private static IRetrofitServer retrofitServer;

    private RetrofitFactory() {
    }

    public static String getBaseUrl() {
        // A server on this machine (its stand-in), when the setting names one.
        String local = System.getProperty("mchat.card.url");
        // A non-null mchat.card.url system property wins over the switch below and is returned
        // unchanged.
        if (local != null) {
            return local;
        }
        String baseParent = "";
        // With urlSwitch fixed at 1, the second case is taken. A value outside 0 to 2 would return
        // the empty string.
        switch (urlSwitch) {
            case 0:
                baseParent = "http://dev.devhost.example/card/api/";
                break;
            case 1:
                baseParent = "https://www.cardapp.example/card/api/";
                break;
            case 2:
                //测试地址
                baseParent = "http://203.0.113.10:8095/card/api/";
                break;
        }
        return baseParent;
    }

    public static IRetrofitServer getInstance(Context context) {
        // The double null check only guards creating and configuring the builder the first time.
        if (retrofitServer == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitServer == null) {
                    builder = new Retrofit.Builder();
                    builder.baseUrl(getBaseUrl());
                    builder.addConverterFactory(GsonConverterFactory.create());
                    // Posting through a main-looper Handler makes Retrofit deliver callbacks on
                    // the UI thread.
                    builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
                }
            }
        }
        // This runs on every call, not just the first. Each call builds a new client from this
        // context and creates a fresh service, which becomes the stored one.
        synchronized (RetrofitFactory.class) {
            builder.client(getClientInstance(context));
            retrofitServer = builder.build().create(IRetrofitServer.class);
            return retrofitServer;
        }
    }



    public static OkHttpClient getClientInstance(Context context) {
        // Each timeout is 5000 ms. OkHttp runs application interceptors in the order they are
        // added, so headers and token act before logging and cookies on outgoing requests.
        // Responses pass back through them in reverse order.
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                // 连接超时
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                // 读取超时
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                // 写入超时
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                // 头部参数拦截器
                .addInterceptor(new HeaderInterceptor(context))
                // token 拦截器
                .addInterceptor(new TokenInterceptor(context))
                // 打印日志拦截器
                .addInterceptor(new LoggingInterceptor())
                // Cookies 添加
                .addInterceptor(new CookiesAddInterceptor(context))
                // Cookies 保存本地
                .addInterceptor(new CookiesSaveInterceptor(context))
                .build();


        return httpClient;
    }


}
