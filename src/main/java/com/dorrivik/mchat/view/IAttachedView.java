/*
 * Callbacks for five requests a view can issue: fetching and posting the attached list, fetching
 * base info, and fetching and posting the home yellow card.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.AttachBean;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;

public interface IAttachedView extends IBaseView {

    void onGetAttachedListSuccess(AttachBean attachBean);
    void onGetAttachedListFailed(String errorMsg);

    /**
     * The post callbacks hand back a raw String rather than a parsed bean, unlike the matching get
     * callbacks.
     */
    void onPostAttachedListSuccess(String attachBean);
    void onPostAttachedListFailed(String errorMsg);

    void onGetBaseInfoListSuccess(BaseInfoBean baseInfoBean);
    void onGetBaseInfoListFailed(String errorMsg);

    void onGetHomeYellowCardSuccess(MyYellowCardBean data);
    void onGetHomeYellowCardFailed(String s);

    void onPostYellowCardListSuccess(String attachBean);
    void onPostYellowCardListFailed(String errorMsg);

}
