/*
 * Hands a batch card send, made of a real-or-nick flag and an array of uids, to a
 * BatchSendCardModel created with this presenter. It relays the success or failure message to the
 * view while one is attached.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.BatchSendCardModel;
import com.dorrivik.mchat.view.IBatchSendCardView;

/**
 * Sends one card (real or nick) to several uids at once.
 */
public class BatchSendCardPresenter implements IBasePresenter<IBatchSendCardView> {

    private IBatchSendCardView mView;
    private BatchSendCardModel mModel;

    public BatchSendCardPresenter(IBatchSendCardView view) {
        attachView(view);
        mModel = new BatchSendCardModel(this);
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
     * The uid array is passed through as given. No check for an empty or null array is made here.
     */
    public void batchSendCard(Context context, int realOrNick, String[] uids) {
        mModel.batchSendCard(context, realOrNick, uids);
    }

    public void onSendCardSuccess(String msg) {
        if (mView != null) mView.onSendCardSuccess(msg);
    }

    public void onSendCardFailed(String msg) {
        if (mView != null) mView.onSendCardFailed(msg);
    }
}
