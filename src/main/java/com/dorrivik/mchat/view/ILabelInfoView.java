/*
 * Callbacks for fetching a LabelInfo, an add label request and deleting a member.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.LabelInfo;
import com.dorrivik.mchat.bean.httpbean.LabelMember;

import java.util.List;

public interface ILabelInfoView extends IBaseView {

    void onGetLabelInfoSuccess(LabelInfo labelInfo);
    void onGetLabelInfoFailed(String errorMsg);

    void onAddLabelSuccess(String msg);
    void onAddLabelFailed(String errorMsg);

    /**
     * A successful member delete delivers a list of LabelMember items rather than a status String.
     */
    void onDeleteMemberSuccess(List<LabelMember> labelContactsBean);
    void onDeleteMemberFailed(String errorMsg);
}
