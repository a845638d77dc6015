/*
 * Routes the attached-page screen's requests to three models and funnels their replies back into
 * one view. AttachedModel loads and posts attached pages and yellow-card pages.
 * HomeYellowCardModel and FormworkCardModel each take this presenter as their listener and fetch a
 * yellow card, one for the user's own home and one by template page id. Both yellow-card sources
 * report through the same view methods, so the view cannot tell which request produced a card.
 * Every relay checks the view for null, so results after detachView are dropped.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.AttachBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.model.AttachedModel;
import com.dorrivik.mchat.model.FormworkCardModel;
import com.dorrivik.mchat.model.HomeYellowCardModel;
import com.dorrivik.mchat.view.IAttachedView;

import java.util.List;

/**
 * Attached pages of a card (real or nick) and of a yellow card: loads and saves them. Another
 * user's yellow card comes from its template and is shown like one's own.
 */
public class AttachedPresenter implements IBasePresenter<IAttachedView>,
        HomeYellowCardModel.HomeYellowCardListener, FormworkCardModel.FormworkYellowCardListener {

    private IAttachedView mView;
    private AttachedModel mModel;
    private HomeYellowCardModel homeYellowCardModel;
    private FormworkCardModel formworkCardModel;

    public AttachedPresenter(IAttachedView view) {
        attachView(view);
        mModel = new AttachedModel(this);
        homeYellowCardModel = new HomeYellowCardModel(this);
        formworkCardModel = new FormworkCardModel(this);
    }

    @Override
    public void attachView(IAttachedView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void getAttached(Context context, int type, String uid) {
        mModel.getAttachedList(context, type, uid);
    }

    public void onGetAttachedListSuccess(AttachBean attachBean) {
        if (mView != null) mView.onGetAttachedListSuccess(attachBean);
    }

    public void onGetAttachedListFailed(String msg) {
        if (mView != null) mView.onGetAttachedListFailed(msg);
    }

    public void postAttached(Context context, int type, String content, List<String> imgs) {
        mModel.postAttachedList(context, type, content, imgs);
    }

    public void onPostAttachedListSuccess(String msg) {
        if (mView != null) mView.onPostAttachedListSuccess(msg);
    }

    public void onPostAttachedListFailed(String msg) {
        if (mView != null) mView.onPostAttachedListFailed(msg);
    }

    public void postYellowCard(Context context, int id, List<String> images, String content) {
        mModel.postYellowCardList(context, id, images, content);
    }

    public void onPostYellowCardListSuccess(String msg) {
        if (mView != null) mView.onPostYellowCardListSuccess(msg);
    }

    public void onPostYellowCardListFailed(String msg) {
        if (mView != null) mView.onPostYellowCardListFailed(msg);
    }

    /**
     * The result comes back through onGetHomeYellowCardSuccess or Failed, which the template
     * request shares.
     */
    public void getHomeYellowCard(Context context) {
        homeYellowCardModel.getHomeYellowCard(context);
    }

    /**
     * pageId selects the template. Its result arrives through onGetFormworkYellowCardSuccess or
     * Failed below.
     */
    public void getFormworkCardModel(Context context, int pageId) {
        formworkCardModel.getFormworkCardModel(context, pageId);
    }

    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        if (mView != null) mView.onGetHomeYellowCardSuccess(myYellowCardBean);
    }

    @Override
    public void onGetHomeYellowCardFailed(String eMsg) {
        if (mView != null) mView.onGetHomeYellowCardFailed(eMsg);
    }

    /**
     * Relayed through the home-card view callback, so a template card takes the same display path
     * as the user's own card.
     */
    @Override
    public void onGetFormworkYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        if (mView != null) mView.onGetHomeYellowCardSuccess(myYellowCardBean);
    }

    /**
     * Template failures are reported as home-card failures too. A view cannot tell from this
     * message which of the two requests failed.
     */
    @Override
    public void onGetFormworkYellowCardFailed(String msg) {
        if (mView != null) mView.onGetHomeYellowCardFailed(msg);
    }
}
