/*
 * Sends a status-change request for one card and tells the listener given at construction whether
 * it worked. The server payload is ignored: success sends a fixed message, and failure passes on
 * the message from BaseCallback.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class ChangeStatusModel implements IBaseModel {

    private OnChangeStatuslistener onChangeStatuslistener;

    public ChangeStatusModel(OnChangeStatuslistener onChangeStatuslistener) {
        this.onChangeStatuslistener = onChangeStatuslistener;
    }

    public void changeStatus(Context context, int cardId) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).changeStatus(cardId);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                onChangeStatuslistener.onChangeStatusSuccess("更改成功");
            }

            @Override
            public void onFailure(String msg) {
                onChangeStatuslistener.onChangeStatusFailed(msg);

            }
        });

    }

    /**
     * Receives the result of changeStatus, either a fixed confirmation text or the failure text,
     * never server data.
     */
    public interface OnChangeStatuslistener {
        void onChangeStatusSuccess(String message);

        void onChangeStatusFailed(String msg);

    }
}
