/*
 * Fetches home page info for a view and passes on either the BaseInfoBean or an error message. The
 * model receives this presenter at construction and calls the two public result methods by name.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.model.HomePagerModel;
import com.dorrivik.mchat.view.IHomePageView;

public class HomePagePresenter implements IBasePresenter<IHomePageView> {
    private IHomePageView mView;
    private HomePagerModel mModel;

    public HomePagePresenter(IHomePageView view){
        attachView(view);
        mModel =new HomePagerModel(this);
    }

    /**
     *获取主页信息
     * @param context
     */
    public void getHomePager(Context context){
        // Only the context is sent and no user id is passed from here, so the model decides which
        // home page is loaded.
        mModel.getHomePage(context);
    }

    public void onGetHomePageSuccess(BaseInfoBean homePageInfoBeen){
        if (mView != null) mView.onGetHomePageSuccess(homePageInfoBeen);
    }


    public void onGetHomePageFailed(String msg){
        if (mView != null) mView.onGetHomePageFailed(msg);
    }


    @Override
    public void attachView(IHomePageView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Both result methods check mView first, so neither reports back after this.
        mView = null;
    }
}
