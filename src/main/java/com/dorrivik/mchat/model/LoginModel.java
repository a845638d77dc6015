/*
 * Sends a login request built from the phone number and password through the shared Retrofit
 * service and reports the outcome to the LoginPresenter that BaseModel holds as mPresenter. A
 * non-null Login body goes to onLoginSuccess, and a null body or a failure message from
 * BaseCallback goes to onLoginFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.LoginPresenter;

import retrofit2.Call;

public class LoginModel extends BaseModel<LoginPresenter> {

    public LoginModel(LoginPresenter presenter) {
        super(presenter);
    }

    public void login(Context context, String phone, String password) {

        Call<HttpBaseBean<Login>> loginCall = RetrofitFactory.getInstance(context).login(RequestMapUtils.getLoginParams(phone, password));
        new BaseCallback<Login>(loginCall).handleResponse(new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login loginResult) {

                // A success callback can still carry no body, so a null result is turned into a
                // fixed failure text and onLoginSuccess never receives null.
                if (loginResult != null) {

                    mPresenter.onLoginSuccess(loginResult);

                } else {

                    mPresenter.onLoginFailed("登录失败");
                }
            }

            @Override
            public void onFailure(String e) {
                mPresenter.onLoginFailed(e);
            }
        });

    }
}
