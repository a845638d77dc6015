/*
 * Backs the new-friend screen with two models. NewFriendModel handles paged listing, loading more,
 * deleting a request and creating a group, and OperateFriendModel handles operations on a list of
 * object ids. Each request has outcome methods here that forward a NewFriendList, a
 * CreateGroupInfo or a message to mView, provided a view is attached. The constructor attaches the
 * view first and then gives both models this presenter.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.model.NewFriendModel;
import com.dorrivik.mchat.model.OperateFriendModel;
import com.dorrivik.mchat.view.INewFriendView;

import java.util.List;

public class NewFriendPresenter implements IBasePresenter<INewFriendView>,
        OperateFriendModel.onOperateFriendListener {

    private INewFriendView mView;
    private NewFriendModel mModel;
    private OperateFriendModel operateFriendModel;

    public NewFriendPresenter(INewFriendView iNewFriendView) {
        attachView(iNewFriendView);
        mModel = new NewFriendModel(this);
        operateFriendModel = new OperateFriendModel(this);
    }

    @Override
    public void attachView(INewFriendView iNewFriendView) {
        this.mView = iNewFriendView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * pageNo and pageSize pass straight through; the first-page and load-more paths use separate
     * model calls and separate view callbacks, which keeps the two results apart at the view.
     */
    public void getNewFriendList(Context context, int pageNo, int pageSize) {
        mModel.getNewFriendList(context, pageNo, pageSize);
    }

    public void onGetNewFriendListSuccess(NewFriendList list) {
        if (mView != null) mView.onGetNewFriendListSuccess(list);
    }

    public void onGetNewFriendListFailed(String msg) {
        if (mView != null) mView.onGetNewFriendListFailed(msg);
    }

    public void getNewFriendListLoadMore(Context context, int pageNo, int pageSize){
        mModel.getNewFriendListLoadMore(context, pageNo, pageSize);
    }
    /**
     * Load-more results go to the view's onGetNewFriendListLoadMoreSuccess, a different method
     * from the first-page onGetNewFriendListSuccess.
     */
    public void onGetNewFriendListSuccessLoadMore(NewFriendList list){
        if (mView != null) mView.onGetNewFriendListLoadMoreSuccess(list);
    }



    public void operateFriend(Context context, List<String> objIds, int operateResult) {
        operateFriendModel.operateFriend(context, objIds, operateResult);
    }

    /**
     * Forwards only while mView is set, so results that arrive after detachView are dropped.
     */
    @Override
    public void onOperateFriendSuccess(String msg) {
        if (mView != null) mView.onOperateFriendSuccess(msg);
    }

    @Override
    public void onOperateFriendFailed(String msg) {
        if (mView != null) mView.onOperateFriendFailed(msg);
    }

    /**
     * Removes one request by objId; the matching outcome methods are onDelFriendReqSuccess and
     * onDelFriendReqFailed, both carrying a message.
     */
    public void delFriendReq(Context context, String objId) {
        mModel.delFriendReq(context,objId);
    }

    public void onDelFriendReqSuccess(String msg) {
        if (mView != null) mView.onDelFriendReqSuccess(msg);
    }

    public void onDelFriendReqFailed(String msg) {
        if (mView != null) mView.onDelFriendReqFailed(msg);
    }

    /**
     * Despite the on prefix, this starts a request by handing uids and groupType to
     * mModel.createGroup; onCreateGroupSuccess relays the resulting CreateGroupInfo.
     */
    public void onCreateGroup(Context context,List<String> uids,int groupType){
        mModel.createGroup(context,uids,groupType);
    }

    public void onCreateGroupSuccess(CreateGroupInfo info){
        if (mView != null) mView.onCreateGroupSuccess(info);
    }

    public void onCreateGroupFailed(String msg){
        if (mView != null) mView.onCreateGroupFailed(msg);
    }
}
