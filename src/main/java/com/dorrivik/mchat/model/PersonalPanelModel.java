/*
 * Deletes or blacklists a friend by uid and reports the outcome to the PersonalPanelPresenter held
 * by BaseModel. delFriend sends the uid and the blacklist flag in one request, and the same flag
 * picks which fixed success message the presenter receives. Failures forward BaseCallback's
 * message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.PersonalPanelPresenter;

import retrofit2.Call;

public class PersonalPanelModel extends BaseModel<PersonalPanelPresenter> {
  public PersonalPanelModel(PersonalPanelPresenter mPresenter) {
    super(mPresenter);
  }

  public void delFriend(Context context, String uid,boolean isBlackList) {
    Call<HttpBaseBean<Object>> loginCall = RetrofitFactory.getInstance(context).delFriend(uid,isBlackList);
    new BaseCallback<Object>(loginCall).handleResponse(new BaseCallback.ResponseListener<Object>() {
      @Override public void onSuccess(Object o) {

        // isBlackList is captured by the callback, so the message always matches the kind of
        // request that was sent.
        if (isBlackList){
          mPresenter.onDelFriendSuccess("拉黑成功");
        }else {
          mPresenter.onDelFriendSuccess("删除成功");
        }

      }

      @Override public void onFailure(String msg) {
        mPresenter.onDelFriendFailed(msg);
      }
    });

  }
}
