/*
 * Sends one friend operation for a list of object ids and reports the outcome to the listener
 * given at construction. operateFriend builds the request parameters from the ids and the
 * operation type, then hands the call to BaseCallback. The success path gives the listener a fixed
 * message, and the failure path forwards the message BaseCallback supplies.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class OperateFriendModel implements IBaseModel {

  /**
   * Listener kept for the model's lifetime; both result paths of operateFriend report to it.
   */
  private onOperateFriendListener onOperateFriendListener;

  public OperateFriendModel(onOperateFriendListener onOperateFriendListener) {
    this.onOperateFriendListener = onOperateFriendListener;
  }

  public void operateFriend(Context context, List<String> objId, int operateType) {
    Call<HttpBaseBean<Object>> operateFriend =
        RetrofitFactory.getInstance(context).operateFriend(RequestMapUtils.getOperateFriendParams(objId, operateType));
    new BaseCallback<Objects>(operateFriend).handleResponse(
        new BaseCallback.ResponseListener<Objects>() {
          // The response body is not read; only the fact that the request succeeded matters.
          @Override public void onSuccess(Objects o) {
            onOperateFriendListener.onOperateFriendSuccess("操作成功");
          }

          @Override public void onFailure(String msg) {
            onOperateFriendListener.onOperateFriendFailed(msg);
          }
        });
  }

  public interface onOperateFriendListener {
    void onOperateFriendSuccess(String msg);

    void onOperateFriendFailed(String msg);
  }
}
