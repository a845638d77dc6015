/*
 * Builds the IRetrofitServer service. A shared static Retrofit.Builder is set up once with a Gson
 * converter and a main-looper callback executor. Each getInstance call then gives it a base URL
 * and a new OkHttpClient and creates a fresh service. The base URL comes from a system property
 * when one is set, otherwise from urlSwitch. The builder and service are static and shared by all
 * callers, so the reconfigure-and-build step runs under the class lock.
 */
package com.dorrivik.mchat.http_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.mchat.http_.interceptor.HeaderInterceptor;
import com.dorrivik.mchat.http_.interceptor.LoggingInterceptor;
import com.dorrivik.mchat.http_.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static Retrofit.Builder builder;
    /**
     * Holds the most recently created service; while it is null, the next call also does the
     * one-time builder setup.
     */
    private static IRetrofitServer retrofitServer;
    private static final String BASE_URL_PATH = "mock/13/";

    /**
     * Picks the host getBaseUrl returns: 0 and 1 each map to a fixed host, and any other value
     * leaves the base URL empty.
     */
    private static int urlSwitch = 1;

    private RetrofitFactory() {
    }


    /**
     * 根据 urlSwitch 选择服务器地址
     * @return
     */
    private static String getBaseUrl() {
        // A server on this machine (its stand-in), when the setting names one.
        String local = System.getProperty("mchat.wealth.url");
        // A non-null property value is returned as is, so urlSwitch is then ignored.
        if (local != null) {
            return local;
        }
        String baseParent = "";
        switch (urlSwitch) {
            case 0:
                baseParent = "http://203.0.113.1:8085/";
                break;
            case 1:
                baseParent = "http://203.0.113.2:8085";
                break;
        }
        return baseParent;
    }

    /**
     * Every service created through here sends form-urlencoded as the content type, which is
     * handed to HeaderInterceptor.
     */
    public static IRetrofitServer getInstance(Context context){
        String contentType = "application/x-www-form-urlencoded";
        return mGetInstance(context, contentType);
    }

    /**
     * 创建接口服务，Builder 只初始化一次，每次调用重新生成服务
     *
     * @param context
     * @param contentType
     * @return
     */
    private static IRetrofitServer mGetInstance(Context context, String contentType) {
        // Double-checked locking: only a caller that finds retrofitServer still null, inside the
        // lock, creates the builder and sets the converter and executor.
        if (retrofitServer == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitServer == null) {
                    builder = new Retrofit.Builder();
                    //指定Gson为解析器，解析json数据
                    builder.addConverterFactory(GsonConverterFactory.create());
                    // Retrofit posts enqueued-call callbacks through a Handler on the main looper,
                    // so response handlers can touch views directly.
                    builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);


                }
            }
        }

        // The builder is shared and mutable, so setting baseUrl and client and then building stays
        // under the lock. Without it, two threads could build a service with each other's URL or
        // client.
        synchronized (RetrofitFactory.class) {
            builder.baseUrl(getBaseUrl());
            builder.client(getClientInstance(context, contentType));
            Retrofit retrofit = builder.build();

            retrofitServer = retrofit.create(IRetrofitServer.class);
            return retrofitServer;
        }
    }


    /**
     * 创建带请求头、token和日志拦截器的OkHttpClient
     * @param context
     * @param contentType
     * @return
     */
    private static OkHttpClient getClientInstance(Context context, String contentType) {
        // Each call builds a new client with 10-second connect, read and write timeouts.
        // Interceptors run in the order added, so LoggingInterceptor sees the request after the
        // header and token interceptors have handled it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .addInterceptor(new HeaderInterceptor(context, contentType))
                .addInterceptor(new TokenInterceptor(context))
                .addInterceptor(new LoggingInterceptor())
                .build();
        return client;
    }


}
