/*
 * Callbacks for an SMS request and a password reset, all reporting back with a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IResetPwdView extends IBaseView {

    void onSmsSuccess(String s);
    void onSmsFailed(String errorMsg);

    void onResetPwdSuccess(String s);
    void onResetPwdFailed(String errorMsg);

}
