/*
 * Forwards privacy-list loading and privacy-selection posting from the view to PrivacyModel, which
 * is built with this presenter as its OnPrivacyListener. Each of the four outcomes goes to the
 * matching view method, and each relay is skipped once detachView has set mView to null.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;
import com.dorrivik.mchat.model.PrivacyModel;
import com.dorrivik.mchat.view.IPrivacyView;

import java.util.List;

public class PrivacyPresenter implements IBasePresenter<IPrivacyView>, PrivacyModel.OnPrivacyListener {

    private IPrivacyView mView;
    private PrivacyModel mModel;

    public PrivacyPresenter(IPrivacyView view) {
        attachView(view);
        mModel = new PrivacyModel(this);
    }

    @Override
    public void attachView(IPrivacyView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    public void getPrivacyList(Context context) {
        mModel.getPrivacyList(context);
    }

    /**
     * type and ids are passed through unchanged; there is no check here for a null or empty ids
     * array.
     */
    public void postPrivacySelect(Context context, int type, String[] ids) {
        mModel.postPrivacySelect(context, type, ids);
    }

    @Override
    public void onGetPrivacyListSuccess(List<PrivacyBean> msg) {
        // The list from the model is handed on as is; the presenter keeps no copy of it.
        if (mView != null) mView.onGetPrivacyListSuccess(msg);
    }

    @Override
    public void onGetPrivacyListFailed(String msg) {
        if (mView != null) mView.onGetPrivacyListFailed(msg);
    }

    @Override
    public void onPostPrivacySelectSuccess(String msg) {
        if (mView != null) mView.onPostPrivacySelectSuccess(msg);
    }

    @Override
    public void onPostPrivacySelectFailed(String msg) {
        if (mView != null) mView.onPostPrivacySelectFailed(msg);
    }
}
