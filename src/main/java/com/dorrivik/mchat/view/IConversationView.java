/*
 * Adds personal info and collection-post callbacks to the group member and chat list callbacks it
 * inherits from IMembersView and IChatView.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;

public interface IConversationView extends IBaseView, IMembersView, IChatView {

    void onGetPersonalInfoSuccess(PersonalPanelInfo personalPanelInfo);
    void onGetPersonalInfoFailed(String s);

    void onPostCollectionSuccess(String data);

    void onPostCollectionFailed(String s);
}
