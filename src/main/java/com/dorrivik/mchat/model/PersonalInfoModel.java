/*
 * Fetches the personal panel info for one user id and passes it to the listener supplied in the
 * constructor. getPersonalInfo issues the request through the service from
 * RetrofitFactory.getInstance and lets BaseCallback handle the response. A non-null body goes to
 * the success callback, while a null body or a failed request reaches the failure callback with a
 * message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import retrofit2.Call;

public class PersonalInfoModel implements IBaseModel {

  private OnGetPersonalInfoListener onGetPersonalInfoListener;

  public PersonalInfoModel(OnGetPersonalInfoListener listener) {
    this.onGetPersonalInfoListener = listener;
  }

  public void getPersonalInfo(Context context,String uid) {
    Call<HttpBaseBean<PersonalPanelInfo>> getPersonalInfo =
        RetrofitFactory.getInstance(context).personalInfo(uid);
    new BaseCallback<PersonalPanelInfo>(getPersonalInfo).handleResponse(
        new BaseCallback.ResponseListener<PersonalPanelInfo>() {
          @Override public void onSuccess(PersonalPanelInfo panelInfo) {
            // A successful response can still carry no data, so a null body is reported as a
            // failure with a fixed message instead of being passed on as success.
            if (panelInfo != null) {
              onGetPersonalInfoListener.onGetPersonalInfoSuccess(panelInfo);
            } else {
              onGetPersonalInfoListener.onGetPersonalInfoFailed("获取个人信息失败");
            }
          }

          @Override public void onFailure(String msg) {
            onGetPersonalInfoListener.onGetPersonalInfoFailed(msg);
          }
        });
  }

  public interface OnGetPersonalInfoListener {
    void onGetPersonalInfoSuccess(PersonalPanelInfo personalInfo);

    void onGetPersonalInfoFailed(String msg);
  }
}
