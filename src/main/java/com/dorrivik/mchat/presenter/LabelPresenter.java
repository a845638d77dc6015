/*
 * Drives a tag-list screen through a single LabelModel: getLabelList fetches tags for a friend
 * type, and deleteLabel removes one by tag id. Each outcome method relays a LabelTitle list or an
 * error message to mView and does nothing once detachView has cleared it.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;
import com.dorrivik.mchat.model.LabelModel;
import com.dorrivik.mchat.view.ILabelView;

import java.util.List;

public class LabelPresenter implements IBasePresenter<ILabelView> {

    private ILabelView mView;
    private LabelModel mModel;

    public LabelPresenter(ILabelView view) {
        attachView(view);
        mModel = new LabelModel(this);
    }

    @Override
    public void attachView(ILabelView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public void getLabelList(Context context,int friendType) {
        mModel.getLabelList(context,friendType);
    }

    public void onLabelListSuccess(List<LabelTitle> list) {
        if (mView != null) mView.onLabelListSuccess(list);
    }

    public void onLabelListFailed(String msg) {
        if (mView != null) mView.onLabelListFailed(msg);
    }

    public void deleteLabel(Context context,int tagId) {
        mModel.deleteLabel(context,tagId);
    }

    /**
     * A successful delete hands the view a LabelTitle list, not a message, in the same shape that
     * getLabelList delivers.
     */
    public void onDeleteLabelSuccess(List<LabelTitle> labelList) {
        if (mView != null) mView.onDeleteLabelSuccess(labelList);
    }

    public void onDeleteLabelFailed(String msg) {
        if (mView != null) mView.onDeleteLabelFailed(msg);
    }
}
