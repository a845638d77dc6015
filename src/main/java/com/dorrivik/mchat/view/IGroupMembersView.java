/*
 * Adds batch group quit callbacks to the group member callbacks inherited from IMembersView.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IGroupMembersView extends IBaseView, IMembersView {

    void onBatchQuitGroupSuccess(String s);
    void onBatchQuitGroupFailed(String s);
}
