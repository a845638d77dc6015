/*
 * Callbacks for a group panel's requests: getting and updating group info, quitting, dismissing
 * and the group sign request.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.new_ui.been.GroupInfoBean;

public interface IGroupPanelView extends IBaseView {

    /**
     * Fetching yields a GroupInfoBean from the new_ui package, while updating yields a
     * GroupPanelInfo, so the two successes carry different types.
     */
    void onGetGroupInfoSuccess(GroupInfoBean groupPanelInfo);
    void onGetGroupInfoFailed(String s);

    void onUpdateGroupInfoSuccess(GroupPanelInfo groupPanelInfo);
    void onUpdateGroupInfoFailed(String s);

    void onQuitGroupSuccess(String s);
    void onQuitGroupFailed(String s);

    void onDismissGroupSuccess(String s);

    void onDismissGroupFailed(String s);

    void onGroupSignSuccess(String s);
    void onGroupSignFailed(String s);
}
