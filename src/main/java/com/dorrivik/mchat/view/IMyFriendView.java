/*
 * Success and failure callbacks for the friend list, delivering MyFriend items or an error String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.MyFriend;

import java.util.List;

public interface IMyFriendView extends IBaseView {

    void onGetMyFriendListSuccess(List<MyFriend> myFriend);
    void onGetMyFriendListFailed(String errorMsg);
}
