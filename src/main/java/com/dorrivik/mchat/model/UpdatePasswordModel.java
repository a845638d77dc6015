/*
 * Changes the account password by sending the old and new values through the updatePassword
 * endpoint, then reports a fixed success text or the failure message to the
 * OnUpdatePasswordListener. The server payload on success is ignored.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class UpdatePasswordModel implements IBaseModel {
    private OnUpdatePasswordListener onUpdatePasswordListener;

    public UpdatePasswordModel(OnUpdatePasswordListener onUpdatePasswordListener) {
        this.onUpdatePasswordListener = onUpdatePasswordListener;
    }

    /**
     * oldPw and newPw are passed to RequestMapUtils.postUpdatePassword as given, so checks such as
     * matching confirmation or minimum length must happen before this call.
     */
    public void getUpdatePassword(Context context, String oldPw, String newPw) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).
                updatePassword(RequestMapUtils.postUpdatePassword(oldPw, newPw));
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                onUpdatePasswordListener.onUpdatePasswordSuccess("修改密码成功");
            }

            @Override
            public void onFailure(String msg) {
                // Failure text comes from BaseCallback, so a wrong old password appears here only
                // if the server reports it as a failure.
                onUpdatePasswordListener.onUpdatePasswordFailed(msg);
            }
        });
    }

    public interface OnUpdatePasswordListener {
        void onUpdatePasswordSuccess(String msg);

        void onUpdatePasswordFailed(String msg);
    }
}
