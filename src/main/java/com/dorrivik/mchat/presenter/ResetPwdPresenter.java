/*
 * Supports a password reset that needs an SMS code: sms asks SmsModel to send a code, and resetPwd
 * sends phone, password and code to ResetPwdModel. Both models report back through listener
 * interfaces this class implements. The code is one of resetPwd's inputs, so the view has to
 * request it first, and all outcomes are dropped after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.ResetPwdModel;
import com.dorrivik.mchat.model.SmsModel;
import com.dorrivik.mchat.view.IResetPwdView;

public class ResetPwdPresenter implements IBasePresenter<IResetPwdView>, SmsModel.OnSmsListener, ResetPwdModel.OnResetPwdListener {

    private IResetPwdView mView;
    private SmsModel smsModel;
    private ResetPwdModel resetPwdModel;

    public ResetPwdPresenter(IResetPwdView view) {
        attachView(view);
        smsModel = new SmsModel(this);
        resetPwdModel = new ResetPwdModel(this);
    }

    @Override
    public void attachView(IResetPwdView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    public void sms(Context context, String phone, int type) {
        smsModel.sms(context, phone, type);
    }


    @Override
    public void onSmsSuccess(String msg) {
        if (mView != null) mView.onSmsSuccess(msg);
    }

    @Override
    public void onSmsFailed(String errMsg) {
        if (mView != null) mView.onSmsFailed(errMsg);
    }

    /**
     * Argument order is phone, md5Pwd, code, which differs from RegistPresenter.regist's code,
     * md5Pwd, phone; all three are Strings, so a swap still compiles.
     */
    public void resetPwd(Context context, String phone, String md5Pwd, String code) {
        resetPwdModel.resetPwd(context, phone, md5Pwd, code);
    }

    @Override
    public void onResetPwdSuccess(String msg) {
        if (mView != null) mView.onResetPwdSuccess(msg);
    }

    @Override
    public void onResetPwdFailed(String errMsg) {
        if (mView != null) mView.onResetPwdFailed(errMsg);
    }
}
