/*
 * Callbacks a view receives for three update operations (SMS, a phone step and password), each
 * reporting success or failure with a message.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

/**
 * 更新数据界面
 *
 */

public interface IUpdateView extends IBaseView {

    void onSmsUpdateSuccess(String msg);
    void onSmsUpdateFailed(String msg);

    void onUpdatePhoneStepSuccess(String msg);
    void onUpdatePhoneStepFailed(String msg);

    void onUpdatePasswordSuccess(String msg);
    void onUpdatePasswordFailed(String msg);

}
