/*
 * Pairs an IWXEntryView with a WXEntryModel built around this presenter. It exposes only attaching
 * and detaching the view.
 */
package com.dorrivik.mchat.presenter;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.WXEntryModel;
import com.dorrivik.mchat.view.IWXEntryView;

public class WXEntryPresenter implements IBasePresenter<IWXEntryView> {

    private IWXEntryView mView;
    /**
     * Final, so each presenter builds exactly one model, in the constructor.
     */
    final WXEntryModel mModel;

    public WXEntryPresenter(IWXEntryView view) {
        attachView(view);
        mModel = new WXEntryModel(WXEntryPresenter.this);
    }

    @Override
    public void attachView(IWXEntryView view) {
       mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

}
