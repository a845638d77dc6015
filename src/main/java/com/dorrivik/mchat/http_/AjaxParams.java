package com.dorrivik.mchat.http_;

import android.content.Context;

import com.dorrivik.mchat.util_.SPUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The form fields of one wealth API request, as the text parts of a multipart body (the
 * methods' @PartMap). It starts with the session of the wealth login, "uid" and "token" ("" when
 * logged out), so no request goes out without them and no part map is empty; a put with the
 * same key replaces them.
 */
public class AjaxParams {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private final Map<String, RequestBody> urlParams = new LinkedHashMap<>();

    public AjaxParams(Context context) {
        put("uid", SPUtils.getString(context, "uid"));
        put("token", SPUtils.getString(context, "token"));
    }

    /**
     * The value is sent as its String.valueOf text; a null value is left out.
     */
    public void put(String key, Object value) {
        if (value != null) {
            urlParams.put(key, RequestBody.create(TEXT, String.valueOf(value)));
        }
    }

    public Map<String, RequestBody> getUrlParams() {
        return urlParams;
    }
}
