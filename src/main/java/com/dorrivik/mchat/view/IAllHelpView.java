/*
 * Callbacks for two separate requests, the help list and the version lookup; each pair has one
 * success and one failure method taking a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;

import java.util.List;

public interface IAllHelpView extends IBaseView {

    void onAllHelpSuccess(List<AllHelpBean> allHelpBean);
    void onAllHelpFailed(String errorMsg);

    void onGetVersionCodeSuccess(VersionBean data);
    void onGetVersionCodeFailed(String errorMsg);
}
