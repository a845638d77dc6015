/*
 * Wraps a Retrofit call whose body is an HttpBaseBean and reduces every outcome to one listener
 * call. onSuccess gets the bean's data; onFailure gets a message, either the server's or a fixed
 * network error text.
 */
package com.dorrivik.mchat.http;

import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseCallback<T> {
    private Call<HttpBaseBean<T>> mCall;

    public BaseCallback(Call call) {
        this.mCall = call;
    }

    public void handleResponse(final ResponseListener listener) {
        mCall.enqueue(new Callback<HttpBaseBean<T>>() {
            @Override
            public void onResponse(Call<HttpBaseBean<T>> call, Response<HttpBaseBean<T>> response) {
                // Success needs all of these: an HTTP success, no error body, code "0000" and the
                // success flag. Otherwise the server's msg is passed, or info when msg is null.
                if (response.isSuccessful() && response.errorBody() == null) {
                    if ("0000".equals(response.body().code) && response.body().success) {
                        listener.onSuccess(response.body().getData());
                    } else {
                        if (response.body().getMsg() != null) {
                            listener.onFailure(response.body().getMsg());
                        } else {
                            listener.onFailure(response.body().getInfo());
                        }
                    }
                } else {
                    listener.onFailure("网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<HttpBaseBean<T>> call, Throwable t) {
                listener.onFailure("网络异常，请稍后再试");
            }
        });
    }

    public interface ResponseListener<T> {
        void onSuccess(T response);

        void onFailure(String msg);
    }

}
