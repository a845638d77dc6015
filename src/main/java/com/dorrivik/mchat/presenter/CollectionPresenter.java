/*
 * Wraps a CollectionModel, built with this presenter, for two operations: fetching one page of
 * collection entries and deleting one entry by id. Each operation has its own success and failure
 * relay to the view. Each relay checks the view for null, so results after detachView are
 * discarded.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;
import com.dorrivik.mchat.model.CollectionModel;
import com.dorrivik.mchat.view.ICollectionView;

import java.util.List;

/**
 * Pages through the user's collection and deletes entries from it.
 */
public class CollectionPresenter implements IBasePresenter<ICollectionView> {

    private ICollectionView mView;
    private CollectionModel mModel;

    public CollectionPresenter(ICollectionView view) {
        attachView(view);
        mModel = new CollectionModel(this);
    }

    @Override
    public void attachView(ICollectionView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void getCollectionList(Context context, int pageNo, int pageSize) {
        mModel.getCollectionList(context, pageNo, pageSize);
    }

    /**
     * Only the page's entries (CollectionBean.dataList items) arrive here, not the surrounding
     * bean, so nothing else from the bean reaches the view through this path.
     */
    public void onGetCollectionListSuccess(List<CollectionBean.dataList> list) {
        if (mView != null) mView.onGetCollectionListSuccess(list);
    }

    public void onGetCollectionListFailed(String msg) {
        if (mView != null) mView.onGetCollectionListFailed(msg);
    }

    public void postDeleteCollectionList(Context context, int id) {
        mModel.postDeleteCollectionList(context, id);
    }

    public void onPostDeleteCollectionListSuccess(String msg) {
        if (mView != null) mView.onPostDeleteCollectionListSuccess(msg);
    }

    public void onPostDeleteCollectionListFailed(String msg) {
        if (mView != null) mView.onPostDeleteCollectionListFailed(msg);
    }
}
