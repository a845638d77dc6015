package com.dorrivik.mchat.http_.interceptor;

/**
 * The same request/response log as the card API's.
 */
public class LoggingInterceptor extends com.dorrivik.mchat.http.interceptor.LoggingInterceptor {
}
