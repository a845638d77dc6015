/*
 * Posts a new collection entry built from content text and a friend uid, and reports the outcome
 * to a CollectionListener. RequestMapUtils turns the two strings into the request parameters.
 * BaseCallback then routes the result to either a fixed success message or the failure text.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class CollectionModle implements IBaseModel {

    private CollectionListener collectionListener;

    public CollectionModle(CollectionListener collectionListener) {
        this.collectionListener = collectionListener;
    }

    public void postCollection(Context context, String content, String friendUid) {
        Call<HttpBaseBean<Object>> call =
                RetrofitFactory.getInstance(context).postCollection(RequestMapUtils.postCollection(content,friendUid));
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
           collectionListener.onSuccessListeneer("收藏成功");
            }

            @Override
            public void onFailure(String msg) {
                collectionListener.onFailedListener(msg);
            }
        });

    }

    /**
     * Implemented by the caller; onSuccessListeneer receives only the fixed confirmation text,
     * never data from the server.
     */
    public interface CollectionListener {
        void onSuccessListeneer(String s);

        void onFailedListener(String msg);
    }
}
