/*
 * Reads the privacy list and submits a privacy selection, and both report through one
 * OnPrivacyListener given at construction. getPrivacyList fetches a list of PrivacyBean and passes
 * it on unless it is null. postPrivacySelect sends the chosen empowerWay together with an array of
 * friend ids. Each request has its own pair of success and failure callbacks on the listener, so
 * an implementer must provide all four methods even when using only one request.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class PrivacyModel implements IBaseModel {
  private OnPrivacyListener onPrivacyListener;

  public PrivacyModel(OnPrivacyListener onPrivacyListener) {
    this.onPrivacyListener = onPrivacyListener;
  }

  public void getPrivacyList(Context context) {
    Call<HttpBaseBean<List<PrivacyBean>>> getMyAllFriend =
        RetrofitFactory.getInstance(context).myPrivacy();
    new BaseCallback<List<PrivacyBean>>(getMyAllFriend).handleResponse(
        new BaseCallback.ResponseListener<List<PrivacyBean>>() {
          @Override
          public void onSuccess(List<PrivacyBean> friendList) {
            // A null list reports failure with a fixed message; an empty list still counts as
            // success and is passed on unchanged.
            if (friendList != null && friendList.size() >= 0) {
              onPrivacyListener.onGetPrivacyListSuccess(friendList);
            } else {
              onPrivacyListener.onGetPrivacyListFailed("获取我的全部好友失败");
            }
          }

          @Override public void onFailure(String msg) {
            onPrivacyListener.onGetPrivacyListFailed(msg);
          }
        });
  }

  /**
   * empowerWay and empowerFriendId are packed into one request map; the response body is ignored,
   * and success yields a fixed message.
   */
  public void postPrivacySelect(Context context, int empowerWay, String[] empowerFriendId) {
    Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).postPrivacySelcct(
        RequestMapUtils.postprivacySelect(empowerWay, empowerFriendId));
    new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
      @Override public void onSuccess(Object msg) {
        onPrivacyListener.onPostPrivacySelectSuccess("提交成功");
      }

      @Override public void onFailure(String msg) {
        onPrivacyListener.onPostPrivacySelectFailed(msg);
      }
    });
  }

  public interface OnPrivacyListener {

    void onGetPrivacyListSuccess(List<PrivacyBean> friends);

    void onGetPrivacyListFailed(String msg);

    void onPostPrivacySelectSuccess(String msg);

    void onPostPrivacySelectFailed(String msg);
  }
}
