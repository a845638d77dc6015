/*
 * Passes an already-uploaded background image URL to a CardBackageModel built with this presenter
 * and relays the save outcome message to the view. detachView clears the view, and both relay
 * methods skip a null view, so an outcome that arrives after the screen goes away is ignored.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.CardBackageModel;
import com.dorrivik.mchat.view.ICardBackageView;

/**
 * Saves the image uploaded as the card's background.
 */
public class CardBackagePresenter implements IBasePresenter<ICardBackageView> {

    private ICardBackageView mView;
    private CardBackageModel mModel;

    public CardBackagePresenter(ICardBackageView view) {
        attachView(view);
        mModel = new CardBackageModel(this);
    }

    @Override
    public void attachView(ICardBackageView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void postCardBackage(Context context, String imgUrl) {
        mModel.postCardBackage(context, imgUrl);
    }

    public void onPostCardBackageSuccess(String msg) {
        if (mView != null) mView.onPostCardBackageSuccess(msg);
    }

    public void onPostCardBackageFailed(String msg) {
        if (mView != null) mView.onPostCardBackageFailed(msg);
    }
}
