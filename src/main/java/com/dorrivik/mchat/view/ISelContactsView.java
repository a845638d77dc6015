/*
 * Success and failure callbacks for creating a group, delivering a CreateGroupInfo, as
 * INewFriendView also does.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;

public interface ISelContactsView extends IBaseView {

    void onCreateGroupSuccess(CreateGroupInfo createGroupInfo);
    void onCreateGroupFailed(String errorMsg);
}
