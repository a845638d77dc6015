/*
 * Sends the dealFriendShip request for a target user with accept and verify values, then reports a
 * fixed success text or the failure message to the listener passed to the constructor. The
 * server's payload is ignored, and only whether the call succeeded matters.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class SingleSendCardModel implements IBaseModel {

    private OnSingleSendCardListener onSingleSendCardListener;

    public SingleSendCardModel(OnSingleSendCardListener onSingleSendCardListener){
        this.onSingleSendCardListener=onSingleSendCardListener;
    }

    /**
     * accept and verify are strings passed straight to RequestMapUtils.getDealFriendShipParams, so
     * their format is decided there and by the server.
     */
    public void dealFriendShip(Context context,String toUid,String accept,String verify){
        Call<HttpBaseBean<Object>> call= RetrofitFactory.getInstance(context).
                dealFriendShip(RequestMapUtils.getDealFriendShipParams(toUid,accept,verify));
        BaseCallback<Object> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Any success, whatever the returned Object holds, is turned into the same fixed
                // success text for the listener.
                onSingleSendCardListener.onSendCardSuccess("发送成功");
            }

            @Override
            public void onFailure(String msg) {
                onSingleSendCardListener.onSendCardFailed(msg);
            }
        });
    }

    public interface OnSingleSendCardListener{
        void onSendCardSuccess(String msg);
        void onSendCardFailed(String msg);
    }
}
