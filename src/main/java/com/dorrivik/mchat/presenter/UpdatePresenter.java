/*
 * Handles account updates for one view: changing the password through UpdatePasswordModel, a
 * stepped phone change through UpdatePhoneStepModel, and SMS codes through SmsModel. All three
 * models take this presenter and report through listener interfaces it implements, and each
 * outcome goes to its own view method. After detachView, outcomes are dropped.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.model.SmsModel;
import com.dorrivik.mchat.model.UpdatePasswordModel;
import com.dorrivik.mchat.model.UpdatePhoneStepModel;
import com.dorrivik.mchat.view.IUpdateView;

public class UpdatePresenter implements IBasePresenter<IUpdateView>, UpdatePasswordModel.OnUpdatePasswordListener, SmsModel.OnSmsListener,UpdatePhoneStepModel.OnUpdatePhoneStepListener {

    private IUpdateView mView;
    private UpdatePhoneStepModel phoneModel;
    private UpdatePasswordModel passwordModel;

    private SmsModel smsModel;

    public UpdatePresenter(IUpdateView view) {
        attachView(view);
        phoneModel = new UpdatePhoneStepModel(this);
        passwordModel = new UpdatePasswordModel(this);
        smsModel = new SmsModel(this);
    }

    @Override
    public void attachView(IUpdateView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void sms(Context context, String phone, int type) {
        smsModel.sms(context, phone, type);
    }

    /**
     * SMS results are reported under the view's onSmsUpdate names, unlike the onSms names
     * RegistPresenter and ResetPwdPresenter use with the same model.
     */
    @Override
    public void onSmsSuccess(String msg) {
        if (mView != null) mView.onSmsUpdateSuccess(msg);
    }

    @Override
    public void onSmsFailed(String errMsg) {
        if (mView != null) mView.onSmsUpdateFailed(errMsg);
    }


    /**
     * step is passed to the model unchanged. This presenter tracks no step itself, so the view
     * must supply which step it is on.
     */
    public void getUpdatePhoneStep(Context context, String phone, String code, int step) {
        phoneModel.getUpdatePhoneStep(context, phone, code, step);
    }

    public void getUpdatePassword(Context context, String oldPwd, String newPwd) {
        passwordModel.getUpdatePassword(context, oldPwd, newPwd);
    }

    @Override
    public void onUpdatePasswordSuccess(String msg) {
        if (mView != null) mView.onUpdatePasswordSuccess(msg);
    }

    @Override
    public void onUpdatePasswordFailed(String msg) {
        if (mView != null) mView.onUpdatePasswordFailed(msg);
    }

    @Override
    public void onUpdatePhoneStepSuccess(String msg) {
        if (mView != null) mView.onUpdatePhoneStepSuccess(msg);
    }

    @Override
    public void onUpdatePhoneStepFailed(String errMsg) {
        if (mView != null) mView.onUpdatePhoneStepFailed(errMsg);
    }
}
