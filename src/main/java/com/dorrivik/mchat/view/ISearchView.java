/*
 * Callbacks for a search returning SearchItem results and for a deal friend ship request.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.SearchItem;

import java.util.List;

public interface ISearchView extends IBaseView {

    void onSearchSuccess(List<SearchItem> searchItem);
    void onSearchFailed(String errorMsg);

    void onDealFriendShipSuccess(String s);
    void onDealFriendShipFailed(String errorMsg);


}
