/*
 * Serves a group member screen that loads the members of a group and lets the group owner remove
 * several members at once. Two models are kept. MembersModel handles the lookup and reports
 * through the OnGroupMembersListener methods, while GroupMembersModel handles removal and reports
 * by calling the public onBatchQuitGroup methods. Results reach the attached view only while one
 * is set.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.model.GroupMembersModel;
import com.dorrivik.mchat.model.MembersModel;
import com.dorrivik.mchat.view.IGroupMembersView;

import java.util.List;

public class GroupMembersPresenter implements IBasePresenter<IGroupMembersView>,
                MembersModel.OnGroupMembersListener {

    private IGroupMembersView mView;
    /**
     * Used only for batchQuitGroup. Member lookup goes through groupMembersModel instead.
     */
    private GroupMembersModel mModel;

    private MembersModel groupMembersModel;

    public GroupMembersPresenter(IGroupMembersView view) {
        attachView(view);
        mModel = new GroupMembersModel(this);
        groupMembersModel = new MembersModel(this);
    }

    @Override
    public void attachView(IGroupMembersView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The callbacks check mView first and do nothing after this.
        mView = null;
    }

    /**
     * 查询群成员
     * @param context
     * @param gid
     */
    public void groupMembers(Context context, int gid) {
        // gid is an int here, while batchQuitGroup takes gid as a String, so callers need both
        // forms.
        groupMembersModel.groupMembers(context, gid);
    }

    /**
     * 查询群成员成功
     * @param groupMemberList
     */
    @Override
    public void onGetGroupMembersSuccess(List<GroupMember> groupMemberList) {
        if (mView != null) mView.onGetGroupMembersSuccess(groupMemberList);
    }

    /**
     * 查询群成员失败
     * @param msg
     */
    @Override
    public void onGetGroupMembersFailed(String msg) {
        if (mView != null) mView.onGetGroupMembersFailed(msg);
    }

    /**
     * 群主踢人
     * @param context
     * @param uids
     * @param gid
     */
    public void batchQuitGroup(Context context, List<String> uids, String gid) {
        // The uids list and the String gid go to the model as given, so one call covers every
        // listed member.
        mModel.batchQuitGroup(context, uids, gid);
    }

    /**
     * 踢人成功
     * @param msg
     */
    public void onBatchQuitGroupSuccess(String msg) {
        if (mView != null) mView.onBatchQuitGroupSuccess(msg);
    }

    /**
     * 踢人失败
     * @param msg
     */
    public void onBatchQuitGroupFailed(String msg) {
        if (mView != null) mView.onBatchQuitGroupFailed(msg);
    }

}
