/*
 * Serves a tag-detail screen with three requests: getLabelInfo and deleteMember go to
 * LabelInfoModel, while saveLabel goes to LabelSaveModel. Each request has a success and failure
 * method here that passes on a LabelInfo, a LabelMember list or a message to the view in mView.
 * Both models are built with this presenter after the view is attached. Once detachView clears
 * mView, later outcomes are ignored.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.LabelInfo;
import com.dorrivik.mchat.bean.httpbean.LabelMember;
import com.dorrivik.mchat.model.LabelInfoModel;
import com.dorrivik.mchat.model.LabelSaveModel;
import com.dorrivik.mchat.view.ILabelInfoView;

import java.util.List;

public class LabelInfoPresenter implements IBasePresenter<ILabelInfoView>, LabelSaveModel.OnLabelSaveListener {

    private ILabelInfoView mView;
    private LabelInfoModel mModel;
    private LabelSaveModel labelSaveModel;

    public LabelInfoPresenter(ILabelInfoView view){
        attachView(view);
        mModel = new LabelInfoModel(this);
        labelSaveModel = new LabelSaveModel(this);
    }
    @Override
    public void attachView(ILabelInfoView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
         // Clears the view. Every forwarding method here checks mView first.
         this.mView = null;
    }

    public void saveLabel(Context context, int tagId, int type,String tagName,List<String> friendUids){
        labelSaveModel.saveLabel(context,tagId,type,tagName,friendUids);
    }

    public void getLabelInfo(Context context, int id){
        mModel.getLabelInfo(context,id);
    }

    public void onGetLabelInfoSuccess(LabelInfo labelInfo) {
        if (mView != null) mView.onGetLabelInfoSuccess(labelInfo);
    }

    public void onGetLabelInfoFailed(String msg){
        if (mView != null) mView.onGetLabelInfoFailed(msg);
    }

    /**
     * id and tagId are passed in that order to LabelInfoModel.deleteMember; on success the view
     * receives a LabelMember list rather than a message.
     */
    public void deleteMember(Context context, int id, int tagId) {
        mModel.deleteMember(context,id,tagId);
    }

    public void onDeleteMemberSuccess(List<LabelMember> list) {
        if (mView != null) mView.onDeleteMemberSuccess(list);
    }

    public void onDeleteMemberFailed(String msg) {
        if (mView != null) mView.onDeleteMemberFailed(msg);
    }

    /**
     * Save outcomes from LabelSaveModel reach the view as onAddLabelSuccess and onAddLabelFailed.
     */
    @Override
    public void onLabelSaveSuccess(String msg) {
        if (mView != null) mView.onAddLabelSuccess(msg);
    }

    @Override
    public void onLabelSaveFailed(String msg) {
        if (mView != null) mView.onAddLabelFailed(msg);
    }
}
