/*
 * Success and failure callbacks for resetting a password, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IResetPasswordView extends IBaseView {

    void onResetPasswordSuccess(String s);
    void onResetPasswordFailed(String errorMsg);
}
