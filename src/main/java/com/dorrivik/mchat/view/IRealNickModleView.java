/*
 * Callbacks for the real nick modle list and the yellow pager list, each with a failure method.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;

import java.util.List;

public interface IRealNickModleView extends IBaseView {

    /**
     * Load-more results are YellowPageBean items, matching the yellow pager list rather than the
     * real nick modle list, and have no failure method of their own.
     */
    void onLoadMoreSuccess(List<YellowPageBean.DataList> realNickModleBean);
    void onGetRealNickModleListSuccess(List<RealNickModleBean.DataList> dataLists);
    void onGetRealNickModleListFailed(String errorMsg);

    void onGetYellowPagerListSuccess(List<YellowPageBean.DataList> dataLists);
    void onGetYellowPagerListFailed(String errorMsg);
}
