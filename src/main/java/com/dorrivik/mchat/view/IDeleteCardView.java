/*
 * Callbacks for three requests, deleting a card, sending a card and fetching a MyYellowCardBean,
 * each with its own success and failure method.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;

public interface IDeleteCardView extends IBaseView  {

    void onGetDeleteCardSuccess(String data);
    void onGetDeleteCardFailed(String errorMsg);

    void onSendCardSuccess(String data);
    void onSendCardFailed(String errorMsg);

    void onGetMineYellowSuccess(MyYellowCardBean myYellowCardBean);
    void onGetMineYellowFailed(String errorMsg);

}
