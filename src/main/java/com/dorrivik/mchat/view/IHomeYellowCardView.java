/*
 * Callbacks for getting a home yellow card as a MyYellowCardBean, posting a home yellow card and
 * making one; both posts return a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;

public interface IHomeYellowCardView extends IBaseView {

    void onGetHomeYellowCardSuccess(MyYellowCardBean data);
    void onGetHomeYellowCardFailed(String errorMsg);

    void onPostHomeYellowCardSuccess(String data);
    void onPostHomeYellowCardFailed(String errorMsg);

    void onPostMakeYellowCardSuccess(String data);
    void onPostMakeYellowCardFailed(String errorMsg);

}
