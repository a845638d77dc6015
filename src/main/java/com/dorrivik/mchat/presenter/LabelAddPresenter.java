/*
 * Connects a tag-saving screen to LabelSaveModel. saveLabel passes tag id, type, name and friend
 * uids straight through, and the OnLabelSaveListener callbacks reach the view as onAddLabelSuccess
 * or onAddLabelFailed. The constructor attaches the view before building the model, and after
 * detachView outcomes are dropped.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.LabelSaveModel;
import com.dorrivik.mchat.view.ILabelAddView;

import java.util.List;

public class LabelAddPresenter implements IBasePresenter<ILabelAddView>, LabelSaveModel.OnLabelSaveListener {

    private ILabelAddView mView;
    private LabelSaveModel mModel;

    public LabelAddPresenter(ILabelAddView view) {
        attachView(view);
        mModel = new LabelSaveModel(this);
    }

    @Override
    public void attachView(ILabelAddView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * friendUids is passed on exactly as given; this method neither copies nor checks it, so an
     * empty list goes through like any other.
     */
    public void saveLabel(Context context, int tagId, int type, String tagName, List<String> friendUids) {
        mModel.saveLabel(context,tagId,type,tagName,friendUids);
    }

    @Override
    public void onLabelSaveSuccess(String msg) {
        if (mView != null) mView.onAddLabelSuccess(msg);
    }

    @Override
    public void onLabelSaveFailed(String msg) {
        if (mView != null) mView.onAddLabelFailed(msg);
    }
}
