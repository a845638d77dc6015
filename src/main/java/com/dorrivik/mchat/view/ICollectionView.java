/*
 * Callbacks for listing collection entries and deleting them; the list arrives as
 * CollectionBean.dataList items, the delete result as a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;

import java.util.List;

public interface ICollectionView extends IBaseView {

    void onGetCollectionListSuccess(List<CollectionBean.dataList> collectionBean);
    void onGetCollectionListFailed(String errorMsg);

    void onPostDeleteCollectionListSuccess(String s);
    void onPostDeleteCollectionListFailed(String errorMsg);
}
