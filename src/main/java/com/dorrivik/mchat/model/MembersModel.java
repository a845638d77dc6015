/*
 * Fetches the member list of a group by id and hands it to an OnGroupMembersListener supplied at
 * construction. A null or empty list is treated like a request failure, so
 * onGetGroupMembersSuccess is called only with at least one member. Every other outcome reaches
 * onGetGroupMembersFailed, with either a fixed text or the callback's message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class MembersModel implements IBaseModel {

    private OnGroupMembersListener onGroupMembersListener;

    public MembersModel(OnGroupMembersListener onGroupMembersListener) {

        this.onGroupMembersListener = onGroupMembersListener;
    }

    /**
     * groupId goes unchanged into the service call, with no parameter map built around it.
     */
    public void groupMembers(Context context,int groupId) {

        Call<HttpBaseBean<List<GroupMember>>> myFriendCall = RetrofitFactory.getInstance(context).groupMembers(groupId);
        new BaseCallback<List<GroupMember>>(myFriendCall).handleResponse(new BaseCallback.ResponseListener<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> groupMemberList) {

                // Example: a group that returns 0 members fires onGetGroupMembersFailed("失败"), the
                // same method a network error fires, so the listener cannot tell the two apart by
                // which method is called.
                if (groupMemberList != null && groupMemberList.size() > 0) {

                    onGroupMembersListener.onGetGroupMembersSuccess(groupMemberList);

                } else {

                    onGroupMembersListener.onGetGroupMembersFailed("失败");
                }
            }

            @Override
            public void onFailure(String msg) {

                onGroupMembersListener.onGetGroupMembersFailed(msg);
            }
        });
    }

    public interface OnGroupMembersListener {

        void onGetGroupMembersSuccess(List<GroupMember> groupMemberList);

        void onGetGroupMembersFailed(String msg);
    }
}
