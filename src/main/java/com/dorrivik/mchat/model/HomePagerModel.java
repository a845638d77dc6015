/*
 * Fetches the home page's base info with a request that takes no parameters and passes the result
 * to the presenter. A null body on the success path becomes a failure with a fixed message, so
 * onGetHomePageSuccess only ever receives a non-null BaseInfoBean.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.HomePagePresenter;

import retrofit2.Call;

public class HomePagerModel extends BaseModel<HomePagePresenter> {

    public HomePagerModel(HomePagePresenter mPresenter) {
        super(mPresenter);
    }

    public void getHomePage(Context context) {
        Call<HttpBaseBean<BaseInfoBean>> call = RetrofitFactory.getInstance(context)
                .getBaseInfo();
        BaseCallback<BaseInfoBean> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean bean) {
                // A null bean can still arrive through onSuccess, so it is turned into a failure
                // here rather than handed on.
                if (bean != null) {
                    mPresenter.onGetHomePageSuccess(bean);
                } else {
                    mPresenter.onGetHomePageFailed("获取个人信息失败");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGetHomePageFailed(eMsg);
            }
        });
    }
}
