/*
 * Fetches the latest version information from the getVersionCode endpoint and passes the
 * VersionBean to the listener given at construction. The request takes no parameters, and a null
 * payload is reported as a failure.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class UpdateVersionModel implements IBaseModel {

    private OnGetUpdateVersionListener onGetUpdateVersionListener;
    public UpdateVersionModel(OnGetUpdateVersionListener onGetUpdateVersionListener){
        this.onGetUpdateVersionListener=onGetUpdateVersionListener;
    }

    /**
     * Only a Context is needed, because the endpoint sends no parameters and any comparison with
     * the installed version is left to the listener.
     */
    public void getVersionCode(Context context){
        Call<HttpBaseBean<VersionBean>> call= RetrofitFactory.getInstance(context).getVersionCode();
        BaseCallback<VersionBean> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                // A success with no body is treated like a network error and reported with a fixed
                // retry message, so onGetUpdateVersionSuccess never receives null.
                if (versionBean!=null){
                    onGetUpdateVersionListener.onGetUpdateVersionSuccess(versionBean);
                }else {
                    onGetUpdateVersionListener.onGetUpdateVersionFailed("网络异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetUpdateVersionListener.onGetUpdateVersionFailed(msg);
            }
        });
    }


    /**
     * Implemented by the caller that decides whether to prompt for an update, and both methods may
     * fire for the same kind of failure.
     */
    public interface OnGetUpdateVersionListener{
        void onGetUpdateVersionSuccess(VersionBean versionBean);
        void onGetUpdateVersionFailed(String msg);
    }
}
