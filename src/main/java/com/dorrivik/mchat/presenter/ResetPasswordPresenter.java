/*
 * Sends a phone number and new password to ResetPasswordModel and relays the success or failure
 * message to the view, dropping it after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.ResetPasswordModel;
import com.dorrivik.mchat.view.IResetPasswordView;

public class ResetPasswordPresenter implements IBasePresenter<IResetPasswordView> {
    private IResetPasswordView mView;
    private ResetPasswordModel mModel;

    public ResetPasswordPresenter(IResetPasswordView view) {
        attachView(view);
        mModel = new ResetPasswordModel(this);
    }

    @Override
    public void attachView(IResetPasswordView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * Takes no SMS code, unlike ResetPwdPresenter.resetPwd; the password is forwarded exactly as
     * received.
     */
    public void resetPassword(Context context, String phone, String password) {
        mModel.resetPassword(context, phone, password);
    }

    /**
     * These are not part of any implemented interface, so nothing at compile time ties their names
     * to what ResetPasswordModel calls.
     */
    public void onResetPasswordSuccess(String msg) {
        if (mView != null) mView.onResetPasswordSuccess(msg);
    }

    public void onResetPasswordFailed(String msg) {
        if (mView != null) mView.onResetPasswordFailed(msg);
    }
}
