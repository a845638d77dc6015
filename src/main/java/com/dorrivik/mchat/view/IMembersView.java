/*
 * Success and failure callbacks for a group member list; IConversationView and IGroupMembersView
 * both inherit them.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupMember;

import java.util.List;

public interface IMembersView extends IBaseView {

    void onGetGroupMembersSuccess(List<GroupMember> groupMembers);
    void onGetGroupMembersFailed(String errorMsg);

}
