/*
 * Forwards the add-member screen's two requests, loading label-grouped friends for a group id and
 * adding a list of uids to that group, to an AddMemberModel built with this presenter, and relays
 * each outcome to the view. detachView clears the view, and every relay method checks it for null,
 * so an outcome arriving after that is dropped.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;
import com.dorrivik.mchat.model.AddMemberModel;
import com.dorrivik.mchat.view.IAddMemberView;

import java.util.List;

/**
 * Loads the friends, grouped by label, that can be added to a group, and adds the chosen ones.
 */
public class AddMemberPresenter implements IBasePresenter<IAddMemberView> {

    private IAddMemberView mView;
    private AddMemberModel mModel;

    public AddMemberPresenter(IAddMemberView view) {
        attachView(view);
        // Created after attachView, so the view is already set when the model is handed this
        // presenter.
        mModel = new AddMemberModel(this);
    }

    @Override
    public void attachView(IAddMemberView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void groupLabelFriends(Context context, String gid) {
        mModel.groupLabelFriends(context, gid);
    }

    public void groupLabelFriendsSuccess(List<GroupLabelFriend> list) {
        if (mView != null) mView.groupLabelFriendsSuccess(list);
    }

    public void groupLabelFriendsFailed(String msg) {
        if (mView != null) mView.groupLabelFriendsFailed(msg);
    }

    public void batchAddGroup(Context context, List<String> uids, String gid) {
        mModel.batchAddGroup(context, uids, gid);
    }

    public void onBatchAddGroupSuccess(String msg) {
        if (mView != null) mView.onBatchAddGroupSuccess(msg);
    }

    public void onBatchAddGroupFailed(String msg) {
        if (mView != null) mView.onBatchAddGroupFailed(msg);
    }
}
