/*
 * Mediates between a personal-panel screen and three models: profile info requests go to
 * PersonalInfoModel, friendship requests to SingleSendCardModel and friend deletion to
 * PersonalPanelModel. Each model is built with this presenter as its callback target, and each
 * result method relays to the view. Every relay checks mView first, so once detachView runs, late
 * results are dropped instead of reaching a screen that is gone.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.model.PersonalInfoModel;
import com.dorrivik.mchat.model.PersonalPanelModel;
import com.dorrivik.mchat.model.SingleSendCardModel;
import com.dorrivik.mchat.view.IPersonalPanelView;

public class PersonalPanelPresenter implements IBasePresenter<IPersonalPanelView>, PersonalInfoModel.OnGetPersonalInfoListener, SingleSendCardModel.OnSingleSendCardListener {

    private IPersonalPanelView mView;
    private PersonalPanelModel mModel;
    private PersonalInfoModel personalInfoModel;
    private SingleSendCardModel singleSendCardModel;

    /**
     * The view is attached before the models are created, so mView is already set by the time any
     * model holds a reference to this presenter.
     */
    public PersonalPanelPresenter(IPersonalPanelView view) {
        attachView(view);
        mModel = new PersonalPanelModel(this);
        personalInfoModel = new PersonalInfoModel(this);
        singleSendCardModel = new SingleSendCardModel(this);
    }

    @Override
    public void attachView(IPersonalPanelView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    public void getPersonalInfo(Context context, String uid) {
        personalInfoModel.getPersonalInfo(context, uid);
    }

    @Override
    public void onGetPersonalInfoSuccess(PersonalPanelInfo panelInfo) {
        if (mView != null) mView.onGetPersonalInfoSuccess(panelInfo);
    }

    @Override
    public void onGetPersonalInfoFailed(String msg) {
        if (mView != null) mView.onGetPersonalInfoFailed(msg);
    }

    /**
     * Friendship requests go through SingleSendCardModel; its send-card callbacks below are
     * reported to the view as deal-friendship results.
     */
    public void dealFriendShip(Context context, String friendUid, String requestType, String message) {
        singleSendCardModel.dealFriendShip(context, friendUid, requestType, message);
    }

    public void delFriend(Context context, String friendUid, boolean blacklist) {
        mModel.delFriend(context, friendUid, blacklist);
    }

    /**
     * Declared by no interface this class implements; these are plain public methods that pass
     * delete results to the view.
     */
    public void onDelFriendSuccess(String msg) {
        if (mView != null) mView.onDelFriendSuccess(msg);
    }

    public void onDelFriendFailed(String msg) {
        if (mView != null) mView.onDelFriendFailed(msg);
    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (mView != null) mView.onDealFriendShipSuccess(msg);
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (mView != null) mView.onDealFriendShipFailed(msg);
    }
}
