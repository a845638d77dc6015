/*
 * Success and failure callbacks for a first modle list request, delivering MingBean items or an
 * error String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.MingBean;

import java.util.List;

public interface IFirstModleView extends IBaseView {

    void onGetFirstModleListSuccess(List<MingBean> firstModleBean);
    void onGetFirstModleListFailed(String errorMsg);
}
