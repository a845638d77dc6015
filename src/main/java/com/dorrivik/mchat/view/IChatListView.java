/*
 * Combines the chat list callbacks inherited from IChatView with success and failure callbacks for
 * base info and version lookups, so one implementer handles all three.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;

public interface IChatListView extends IBaseView, IChatView {

    void onGetBaseInfoListSuccess(BaseInfoBean baseInfoBean);
    void onGetBaseInfoListFailed(String errorMsg);

    void onGetVersionCodeSuccess(VersionBean data);

    void onGetVersionCodeFailed(String errorMsg);
}
