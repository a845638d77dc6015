/*
 * OkHttp interceptor that writes two debug lines per call, one before sending and one after
 * receiving, with the elapsed time measured between them. It returns the original response
 * untouched.
 */
package com.dorrivik.mchat.http.interceptor;

import com.dorrivik.mchat.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, JSON body) and its response (code, time, body) without
 * consuming the response body.
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * 64 KiB cap on how much of a response body is copied for the log line.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        // Only bodies whose media subtype is json are copied; for others, just the method and URL
        // are logged.
        if (request.body() != null && request.body().contentType() != null
                && "json".equals(request.body().contentType().subtype())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(' ').append(buffer.readUtf8());
        }
        LogUtils.d(sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to whole milliseconds, e.g. 250,000,000 ns gives 250 ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        // peekBody copies up to the cap without consuming the body, so the caller still reads it
        // in full; longer bodies are cut short in the log.
        LogUtils.d("<-- " + response.code() + ' ' + request.url() + " (" + ms + " ms) "
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
