/*
 * Calls the updateMing endpoint with a numeric id and tells the OnUpdateMingListener from the
 * constructor whether it succeeded. Unlike most models here, the id goes to RetrofitFactory
 * directly rather than through a RequestMapUtils parameter builder.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class UpdateDateModel implements IBaseModel {
    private OnUpdateMingListener onUpdateMingListener;
    public UpdateDateModel(OnUpdateMingListener onUpdateMingListener){
        this.onUpdateMingListener=onUpdateMingListener;

    }

    /**
     * id is passed as a plain int argument to updateMing, so its meaning and range are settled by
     * that endpoint.
     */
    public void getUpdateMing(Context context, int id) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).
                updateMing(id);
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object msg) {
                // The success payload, named msg here, is unused, and the listener always receives
                // a fixed text.
                onUpdateMingListener.onGetUpdateMingSuccess("更新成功");
            }

            @Override
            public void onFailure(String msg) {
                onUpdateMingListener.onGetUpdatemingFailed(msg);
            }
        });
    }

        public interface OnUpdateMingListener {
            void onGetUpdateMingSuccess(String msg);

            void onGetUpdatemingFailed(String msg);

        }
}
