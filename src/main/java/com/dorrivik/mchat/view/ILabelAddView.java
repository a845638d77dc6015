/*
 * Success and failure callbacks for adding a label, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface ILabelAddView extends IBaseView {

    void onAddLabelSuccess(String addLabelBean);
    void onAddLabelFailed(String errorMsg);
}
