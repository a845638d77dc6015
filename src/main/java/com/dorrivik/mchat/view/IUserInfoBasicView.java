/*
 * Callbacks a view receives from personal-information requests, each as a success and failure pair
 * whose failure carries a message. Fetching base info returns a BaseInfoBean, and the address and
 * yellow lists return IndustryBean lists. The basic, nick, ext and more sections each have a get,
 * whose success carries a PersonalInfoBean, and a post, whose success carries only a message
 * string.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.bean.httpbean.PersonalInfoBean;

import java.util.List;

/**
 * 更新客户基本数据界面
 *
 */

public interface IUserInfoBasicView extends IBaseView {

    /**
     * 获取业务信息列表
     */
    void onGetBaseInfoListSuccess(BaseInfoBean data);
    void onGetBaseInfoListFailed(String msg);

    void onGetAdressListSuccess(List<IndustryBean> data);
    void onGetAdressFailed(String msg);

    void onGetYellowListSuccess(List<IndustryBean> data);
    void onGetYellowFailed(String msg);



    /**
     * 获取基本信息列表
     */
    void onGetUserInfoBasicListSuccess(PersonalInfoBean data);
    /**
     * Failure for the basic-info fetch; its success receives the same PersonalInfoBean type as the
     * nick, ext and more fetches.
     */
    void onGetUserInfoBasicListFailed(String msg);

    /**
     * 设置基本信息列表
     */
    void onPostUserInfoBaseListSuccess(String msg);
    void onPostUserInfoBaseListFailed(String msg);


    /**
     * 获取联系信息列表
     */
    void onGetUserInfoNickListSuccess(PersonalInfoBean data);
    void onGetUserInfoNickListFailed(String msg);

    /**
     * 设置联系信息列表
     */
    void onPostUserInfoNickListSuccess(String msg);
    void onPostUserInfoNickListFailed(String msg);

    /**
     * 获取扩展信息列表
     */
    void onGetUserInfoExtListSuccess(PersonalInfoBean data);
    void onGetUserInfoExtListFailed(String msg);

    /**
     * 设置扩展信息列表
     */
    void onPostUserInfoExtListSuccess(String msg);
    void onPostUserInfoExtListFailed(String msg);



    /**
     * 更多信息列表
     */
    void onGetUserInfoMoreListSuccess(PersonalInfoBean data);
    void onGetUserInfoMoreListFailed(String msg);

    /**
     * 设置更多信息列表
     */
    void onPostUserInfoMoreListSuccess(String msg);
    void onPostUserInfoMoreListFailed(String msg);





}
