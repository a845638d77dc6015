/*
 * Callbacks for the new friend list, operating on or deleting friend requests, and creating a
 * group.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;

public interface INewFriendView extends IBaseView {

    void onGetNewFriendListSuccess(NewFriendList newFriendListBean);
    /**
     * Load-more results arrive through this separate callback, while the first load and load-more
     * share onGetNewFriendListFailed.
     */
    void onGetNewFriendListLoadMoreSuccess(NewFriendList newFriendListBean);
    void onGetNewFriendListFailed(String errorMsg);

    void onOperateFriendSuccess(String operateFriendBean);
    void onOperateFriendFailed(String errorMsg);

    void onDelFriendReqSuccess(String delFriendReqBean);
    void onDelFriendReqFailed(String errorMsg);

    void onCreateGroupSuccess(CreateGroupInfo createGroupInfo);
    void onCreateGroupFailed(String errorMsg);

}
