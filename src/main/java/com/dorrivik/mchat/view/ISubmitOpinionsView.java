/*
 * Callbacks for submitting opinions and for the help list, whose pair matches the one IAllHelpView
 * declares.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;

import java.util.List;

public interface ISubmitOpinionsView extends IBaseView {

    void onSubmitOpinionsSuccess(String allHelpBean);
    void onSubmitOpinionsFailed(String errorMsg);


    void onAllHelpSuccess(List<AllHelpBean> allHelpBean);
    void onAllHelpFailed(String errorMsg);
}
