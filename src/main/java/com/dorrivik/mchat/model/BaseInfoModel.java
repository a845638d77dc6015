/*
 * Loads the base-info record through the http package's RetrofitFactory. BaseCallback hands it, or
 * the failure text, to the OnBaseInfoListener given at construction.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class BaseInfoModel implements IBaseModel {

    private OnBaseInfoListener onBaseInfoListener;

    public BaseInfoModel(OnBaseInfoListener onBaseInfoListener) {
       this.onBaseInfoListener=onBaseInfoListener;
    }

    public void getBaseInfoList(Context context) {
        Call<HttpBaseBean<BaseInfoBean>> baseInfo = RetrofitFactory.getInstance(context).getBaseInfo();
        new BaseCallback<BaseInfoBean>(baseInfo)
                .handleResponse(new BaseCallback.ResponseListener<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean baseInfoBean) {
                        // The bean is passed on as received.
                        onBaseInfoListener.onGetBaseInfoSuccess(baseInfoBean);
                    }
                    @Override
                    public void onFailure(String msg) {
                        onBaseInfoListener.onGetBaseInfoFailed(msg);
                    }
                });

    }

    /**
     * Implemented by the caller to receive the base-info bean or an error text.
     */
    public interface OnBaseInfoListener {
        void onGetBaseInfoSuccess(BaseInfoBean baseInfoBean);

        void onGetBaseInfoFailed(String msg);
    }

}
