/*
 * Deletes one yellow-page entry by id and tells a DeleteCardListener whether it worked. The server
 * reply is not read: success produces a fixed message, and failure forwards the text supplied by
 * BaseCallback.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

/***
 * Description:删除黄页
 */
public class DeleteCardModel implements IBaseModel {
    private DeleteCardListener deleteCardListener;

    public DeleteCardModel(DeleteCardListener deleteCardListener) {
        this.deleteCardListener = deleteCardListener;
    }

    /**
     * id is passed straight to the delete request. The listener must be non-null, since both
     * callbacks call it without a check.
     */
    public void getDeleteCard(Context context, int id) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteYellowPage(id);

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                deleteCardListener.onGetDeleteCardSuccess("删除黄页成功");

            }

            @Override
            public void onFailure(String msg) {
                deleteCardListener.onGetDeleteCardFailed(msg);

            }
        });

    }

    public interface DeleteCardListener {
        void onGetDeleteCardSuccess(String s);

        void onGetDeleteCardFailed(String msg);
    }
}
