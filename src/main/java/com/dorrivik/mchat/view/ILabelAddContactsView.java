/*
 * Callbacks for the add label contacts request, which returns a String, and for listing label
 * contacts as LabelFriend items.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;

import java.util.List;

public interface ILabelAddContactsView extends IBaseView {
    void onAddLabelContactsSuccess(String addLabelContactsBean);
    void onAddLabelContactsFailed(String errorMsg);

    void onLabelContactsSuccess(List<LabelFriend> labelFriendList);
    void onLabelContactsFailed(String errorMsg);
}
