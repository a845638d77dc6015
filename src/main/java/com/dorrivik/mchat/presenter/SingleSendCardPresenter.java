/*
 * Sends a single card to one user through SingleSendCardModel and reports the result to a view
 * typed IBatchSendCardView, dropping it after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.SingleSendCardModel;
import com.dorrivik.mchat.view.IBatchSendCardView;

public class SingleSendCardPresenter implements IBasePresenter<IBatchSendCardView>, SingleSendCardModel.OnSingleSendCardListener {

    private IBatchSendCardView mView;
    private SingleSendCardModel singleSendCardModel;

    public SingleSendCardPresenter(IBatchSendCardView view) {
        attachView(view);
        singleSendCardModel = new SingleSendCardModel(this);
    }

    @Override
    public void attachView(IBatchSendCardView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * Uses the model's dealFriendShip call, with pushDataType as the request type and pushDataMsg
     * as the message, which is the same call PersonalPanelPresenter and SearchPresenter make for
     * friendship requests.
     */
    public void singleSendCard(Context context, String uid, String pushDataType, String pushDataMsg) {
        singleSendCardModel.dealFriendShip(context, uid, pushDataType, pushDataMsg);
    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (mView != null) mView.onSendCardSuccess(msg);
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (mView != null) mView.onSendCardFailed(msg);
    }
}
