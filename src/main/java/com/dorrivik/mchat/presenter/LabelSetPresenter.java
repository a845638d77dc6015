/*
 * Handles assigning tags to one friend through LabelSetModel. getLabelList asks for tags by friend
 * type and friend uid, and onLabelListSuccess or onLabelListFailed relays the LabelFlag list or
 * error. labelSet sends the friend uid with the chosen tag ids, and onLabelSetSuccess or
 * onLabelSetFailed relays the message. Outcomes reach the view only while it is attached.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;
import com.dorrivik.mchat.model.LabelSetModel;
import com.dorrivik.mchat.view.ILabelSetView;

import java.util.List;

public class LabelSetPresenter implements IBasePresenter<ILabelSetView> {

    private ILabelSetView mView;
    private LabelSetModel mModel;

    public LabelSetPresenter(ILabelSetView view) {
        attachView(view);
        mModel = new LabelSetModel(this);
    }

    @Override
    public void attachView(ILabelSetView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public void getLabelList(Context context,int friendType, String friendUid) {
        mModel.getLabelList(context,friendType,friendUid);
    }

    public void onLabelListSuccess(List<LabelFlag> list) {
        if (mView != null) mView.onLabelListSuccess(list);
    }

    public void onLabelListFailed(String msg) {
        if (mView != null) mView.onLabelListFailed(msg);
    }

    /**
     * tagIds is handed to the model as is; the presenter does no filtering, so an empty list is
     * passed like any other.
     */
    public void labelSet(Context context, String friendUid, List<Integer> tagIds) {
        mModel.labelSet(context,friendUid,tagIds);
    }

    public void onLabelSetSuccess(String msg) {
        if (mView != null) mView.onLabelSetSuccess(msg);
    }

    public void onLabelSetFailed(String msg) {
        if (mView != null) mView.onLabelSetFailed(msg);
    }
}
