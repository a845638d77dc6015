/*
 * Mediates a contacts-import screen. getContactFriends hands a list of phone strings to
 * ImportContactsModel, and singleSendCard hands a friend uid, request type and message to
 * SingleSendCardModel's dealFriendShip. Both models are built with this presenter. Four outcome
 * methods relay each result list or error message to the view held in mView, and detachView clears
 * that view so later outcomes are ignored.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.ContactsInfo;
import com.dorrivik.mchat.model.ImportContactsModel;
import com.dorrivik.mchat.model.SingleSendCardModel;
import com.dorrivik.mchat.view.IImportContactsView;

import java.util.List;

public class ImportContactsPresenter implements IBasePresenter<IImportContactsView>,
        SingleSendCardModel.OnSingleSendCardListener {

    private IImportContactsView mView;
    private ImportContactsModel mModel;
    private SingleSendCardModel singleSendCardModel;

    /**
     * Attaches the view before either model exists, so mView is already set by the time each model
     * is given this presenter.
     */
    public ImportContactsPresenter(IImportContactsView view) {
        attachView(view);
        mModel = new ImportContactsModel(this);
        singleSendCardModel = new SingleSendCardModel(this);
    }

    @Override
    public void attachView(IImportContactsView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Passes the phone list through unchanged, without checking or copying it; the matching
     * outcome methods are onGetContactFriendsSuccess and onGetContactFriendsFailed.
     */
    public void getContactFriends(Context context, List<String> phone) {
        mModel.getContactFriends(context, phone);
    }

    /**
     * Callbacks forward to mView only while a view is attached.
     */
    public void onGetContactFriendsSuccess(List<ContactsInfo> list) {
        if (mView != null) mView.onGetContactFriendsSuccess(list);
    }

    public void onGetContactFriendsFailed(String msg) {
        if (mView != null) mView.onGetContactFriendsFailed(msg);
    }


    /**
     * Delegates to dealFriendShip with the same four arguments in the same order; the
     * OnSingleSendCardListener methods below are its matching outcome methods.
     */
    public void singleSendCard(Context context, String friendUid, String requestType, String message) {
        singleSendCardModel.dealFriendShip(context, friendUid, requestType, message);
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
