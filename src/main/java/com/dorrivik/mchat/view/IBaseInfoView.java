/*
 * Success and failure callbacks for a base info request, delivering a BaseInfoBean or an error
 * String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;

public interface IBaseInfoView extends IBaseView {

    void onGetBaseInfoListSuccess(BaseInfoBean baseInfoBean);
    void onGetBaseInfoListFailed(String errorMsg);

}
