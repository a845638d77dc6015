/*
 * Loads yellow-page card lists for a view. getYellowCard asks YellowCardModel for the top-level
 * list, and getYellowCardCounty asks YellowCardCityModel for entries under one industryId. Both
 * models are built with this presenter as their listener. Their success and failure callbacks are
 * forwarded to the view only while mView is not null.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.model.YellowCardCityModel;
import com.dorrivik.mchat.model.YellowCardModel;
import com.dorrivik.mchat.view.IYellowCardView;

import java.util.List;

/**
 * Each model has its own listener interface, so the two kinds of result arrive through separate
 * callback pairs.
 */
public class YellowCardPresenter implements IBasePresenter<IYellowCardView>,
        YellowCardModel.YellowCardListener, YellowCardCityModel.YellowCardCityListener {
    private IYellowCardView mView;
    private YellowCardModel mModel;
    private YellowCardCityModel mCityModel;

    /**
     * The view is attached before the models are created, so mView is set before either model
     * holds this presenter.
     */
    public YellowCardPresenter(IYellowCardView view) {
        attachView(view);
        mModel = new YellowCardModel(YellowCardPresenter.this);
        mCityModel = new YellowCardCityModel(YellowCardPresenter.this);
    }


    public void getYellowCard(Context context) {
        mModel.getyellowCard(context);
    }

    /**
     * industryId is passed through unchanged. Its result comes back through
     * onGetYellowCardCitySuccess or onGetYellowCardCityFailed.
     */
    public void getYellowCardCounty(Context context, int industryId) {
        mCityModel.getyellowCardCounty(context, industryId);
    }

    @Override
    public void attachView(IYellowCardView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // The callbacks below check mView first, so they do nothing once no view is attached.
        this.mView = null;
    }

    @Override
    public void onGetYellowCardSuccess(List<IndustryBean> list) {
        if (mView != null) mView.onGetYellowCardSuccess(list);
    }

    @Override
    public void onGetYellowCardFailed(String msg) {
        if (mView != null) mView.onGetYellowCardFailed(msg);
    }

    /**
     * City results use the same IndustryBean element type as the top-level cards.
     */
    @Override
    public void onGetYellowCardCitySuccess(List<IndustryBean> list) {
        if (mView != null) mView.onGetYellowCardCitySuccess(list);
    }

    @Override
    public void onGetYellowCardCityFailed(String msg) {
        if (mView != null) mView.onGetYellowCardCityFailed(msg);
    }
}
