/*
 * Callback pairs a view implements for a batch group add and for loading GroupLabelFriend entries,
 * each with a failure method.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;

import java.util.List;

public interface IAddMemberView extends IBaseView {

    void onBatchAddGroupSuccess(String s);

    void onBatchAddGroupFailed(String s);

    void groupLabelFriendsSuccess(List<GroupLabelFriend> data);

    void groupLabelFriendsFailed(String errorMsg);
}
