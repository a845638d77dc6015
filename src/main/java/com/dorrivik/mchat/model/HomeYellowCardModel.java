/*
 * Fetches the user's yellow-card data with a request that takes no parameters and delivers it to a
 * listener given at construction. A null bean on the success path becomes a failure with a fixed
 * message. Because of that, onGetHomeYellowCardSuccess only receives non-null data, and both
 * request errors and empty replies end in onGetHomeYellowCardFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class HomeYellowCardModel implements IBaseModel {

    /**
     * Set once in the constructor. Every outcome of getHomeYellowCard is reported to it, so it
     * must be non-null before a response comes back.
     */
    private HomeYellowCardListener homeYellowCardListener;

    public HomeYellowCardModel(HomeYellowCardListener homeYellowCardListener) {
        this.homeYellowCardListener = homeYellowCardListener;
    }

    public void getHomeYellowCard(Context context) {
        Call<HttpBaseBean<MyYellowCardBean>> call = RetrofitFactory.getInstance(context)
                .getHomeYellowCard();
        BaseCallback<MyYellowCardBean> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<MyYellowCardBean>() {
            @Override
            public void onSuccess(MyYellowCardBean myYellowCardBean) {
                if (myYellowCardBean != null) {
                    homeYellowCardListener.onGetHomeYellowCardSuccess(myYellowCardBean);
                } else {
                    homeYellowCardListener.onGetHomeYellowCardFailed("获取我的黄页失败");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                homeYellowCardListener.onGetHomeYellowCardFailed(eMsg);
            }
        });
    }

    /**
     * The callback contract for getHomeYellowCard. The failure method receives either
     * BaseCallback's error text or the fixed message used for a null reply.
     */
    public interface HomeYellowCardListener {

        void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean);

        void onGetHomeYellowCardFailed(String eMsg);
    }
}
