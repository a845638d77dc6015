/*
 * Resets a password using a phone number, the md5Pwd value and a code, and reports the result to
 * the listener given at construction. Unlike ResetPasswordModel, it puts the code into the request
 * map and reports through its own listener interface rather than a presenter. Success yields a
 * fixed message; failure forwards BaseCallback's message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class ResetPwdModel implements IBaseModel {

  private OnResetPwdListener onResetPwdListener;

  public ResetPwdModel(OnResetPwdListener onResetPwdListener) {
    this.onResetPwdListener = onResetPwdListener;
  }

  public void resetPwd(Context context, String phone, String md5Pwd, String code) {
    Call<HttpBaseBean<Object>> resetPwd =
        RetrofitFactory.getInstance(context).resetPwd(RequestMapUtils.getResetPwdParams(phone, md5Pwd, code));
    new BaseCallback<Object>(resetPwd).handleResponse(new BaseCallback.ResponseListener<Object>() {
      @Override public void onSuccess(Object o) {
        onResetPwdListener.onResetPwdSuccess("修改密码成功");
      }

      @Override public void onFailure(String msg) {
        onResetPwdListener.onResetPwdFailed(msg);
      }
    });
  }

  public interface OnResetPwdListener {
    void onResetPwdSuccess(String msg);

    void onResetPwdFailed(String msg);
  }
}
