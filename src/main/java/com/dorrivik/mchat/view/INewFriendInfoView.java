/*
 * Success and failure callbacks for operating on a friend, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface INewFriendInfoView extends IBaseView {

    void onOperateFriendSuccess(String operateFriendInfoBean);
    void onOperateFriendFailed(String errorMsg);
}
