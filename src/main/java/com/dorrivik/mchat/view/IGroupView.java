/*
 * Callbacks for loading the group list as GroupInfo items and for a group sign request, each with
 * a failure variant.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;

import java.util.List;

public interface IGroupView extends IBaseView {

    void onGetGroupListSuccess(List<GroupInfo> groupInfo);
    void onGetGroupListFailed(String errorMsg);

    void onGroupSignSuccess(String s);

    void onGroupSignFailed(String errorMsg);
}
