/*
 * Callbacks for listing labels as LabelFlag items and for a label set request that reports back a
 * String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;

import java.util.List;

public interface ILabelSetView extends IBaseView{
    void onLabelListSuccess(List<LabelFlag> labelFlagList);
    void onLabelListFailed(String msg);

    void onLabelSetSuccess(String msg);
    void onLabelSetFailed(String msg);
}
