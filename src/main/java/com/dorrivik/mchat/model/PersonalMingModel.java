/*
 * Loads a list of PersonalMingBean entries for a given data type and hands the result to the
 * listener given at construction. The request is chosen only by dataType, and BaseCallback routes
 * the response into one of two listener methods. The list goes to the success method, and a
 * message goes to the failure method when the list is null or the request fails.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class PersonalMingModel implements IBaseModel {
     private OnpersonalMingListener onpersonalMingListener;

    public PersonalMingModel(OnpersonalMingListener onpersonalMingListener) {
        this.onpersonalMingListener = onpersonalMingListener;
    }

    public void getPersonalMingModleList(Context context, int dataType) {
        Call<HttpBaseBean<List<PersonalMingBean>>> getSearchModleList = RetrofitFactory.getInstance(context).personalMing(dataType);
        new BaseCallback<List<PersonalMingBean>>(getSearchModleList).handleResponse(new BaseCallback.ResponseListener<List<PersonalMingBean>>() {
            @Override
            public void onSuccess(List<PersonalMingBean> bean) {
                // Only a null list is turned into a failure here; an empty list is still passed to
                // the success callback.
                if (bean!=null&&bean.size()>=0){
                    onpersonalMingListener.onGetPersonalMingModleListSuccess(bean);
                }else {
                    onpersonalMingListener.onGetPersonalMingModleListFailed("获取模板失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                onpersonalMingListener.onGetPersonalMingModleListFailed(msg);
            }
        });
    }


    public interface OnpersonalMingListener{

        void onGetPersonalMingModleListSuccess(List<PersonalMingBean> bean);
        void onGetPersonalMingModleListFailed(String msg);

    }
}
