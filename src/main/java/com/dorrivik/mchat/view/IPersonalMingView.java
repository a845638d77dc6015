/*
 * Callbacks for a personal ming list and the requests made around it: base info, a status change,
 * deleting and updating a ming.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;

import java.util.List;

public interface IPersonalMingView extends IBaseView {

    /**
     * The list arrives as PersonalMingBean items; every other success here carries a String except
     * the BaseInfoBean from onBaseInfoSuccess.
     */
    void onGetPersonalMingModleListSuccess(List<PersonalMingBean> personalMingModleBean);
    void onGetPersonalMingModleListFailed(String errorMsg);

    void onBaseInfoSuccess(BaseInfoBean baseInfoBean);
    void onBaseInfoFailed(String errorMsg);

    void onChangeStatusSuccess(String data);
    void onChangeStatusFailed(String errorMsg);

    void onDeleteMingSuccess(String msg);

    void onDeleteMingFailed(String s);

    void onUpdateMingSuccess(String msg);

    void onUpdateMIngFailed(String errorMsg);
}
