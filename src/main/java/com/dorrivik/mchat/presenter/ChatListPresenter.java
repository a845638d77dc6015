/*
 * Serves the chat tab with two independent requests: base info through BaseInfoModel and the
 * server's version through UpdateVersionModel. Each model is given this presenter as its listener.
 * The requests can be made in any order. Their results come back through separate listener methods
 * and are relayed to the view, which is checked for null so nothing reaches it after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.model.BaseInfoModel;
import com.dorrivik.mchat.model.UpdateVersionModel;
import com.dorrivik.mchat.view.IChatListView;

/**
 * Chat tab: loads the user's base info and checks the server's app version.
 */
public class ChatListPresenter implements IBasePresenter<IChatListView>, BaseInfoModel.OnBaseInfoListener,
        UpdateVersionModel.OnGetUpdateVersionListener {

    private IChatListView mView;
    private BaseInfoModel baseInfoModel;
    private UpdateVersionModel updateVersionModel;

    public ChatListPresenter(IChatListView view) {
        attachView(view);
        baseInfoModel = new BaseInfoModel(this);
        // Both models are created after attachView, so the view is set before either can report.
        updateVersionModel = new UpdateVersionModel(this);
    }

    @Override
    public void attachView(IChatListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void getBaseinfo(Context context) {
        baseInfoModel.getBaseInfoList(context);
    }

    @Override
    public void onGetBaseInfoSuccess(BaseInfoBean baseInfoBean) {
        if (mView != null) mView.onGetBaseInfoListSuccess(baseInfoBean);
    }

    @Override
    public void onGetBaseInfoFailed(String msg) {
        if (mView != null) mView.onGetBaseInfoListFailed(msg);
    }

    /**
     * This only fetches the server's version. Comparing it with the installed one, and anything
     * that follows, is left to the view's onGetVersionCodeSuccess.
     */
    public void getVersionCode(Context context) {
        updateVersionModel.getVersionCode(context);
    }

    @Override
    public void onGetUpdateVersionSuccess(VersionBean versionBean) {
        if (mView != null) mView.onGetVersionCodeSuccess(versionBean);
    }

    @Override
    public void onGetUpdateVersionFailed(String msg) {
        if (mView != null) mView.onGetVersionCodeFailed(msg);
    }
}
