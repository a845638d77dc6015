/*
 * Callbacks for loading contact friends as ContactsInfo items and for sending a card, each request
 * with its own failure method.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.ContactsInfo;

import java.util.List;

public interface IImportContactsView extends IBaseView{

    void onGetContactFriendsSuccess(List<ContactsInfo> contactsInfoList);
    void onGetContactFriendsFailed(String errorMsg);

    void onSendCardSuccess(String s);
    void onSendCardFailed(String errorMsg);

}
