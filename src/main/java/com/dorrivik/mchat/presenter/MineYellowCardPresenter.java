/*
 * Loads a MyYellowCardBean through HomeYellowCardModel and relays it to the view.
 * getHomeYellowCard starts the request, and the HomeYellowCardListener callbacks implemented here
 * become the view's onGetMineYellowSuccess or onGetMineYellowFailed. The constructor sets the view
 * before creating the model with this presenter as its listener.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.model.HomeYellowCardModel;
import com.dorrivik.mchat.view.IMineYellowView;

public class MineYellowCardPresenter implements IBasePresenter<IMineYellowView>,
        HomeYellowCardModel.HomeYellowCardListener{
    private IMineYellowView mView;
    private HomeYellowCardModel mModel;

    public MineYellowCardPresenter(IMineYellowView view){
        attachView(view);
        mModel = new HomeYellowCardModel(this);
    }
    public void getHomeYellowCard(Context context){
        mModel.getHomeYellowCard(context);
    }



    @Override
    public void attachView(IMineYellowView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
         this.mView = null;
    }

    /**
     * Forwards only while mView is set, so results that arrive after detachView are dropped.
     */
    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        if (mView != null) mView.onGetMineYellowSuccess(myYellowCardBean);
    }

    /**
     * Failures reach the view as onGetMineYellowFailed with the message unchanged; after
     * detachView nothing is delivered.
     */
    @Override
    public void onGetHomeYellowCardFailed(String msg) {
        if (mView != null) mView.onGetMineYellowFailed(msg);

    }
}
