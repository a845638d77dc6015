/*
 * Loads the industry entries under one parent id and reports them to a listener supplied at
 * construction. Unlike the presenter-based models, it implements IBaseModel directly and declares
 * its own callback interface for the caller to implement.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class YellowCardCityModel implements IBaseModel {

    /**
     * This listener receives every outcome. It is set only in the constructor.
     */
    private YellowCardCityListener yellowCardCityListener;

    public interface YellowCardCityListener {
        void onGetYellowCardCitySuccess(List<IndustryBean> industryBeans);

        void onGetYellowCardCityFailed(String msg);
    }

    public YellowCardCityModel(YellowCardCityListener yellowCardCityListener) {
        this.yellowCardCityListener = yellowCardCityListener;
    }

    /**
     * parentId is forwarded unchanged to getIndustryCity. Results and errors come back only
     * through the listener.
     */
    public void getyellowCardCounty(Context context, int parentId) {
        Call<HttpBaseBean<List<IndustryBean>>> call = RetrofitFactory.getInstance(context).getIndustryCity(parentId);
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<List<IndustryBean>>() {

            @Override
            public void onSuccess(List<IndustryBean> data) {
                // Only a null list reports failure. The size check holds for every list, so an
                // empty list is delivered as a success.
                if (data != null && data.size() >= 0) {
                    yellowCardCityListener.onGetYellowCardCitySuccess(data);
                } else {
                    yellowCardCityListener.onGetYellowCardCityFailed("获取行业失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                yellowCardCityListener.onGetYellowCardCityFailed(msg);
            }
        });
    }

}
