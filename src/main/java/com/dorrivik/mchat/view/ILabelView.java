/*
 * Callbacks for listing labels and deleting a label; both successes deliver a list of LabelTitle
 * items, not a status String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;

import java.util.List;

public interface ILabelView extends IBaseView {

    void onLabelListSuccess(List<LabelTitle> labelTitles);
    void onLabelListFailed(String msg);

    void onDeleteLabelSuccess(List<LabelTitle> labelTitles);
    void onDeleteLabelFailed(String msg);

}
