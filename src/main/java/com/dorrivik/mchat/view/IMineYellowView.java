/*
 * Success and failure callbacks for fetching a MyYellowCardBean, the same pair IDeleteCardView
 * also declares.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;

public interface IMineYellowView extends IBaseView {

    void onGetMineYellowSuccess(MyYellowCardBean myYellowCardBean);

    void onGetMineYellowFailed(String errorMsg);
}
