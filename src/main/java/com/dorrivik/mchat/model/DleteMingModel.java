/*
 * Deletes a personal card by card id and reports the result to an OnDeleteMingListener supplied at
 * construction. RetrofitFactory creates the call and BaseCallback decides which callback runs. On
 * success the server payload is dropped and a fixed message is sent.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class DleteMingModel implements IBaseModel {
    private OnDeleteMingListener onDeleteMingListener;

    public DleteMingModel(OnDeleteMingListener onDeleteMingListener) {
        this.onDeleteMingListener = onDeleteMingListener;
    }

    public void deleteModle(Context context, int cardId) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deletePersonalMing(cardId);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                onDeleteMingListener.onDeleteSuccess("删除成功");
            }

            @Override
            public void onFailure(String msg) {
                onDeleteMingListener.onDeleteFailed(msg);
            }
        });
    }

    /**
     * onDeleteSuccess always gets the same confirmation text, while onDeleteFailed gets the
     * message from BaseCallback.
     */
    public interface OnDeleteMingListener {
        void onDeleteSuccess(String message);

        void onDeleteFailed(String msg);
    }
}
