/*
 * Success and failure callbacks for sending a card, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IBatchSendCardView extends IBaseView{

    void onSendCardSuccess(String result);

    void onSendCardFailed(String errorMsg);

}
