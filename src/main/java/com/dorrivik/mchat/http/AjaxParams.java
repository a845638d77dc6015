package com.dorrivik.mchat.http;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The fields of one card API request, sent by the IRetrofitServer methods as the JSON @Body.
 * Values keep their type (numbers, booleans, lists, arrays are written as JSON).
 */
public class AjaxParams {
    private final ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<>();

    /**
     * A null value is left out (the map cannot hold one).
     */
    public void put(String key, Object value) {
        if (value != null) {
            urlParams.put(key, value);
        }
    }

    public ConcurrentHashMap<String, Object> getUrlParams() {
        return urlParams;
    }

    @Override
    public String toString() {
        return "AjaxParams" + urlParams;
    }
}
