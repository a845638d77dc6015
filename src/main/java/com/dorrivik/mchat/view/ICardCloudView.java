/*
 * Success and failure callbacks for fetching a CardCloud, which arrives parsed; failure gives a
 * String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.CardCloud;

public interface ICardCloudView extends IBaseView {

    void onGetCardCloudSuccess(CardCloud data);

    void onGetCardCloudFailed(String errorMsg);
}
