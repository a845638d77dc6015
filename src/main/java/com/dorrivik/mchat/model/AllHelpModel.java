/*
 * Loads help entries of a given type through the http package's RetrofitFactory. BaseCallback
 * hands the list or the failure text to the OnGetAllHelpListener given at construction.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class AllHelpModel implements IBaseModel {

    private OnGetAllHelpListener onGetAllHelpListener;

    public AllHelpModel(OnGetAllHelpListener mOnGetAllHelpListener) {
        this.onGetAllHelpListener=mOnGetAllHelpListener;
    }

    /**
     * type is passed through unchanged as the request's argument.
     */
    public void getAllHelp(Context context, int type) {
        Call<HttpBaseBean<List<AllHelpBean>>> baseInfo = RetrofitFactory.getInstance(context).getAllHelp(type);
        new BaseCallback<List<AllHelpBean>>(baseInfo)
                .handleResponse(new BaseCallback.ResponseListener<List<AllHelpBean>>() {
                    @Override
                    public void onSuccess(List<AllHelpBean> allHelpBeanList) {
                        // A null list becomes a failure with a fixed message; any non-null list,
                        // even an empty one, is reported as success.
                        if (allHelpBeanList != null && allHelpBeanList.size() >= 0) {
                            onGetAllHelpListener.onAllHelpSuccess(allHelpBeanList);
                        } else {
                            onGetAllHelpListener.onAllHelpFailed("获取帮助失败");
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        onGetAllHelpListener.onAllHelpFailed(msg);
                    }
                });

    }

    /**
     * Implemented by the caller to receive the help list or an error text.
     */
    public interface OnGetAllHelpListener {
        void onAllHelpSuccess(List<AllHelpBean> allHelpBeanList);

        void onAllHelpFailed(String msg);
    }

}
