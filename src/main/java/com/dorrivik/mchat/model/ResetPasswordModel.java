/*
 * Changes the password for a phone number and reports the outcome to the ResetPasswordPresenter
 * held by BaseModel. resetPassword builds the request map from phone and password, sends it
 * through the service from RetrofitFactory.getInstance, and BaseCallback passes either a fixed
 * success message or the failure message to the presenter. No code value is sent with this
 * request.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.ResetPasswordPresenter;

import retrofit2.Call;

public class ResetPasswordModel extends BaseModel<ResetPasswordPresenter> {

  public ResetPasswordModel(ResetPasswordPresenter mPresenter) {
    super(mPresenter);
  }

  public void resetPassword(Context context, String phone, String password) {
    Call<HttpBaseBean<Object>> resetPassword =
        RetrofitFactory.getInstance(context).resetPassword(RequestMapUtils.getResetPasswordParams(phone, password));
    new BaseCallback<Object>(resetPassword).handleResponse(new BaseCallback.ResponseListener<Object>() {
      @Override public void onSuccess(Object o) {
        mPresenter.onResetPasswordSuccess("修改密码成功");
      }

      @Override public void onFailure(String msg) {
        mPresenter.onResetPasswordFailed(msg);
      }
    });
  }
}
