/*
 * Submits an application with a title and a business image and reports the result to the listener
 * passed to the constructor. getYellowPageApply builds the request map from both values and sends
 * it through the service from RetrofitFactory.getInstance. BaseCallback then calls back with
 * either a fixed success message or the failure message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class PostYellowCardModel implements IBaseModel {
    private PostYellowCardListener postYellowCardListener;

    public PostYellowCardModel(PostYellowCardListener postYellowCardListener) {

        this.postYellowCardListener = postYellowCardListener;

    }

    public void getYellowPageApply(Context context,String titl, String businessImage) {

        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).getYellowPageApply(RequestMapUtils.postYellowPageApply(titl, businessImage));
        // BaseCallback and its listener are used without a type argument here, so onSuccess
        // receives a plain Object, and that body is not read.
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {

                postYellowCardListener.onPostHomeYellowCardSuccess("提交审核成功");

            }

            @Override
            public void onFailure(String msg) {

                postYellowCardListener.onPostHomeYellowCardFailed(msg);

            }
        });

    }


    public interface PostYellowCardListener {

        void onPostHomeYellowCardSuccess(String msg);

        void onPostHomeYellowCardFailed(String msg);

    }
}
