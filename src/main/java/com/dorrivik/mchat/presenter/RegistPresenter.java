/*
 * Drives registration, login and SMS code requests for one view. Registration and login go to
 * RegistModel and SMS requests to SmsModel. The six outcome methods relay to the view unless
 * detachView has cleared it.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.model.RegistModel;
import com.dorrivik.mchat.model.SmsModel;
import com.dorrivik.mchat.view.IRegistView;

public class RegistPresenter implements IBasePresenter<IRegistView>, SmsModel.OnSmsListener {

    private IRegistView mView;
    private RegistModel mModel;
    private SmsModel smsModel;

    public RegistPresenter(IRegistView view) {
        attachView(view);
        mModel = new RegistModel(this);
        smsModel = new SmsModel(this);
    }

    @Override
    public void attachView(IRegistView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * The password is passed on exactly as received; this method does no hashing of its own.
     */
    public void regist(Context context, String code, String md5Pwd, String Phone) {
        mModel.regist(context, code, md5Pwd, Phone);
    }

    public void login(Context context, String Phone, String password) {
        mModel.login(context, Phone, password);
    }

    /**
     * type goes to SmsModel unchanged; ResetPwdPresenter and UpdatePresenter call the same model
     * method, each with its own listener.
     */
    public void sms(Context context, String phone, int type) {
        smsModel.sms(context, phone, type);
    }

    /**
     * Unlike the SMS callbacks, the register and login result methods implement no interface and
     * are plain public methods.
     */
    public void onRegistSuccess(String msg) {
        if (mView != null) mView.onRegistSuccess(msg);
    }

    public void onRegistFailed(String msg) {
        if (mView != null) mView.onRegistFailed(msg);
    }

    @Override
    public void onSmsSuccess(String msg) {
        if (mView != null) mView.onSmsSuccess(msg);
    }

    @Override
    public void onSmsFailed(String msg) {
        if (mView != null) mView.onSmsFailed(msg);
    }

    public void onLoginSuccess(Login login) {
        if (mView != null) mView.onLoginSuccess(login);
    }

    public void onLoginFailed(String msg) {
        if (mView != null) mView.onLoginFailed(msg);
    }
}
