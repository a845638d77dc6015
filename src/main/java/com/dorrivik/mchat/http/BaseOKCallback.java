/*
 * Runs an OkHttp call and delivers the result to a string listener on the UI thread of the
 * Activity given at construction. Transport failures, non-success HTTP codes, unreadable bodies
 * and parse errors all end in onFailure with one fixed network message. When the body carries code
 * "0000" and the success flag, its "msg" field is passed to onSuccess.
 */
package com.dorrivik.mchat.http;

import android.app.Activity;
import android.content.Context;

import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.utils.GsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseOKCallback {

    private Call mCall;
    private Activity activity;

    public BaseOKCallback(Context context, Call call) {
        // The context must be an Activity, because results are posted through runOnUiThread.
        this.activity = (Activity) context;
        this.mCall = call;
    }

    public void handleResponse(final ResponseListener listener) {
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the listener call is moved to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure("网络异常，请稍后再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                try {
                    // The body is read only for a successful HTTP code and closed in every case. A
                    // null `body` then stands for both a bad status and a failed read.
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                final String json = body;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            try {
                                HttpBaseBean bean = GsonUtil.getInstance().fromJson(json, HttpBaseBean.class);
                                // On success the raw JSON is parsed a second time so that the
                                // "msg" field can be passed as a plain string; optString gives an
                                // empty string when the field is absent.
                                if ("0000".equals(bean.code) && bean.success) {
                                    JSONObject object = new JSONObject(json);
                                    listener.onSuccess(object.optString("msg"));
                                } else {
                                    listener.onFailure(bean.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailure("网络异常，请稍后再试");
                            }
                        } else {
                            listener.onFailure("网络异常，请稍后再试");
                        }
                    }
                });
            }
        });
    }

    public interface ResponseListener {
        void onSuccess(String json);

        void onFailure(String msg);
    }

}
