/*
 * Callbacks for loading a PersonalPanelInfo, deleting a friend and a deal friend ship request;
 * IConversationView declares the same info pair.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;

public interface IPersonalPanelView extends IBaseView {

    void onGetPersonalInfoSuccess(PersonalPanelInfo personalPanelInfo);
    void onGetPersonalInfoFailed(String s);

    void onDelFriendSuccess(String s);
    void onDelFriendFailed(String errorMsg);

    void onDealFriendShipSuccess(String s);

    void onDealFriendShipFailed(String s);
}
