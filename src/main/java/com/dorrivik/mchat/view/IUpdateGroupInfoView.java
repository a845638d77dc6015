/*
 * Success and failure callbacks for a group info update, the same pair IGroupPanelView declares.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;

public interface IUpdateGroupInfoView extends IBaseView {

    void onUpdateGroupInfoSuccess(GroupPanelInfo groupPanelInfo);
    void onUpdateGroupInfoFailed(String s);
}
