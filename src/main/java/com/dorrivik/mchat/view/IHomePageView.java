/*
 * Success and failure callbacks for a home page request, whose data arrives as a BaseInfoBean.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;

public interface IHomePageView extends IBaseView {

    void onGetHomePageSuccess(BaseInfoBean baseInfoBean);

    void onGetHomePageFailed(String errorMsg);
}
