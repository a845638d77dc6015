/*
 * Lets a search screen look up items by text and category through SearchModel and send a
 * friendship request for a result through SingleSendCardModel. Search results and failures reach
 * the view through onSearchSuccess and onSearchFailed, while send-card outcomes are reported as
 * deal-friendship results. Nothing reaches the view after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.SearchItem;
import com.dorrivik.mchat.model.SearchModel;
import com.dorrivik.mchat.model.SingleSendCardModel;
import com.dorrivik.mchat.view.ISearchView;

import java.util.List;

public class SearchPresenter implements IBasePresenter<ISearchView>,SingleSendCardModel.OnSingleSendCardListener {

    private ISearchView mView;
    private SearchModel mModel;

    private SingleSendCardModel singleSendCardModel;

    public SearchPresenter(ISearchView view) {
        attachView(view);
        mModel = new SearchModel(this);
        singleSendCardModel = new SingleSendCardModel(this);
    }

    @Override
    public void attachView(ISearchView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * inputContent and cateId go to the model unchanged; an empty string is not filtered out here.
     */
    public void search(Context context, String inputContent, int cateId) {
        mModel.search(context, inputContent, cateId);
    }

    public void dealFriendShip(Context context, String friendUid, String requestType, String leaveMsg) {
        singleSendCardModel.dealFriendShip(context,friendUid,requestType,leaveMsg);
    }

    /**
     * These are plain public methods rather than listener overrides, and the list is passed on as
     * received.
     */
    public void onSearchSuccess(List<SearchItem> dataList) {
        if (mView != null) mView.onSearchSuccess(dataList);
    }

    public void onSearchFailed(String msg) {
        if (mView != null) mView.onSearchFailed(msg);
    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (mView != null) mView.onDealFriendShipSuccess(msg);
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (mView != null) mView.onDealFriendShipFailed(msg);
    }
}
