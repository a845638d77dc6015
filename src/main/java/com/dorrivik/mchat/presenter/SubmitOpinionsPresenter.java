/*
 * Serves a feedback screen with two jobs: submitOpinions sends text content to
 * SubmitOpinionsModel, and getAllHelp loads help entries by id from AllHelpModel. Help results
 * come through the OnGetAllHelpListener interface, while submit results use plain public methods.
 * Every relay is dropped once detachView has set mView to null.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.model.AllHelpModel;
import com.dorrivik.mchat.model.SubmitOpinionsModel;
import com.dorrivik.mchat.view.ISubmitOpinionsView;

import java.util.List;

public class SubmitOpinionsPresenter implements IBasePresenter<ISubmitOpinionsView>,AllHelpModel.OnGetAllHelpListener {

    private ISubmitOpinionsView mView;
    private SubmitOpinionsModel mModel;

    private AllHelpModel allHelpModel;

    public SubmitOpinionsPresenter(ISubmitOpinionsView view) {
        attachView(view);
        mModel = new SubmitOpinionsModel(this);
        allHelpModel = new AllHelpModel(this);
    }

    /**
     * content is not checked for empty here.
     */
    public void submitOpinions(Context context, String content) {
        mModel.submitOpinions(context, content);
    }

    /**
     * id is passed to the model unchanged; on success the list goes to the view and the presenter
     * keeps no copy.
     */
    public void getAllHelp(Context context, int id) {
        allHelpModel.getAllHelp(context, id);
    }

    @Override
    public void attachView(ISubmitOpinionsView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void onSubmitOpinionsSuccess(String msg) {
        if (mView != null) mView.onSubmitOpinionsSuccess(msg);
    }

    public void onSubmitOpinionsFailed(String msg) {
        if (mView != null) mView.onSubmitOpinionsFailed(msg);
    }

    @Override
    public void onAllHelpSuccess(List<AllHelpBean> jsonList) {
        if (mView != null) mView.onAllHelpSuccess(jsonList);
    }

    @Override
    public void onAllHelpFailed(String errMsg) {
        if (mView != null) mView.onAllHelpFailed(errMsg);
    }
}
