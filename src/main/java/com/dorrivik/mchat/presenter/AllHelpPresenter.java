/*
 * Passes a help-type request to an AllHelpModel and relays its list or error message to the view.
 * The presenter is itself the model's OnGetAllHelpListener and is handed over at construction.
 * Results are dropped once detachView has cleared the view.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.model.AllHelpModel;
import com.dorrivik.mchat.view.IAllHelpView;

import java.util.List;

/**
 * Loads the help entries of one type (about page, notice board).
 */
public class AllHelpPresenter implements IBasePresenter<IAllHelpView>, AllHelpModel.OnGetAllHelpListener {

    private IAllHelpView mView;
    private AllHelpModel allHelpModel;

    public AllHelpPresenter(IAllHelpView view) {
        attachView(view);
        allHelpModel = new AllHelpModel(this);
    }

    @Override
    public void attachView(IAllHelpView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void getAllHelp(Context context, int type) {
        allHelpModel.getAllHelp(context, type);
    }

    @Override
    public void onAllHelpSuccess(List<AllHelpBean> allHelpBeanList) {
        // The null check keeps a late result from reaching a view that has been detached.
        if (mView != null) mView.onAllHelpSuccess(allHelpBeanList);
    }

    @Override
    public void onAllHelpFailed(String msg) {
        if (mView != null) mView.onAllHelpFailed(msg);
    }
}
