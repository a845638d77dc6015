/*
 * Backs a screen that loads friends for a tag and saves that tag with chosen members.
 * labelContacts sends a tag id and friend type to LabelContactsModel, and onLabelContactsSuccess
 * or onLabelContactsFailed relays the LabelFriend list or error text. saveLabel sends tag id,
 * type, name and friend uids to LabelSaveModel, whose OnLabelSaveListener outcome reaches the view
 * under its add-label-contacts names. The constructor attaches the view first and then gives both
 * models this presenter.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;
import com.dorrivik.mchat.model.LabelContactsModel;
import com.dorrivik.mchat.model.LabelSaveModel;
import com.dorrivik.mchat.view.ILabelAddContactsView;

import java.util.List;

public class LabelAddContactsPresenter implements IBasePresenter<ILabelAddContactsView>,
        LabelSaveModel.OnLabelSaveListener {

    private ILabelAddContactsView mView;
    private LabelContactsModel mModel;
    private LabelSaveModel labelAddModel;

    public LabelAddContactsPresenter(ILabelAddContactsView view) {
        attachView(view);
        mModel = new LabelContactsModel(this);
        labelAddModel = new LabelSaveModel(this);
    }

    @Override
    public void attachView(ILabelAddContactsView view) {
        this.mView = view;
    }

    /**
     * Clears the view. The forwarding methods below check mView first, so model results that
     * arrive after this are dropped.
     */
    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Only forwards the request; the tag id and friend type are not checked here.
     */
    public void labelContacts(Context context, int tagId, int friendType) {
        mModel.labelContacts(context, tagId, friendType);
    }

    public void onLabelContactsSuccess(List<LabelFriend> list) {
        if (mView != null) mView.onLabelContactsSuccess(list);
    }

    public void onLabelContactsFailed(String msg) {
        if (mView != null) mView.onLabelContactsFailed(msg);
    }

    public void saveLabel(Context context, int tagId, int type, String tagName, List<String> friendUids) {
        labelAddModel.saveLabel(context, tagId, type, tagName, friendUids);
    }

    /**
     * Maps the save listener's success onto the view's onAddLabelContactsSuccess; the failure case
     * below maps the same way to onAddLabelContactsFailed.
     */
    @Override
    public void onLabelSaveSuccess(String msg) {
        if (mView != null) mView.onAddLabelContactsSuccess(msg);
    }

    @Override
    public void onLabelSaveFailed(String msg) {
        if (mView != null) mView.onAddLabelContactsFailed(msg);
    }
}
