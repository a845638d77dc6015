/*
 * Callbacks for loading the privacy list as PrivacyBean items and for posting a privacy selection,
 * which reports back a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;

import java.util.List;

public interface IPrivacyView extends IBaseView {

    void onGetPrivacyListSuccess(List<PrivacyBean> privacyModleBean);
    void onGetPrivacyListFailed(String errorMsg);

    void onPostPrivacySelectSuccess(String msg);

    void onPostPrivacySelectFailed(String msg);
}
