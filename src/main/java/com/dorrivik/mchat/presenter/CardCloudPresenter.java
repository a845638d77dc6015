/*
 * Forwards a card-cloud page request (page number, page size and sex filter) to a CardCloudModel
 * constructed with this presenter. It relays the returned CardCloud or error message to the view,
 * and skips the relay once detachView has set the view to null.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.CardCloud;
import com.dorrivik.mchat.model.CardCloudModel;
import com.dorrivik.mchat.view.ICardCloudView;

/**
 * Pages through the card cloud, filtered by sex.
 */
public class CardCloudPresenter implements IBasePresenter<ICardCloudView> {

    private ICardCloudView mView;
    private CardCloudModel mModel;

    public CardCloudPresenter(ICardCloudView view) {
        attachView(view);
        mModel = new CardCloudModel(this);
    }

    @Override
    public void attachView(ICardCloudView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * No paging arithmetic happens here: pageNo, pageSize and sex go to the model unchanged.
     */
    public void cardCloud(Context context, int pageNo, int pageSize, int sex) {
        mModel.cardCloud(context, pageNo, pageSize, sex);
    }

    public void onGetCardCloudSuccess(CardCloud cardCloud) {
        if (mView != null) mView.onGetCardCloudSuccess(cardCloud);
    }

    public void onGetCardCloudFailed(String msg) {
        if (mView != null) mView.onGetCardCloudFailed(msg);
    }
}
