/*
 * Fetches the friend list for a given friend type through MyFriendModel, which is built with this
 * presenter as its OnMyFriendListener. The listener callbacks pass the MyFriend list or error
 * message on to the attached view. Once detachView clears mView, these callbacks do nothing, and a
 * later attachView call resumes forwarding to the new view.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.model.MyFriendModel;
import com.dorrivik.mchat.view.IMyFriendView;

import java.util.List;

public class MyFriendPresenter implements IBasePresenter<IMyFriendView>, MyFriendModel.OnMyFriendListener {

    private IMyFriendView mView;
    private MyFriendModel mModel;

    public MyFriendPresenter(IMyFriendView iMyFriendView) {
        attachView(iMyFriendView);
        mModel = new MyFriendModel(this);
    }

    @Override
    public void attachView(IMyFriendView iMyFriendView) {
        this.mView = iMyFriendView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * friendType is forwarded unchecked; the presenter gives it no meaning of its own.
     */
    public void getMyFriendList(Context context, int friendType) {
        mModel.getMyFriendList(context, friendType);
    }

    /**
     * Forwards only while mView is set, so results that arrive after detachView are dropped.
     */
    @Override
    public void onGetMyFriendListSuccess(List<MyFriend> list) {
        if (mView != null) mView.onGetMyFriendListSuccess(list);
    }

    @Override
    public void onGetMyFriendListFailed(String msg) {
        if (mView != null) mView.onGetMyFriendListFailed(msg);
    }
}
