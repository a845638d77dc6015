/*
 * Asks the server for a check code of the given type and reports the result to a listener. The
 * payload arrives as a plain Object and is turned into text before it reaches onCheckCodeSuccess.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class CheckCodeModel implements IBaseModel {
    private OnCheckCodeListener onCheckCodeListener;

    public CheckCodeModel(OnCheckCodeListener onCheckCodeListener) {
        this.onCheckCodeListener = onCheckCodeListener;
    }

    public void getCheckCode(Context context, int type) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).getCheckCode(type);

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object s) {
                // A null payload is passed on as null instead of calling toString on it; any other
                // value is forwarded in its string form.
                onCheckCodeListener.onCheckCodeSuccess(s == null ? null : s.toString());
            }

            @Override
            public void onFailure(String msg) {
                onCheckCodeListener.onCheckCodeFailed(msg);
            }
        });

    }

    public interface OnCheckCodeListener {

        void onCheckCodeSuccess(String codeUid);

        void onCheckCodeFailed(String msg);
    }
}
