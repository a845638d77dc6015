/*
 * Wraps a Retrofit call so that the caller gets either the unwrapped data and server message or
 * one failure string, optionally behind a non-cancelable progress dialog. Both handleResponse
 * overloads go through one private method. That method may show the dialog, enqueues the call
 * asynchronously, then on any outcome calls the listener and dismisses the dialog. The dialog is
 * kept in a field shared by both callbacks.
 */
package com.dorrivik.mchat.http_;

import android.app.Activity;
import android.content.Context;

import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.util_.ActivityUtil;
import com.dorrivik.mchat.widget_.MyProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 基类Callback，主要处理公共的逻辑
 */
public class BaseCallback<T> {

    /**
     * Stored from the raw constructor argument; Retrofit allows a call to be enqueued once, so
     * each instance handles one request.
     */
    private Call<HttpBaseBean<T>> mCall;

    /**
     * 显示更为丰富的信息的回调
     */
    public interface ResponseListenerL<T> {
        void onSuccess(HttpBaseBean<T> result);

        void onFailure(String message);
    }

    /**
     * 封装成功回调后的 data 部分
     */
    public interface ResponseListener<T> {
        void onSuccess(T data, String msg);

        void onFailure(String message);
    }

    public BaseCallback(Call call) {
        mCall = call;
    }

    /**
     * Shows the progress dialog by default.
     */
    public void handleResponse(Context activity, ResponseListener listener) {
        handleResponsePrivate(activity, true, listener);
    }

    public void handleResponse(Context activity, boolean isShowDialog, ResponseListener listener) {
        handleResponsePrivate(activity, isShowDialog, listener);
    }
    MyProgressDialog progressDialog;
    private void handleResponsePrivate(Context activity, boolean isShowDialog, final ResponseListener listener) {
        if (isShowDialog) {
            progressDialog = new MyProgressDialog(activity);
            progressDialog.setCancelable(false);
            // The context is cast to Activity whenever a dialog is requested, so callers passing
            // true must supply an Activity.
            boolean isActivityLiving = ActivityUtil.isLiving((Activity) activity);
            if (!progressDialog.isShowing() && isActivityLiving) {
                progressDialog.showProgress();
            }
        }

        mCall.enqueue(new Callback<HttpBaseBean<T>>() {
            @Override
            public void onResponse(Call<HttpBaseBean<T>> call, Response<HttpBaseBean<T>> response) {
                // Success needs both a 2xx status and no error body. Then errorCode 0 goes to
                // onSuccess; for example, HTTP 200 with errorCode 3 goes to onFailure with the
                // server's message.
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body().errorCode == 0) {
                        listener.onSuccess(response.body().getData(), response.body().getErrorMsg());
                    } else {
                        listener.onFailure(response.body().getErrorMsg());
                    }
                } else {
                    // Non-2xx statuses get a fixed generic network-error message instead of the
                    // server text.
                    listener.onFailure("网络异常，请稍后再试");
                }

                // Dismissal runs after the listener returns, and nulling the field drops the
                // finished dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismissProgress();
                    progressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<HttpBaseBean<T>> call, Throwable t) {

                // Transport errors such as timeouts arrive here and get the same generic message
                // as HTTP errors.
                listener.onFailure("网络异常，请稍后再试");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismissProgress();
                    progressDialog = null;
                }
            }
        });
    }

}
