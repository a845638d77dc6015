/*
 * Loads the top-level industry list with no parameters and reports it to a listener given at
 * construction. It implements IBaseModel directly and declares its own callback interface.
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

public class YellowCardModel implements IBaseModel {

    private YellowCardListener yellowCardListener;

    public interface YellowCardListener {
        void onGetYellowCardSuccess(List<IndustryBean> industryBeans);

        void onGetYellowCardFailed(String msg);
    }

    public YellowCardModel(YellowCardListener yellowCardListener) {
        this.yellowCardListener = yellowCardListener;
    }

    /**
     * Requests getIndustry. The list or an error message reaches the caller only through the
     * listener.
     */
    public void getyellowCard(Context context) {
        Call<HttpBaseBean<List<IndustryBean>>> call = RetrofitFactory.getInstance(context).getIndustry();
        new BaseCallback(call).handleResponse(new BaseCallback.ResponseListener<List<IndustryBean>>() {

            @Override
            public void onSuccess(List<IndustryBean> data) {
                // A null list reports a fixed failure message. Because size() >= 0 is true for any
                // list, an empty list still counts as a success.
                if (data != null && data.size() >= 0) {
                    yellowCardListener.onGetYellowCardSuccess(data);
                } else {
                    yellowCardListener.onGetYellowCardFailed("获取行业失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                yellowCardListener.onGetYellowCardFailed(msg);
            }
        });
    }

}
