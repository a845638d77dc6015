/*
 * Registers an account and logs in with a phone number and the md5Pwd value, reporting each result
 * to the RegistPresenter held by BaseModel. regist sends the code, password and phone and only
 * signals success or failure. login sends phone and password and passes the returned Login object
 * on. The two calls are independent and share no state besides the presenter.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.RegistPresenter;

import retrofit2.Call;

public class RegistModel extends BaseModel<RegistPresenter> {

  public RegistModel(RegistPresenter mPresenter) {
    super(mPresenter);
  }

  public void regist(Context context, String code, String md5Pwd, String phone) {
    Call<HttpBaseBean<Object>> regist =
        RetrofitFactory.getInstance(context).regist(RequestMapUtils.getRegistParams(code, md5Pwd, phone));
    new BaseCallback<Object>(regist).handleResponse(new BaseCallback.ResponseListener<Object>() {
      @Override public void onSuccess(Object o) {
        mPresenter.onRegistSuccess("注册成功");
      }

      @Override public void onFailure(String msg) {
        mPresenter.onRegistFailed(msg);
      }
    });
  }

  public void login(Context context, String phone, String md5Pwd) {
    Call<HttpBaseBean<Login>> loginCall =
        RetrofitFactory.getInstance(context).login(RequestMapUtils.getLoginParams(phone, md5Pwd));
    new BaseCallback<Login>(loginCall).handleResponse(new BaseCallback.ResponseListener<Login>() {
      @Override public void onSuccess(Login login) {
        // A successful response without a Login body cannot be used, so it is reported as a login
        // failure with a fixed message.
        if (login != null) {
          mPresenter.onLoginSuccess(login);
        } else {
          mPresenter.onLoginFailed("登录失败");
        }
      }

      @Override public void onFailure(String msg) {
        mPresenter.onLoginFailed(msg);
      }
    });
  }
}
