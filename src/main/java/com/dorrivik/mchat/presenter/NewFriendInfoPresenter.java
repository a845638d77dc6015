/*
 * Passes one friend operation, a list of object ids with an integer result code, to
 * OperateFriendModel, which is built with this presenter as its onOperateFriendListener. The
 * listener's success and failure messages go to the attached view and are dropped after
 * detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.OperateFriendModel;
import com.dorrivik.mchat.view.INewFriendInfoView;

import java.util.List;

public class NewFriendInfoPresenter implements IBasePresenter<INewFriendInfoView>,
        OperateFriendModel.onOperateFriendListener {

    private INewFriendInfoView mView;
    private OperateFriendModel operateFriendModel;

    public NewFriendInfoPresenter(INewFriendInfoView view) {
        attachView(view);
        operateFriendModel = new OperateFriendModel(this);
    }

    @Override
    public void attachView(INewFriendInfoView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * objIds can hold several ids, so one call covers a batch; operateResult is forwarded without
     * checking.
     */
    public void operateFriend(Context context, List<String> objIds, int operateResult) {
        operateFriendModel.operateFriend(context, objIds, operateResult);
    }

    @Override
    public void onOperateFriendSuccess(String msg) {
        if (mView != null) mView.onOperateFriendSuccess(msg);
    }

    @Override
    public void onOperateFriendFailed(String msg) {
        if (mView != null) mView.onOperateFriendFailed(msg);
    }
}
