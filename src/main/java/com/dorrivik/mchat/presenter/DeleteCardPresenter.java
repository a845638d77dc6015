/*
 * Backs a card screen that deletes a card, lists the user's cards, pages through templates and
 * sends a card to another user. Each request method forwards to one of four models, and every
 * model is built with this presenter as its listener. Each listener method passes the outcome to
 * the attached view if one is still set. The card list and the template page share one pair of
 * view methods, so the view gets both as the same kind of result.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.model.DeleteCardModel;
import com.dorrivik.mchat.model.FormworkCardModel;
import com.dorrivik.mchat.model.HomeYellowCardModel;
import com.dorrivik.mchat.model.SingleSendCardModel;
import com.dorrivik.mchat.view.IDeleteCardView;

public class DeleteCardPresenter implements IBasePresenter<IDeleteCardView>, DeleteCardModel.DeleteCardListener,
        HomeYellowCardModel.HomeYellowCardListener, FormworkCardModel.FormworkYellowCardListener,
        SingleSendCardModel.OnSingleSendCardListener {

    private IDeleteCardView mView;
    private DeleteCardModel mModel;
    private HomeYellowCardModel homeYellowCardModel;
    private FormworkCardModel formworkCardModel;
    private SingleSendCardModel singleSendCardModel;

    /**
     * The view is attached before the four models are built, and each model receives this
     * presenter as its listener.
     */
    public DeleteCardPresenter(IDeleteCardView view) {
        attachView(view);
        mModel = new DeleteCardModel(this);
        homeYellowCardModel = new HomeYellowCardModel(this);
        formworkCardModel = new FormworkCardModel(this);
        singleSendCardModel = new SingleSendCardModel(this);
    }

    /**
     * 删除黄页名片
     *
     * @param context
     * @param id
     */
    public void getDeleteCard(Context context, int id) {
        // Deleting reports back only a message string, through onGetDeleteCardSuccess or
        // onGetDeleteCardFailed. No updated list comes back with it.
        mModel.getDeleteCard(context, id);
    }

    /**
     * 获取黄页名片列表
     *
     * @param context
     */
    public void getHomeYellowCard(Context context) {
        homeYellowCardModel.getHomeYellowCard(context);
    }

    /**
     * 分页获取模版
     *
     * @param context
     * @param pageId
     */
    public void getFormworkCardModel(Context context, int pageId) {
        // pageId is forwarded unchanged, with no range check here.
        formworkCardModel.getFormworkCardModel(context, pageId);
    }

    /**
     * @param context
     * @param receiveUid
     * @param cardId
     * @param remarks
     */
    public void getdealFriendShip(Context context, String receiveUid, String cardId, String remarks) {
        // Forwards to the model's dealFriendShip. Its outcome comes back through onSendCardSuccess
        // or onSendCardFailed.
        singleSendCardModel.dealFriendShip(context, receiveUid, cardId, remarks);
    }
    @Override
    public void attachView(IDeleteCardView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The callbacks below check mView first, so none reports back after this call.
        mView = null;
    }

    @Override
    public void onGetDeleteCardSuccess(String msg) {
        if (mView != null) mView.onGetDeleteCardSuccess(msg);
    }


    @Override
    public void onGetDeleteCardFailed(String msg) {
        if (mView != null) mView.onGetDeleteCardFailed(msg);
    }

    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        if (mView != null) mView.onGetMineYellowSuccess(myYellowCardBean);
    }

    @Override
    public void onGetHomeYellowCardFailed(String msg) {
        if (mView != null) mView.onGetMineYellowFailed(msg);
    }

    /**
     * Template results reach the same view methods as the card list in onGetHomeYellowCardSuccess.
     * If both requests are pending, the view cannot tell which one a bean answers.
     */
    @Override
    public void onGetFormworkYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        if (mView != null) mView.onGetMineYellowSuccess(myYellowCardBean);
    }

    @Override
    public void onGetFormworkYellowCardFailed(String msg) {
        if (mView != null) mView.onGetMineYellowFailed(msg);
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
