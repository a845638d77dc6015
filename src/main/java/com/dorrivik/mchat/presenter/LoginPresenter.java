/*
 * Hands the phone number and an already-hashed password to a LoginModel created with this
 * presenter. No hashing happens here, so callers must pass the md5 digest. The resulting Login or
 * error message is relayed to the view unless detachView has cleared it.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.model.LoginModel;
import com.dorrivik.mchat.view.ILoginView;

/**
 * Logs in with phone and the md5 of the password.
 */
public class LoginPresenter implements IBasePresenter<ILoginView> {

    private ILoginView mView;
    private LoginModel mModel;

    public LoginPresenter(ILoginView view) {
        attachView(view);
        mModel = new LoginModel(this);
    }

    @Override
    public void attachView(ILoginView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void login(Context context, String phone, String md5Password) {
        mModel.login(context, phone, md5Password);
    }

    public void onLoginSuccess(Login login) {
        if (mView != null) mView.onLoginSuccess(login);
    }

    public void onLoginFailed(String msg) {
        if (mView != null) mView.onLoginFailed(msg);
    }
}
