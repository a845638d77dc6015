/*
 * Publishes a post made of text and image references and tells the PhotoPresenter whether it
 * worked. postPhoto builds the request map from content, imgs and type, then BaseCallback reports
 * either a fixed success message or the failure message to the presenter.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.PhotoPresenter;

import retrofit2.Call;

public class PhotoModel extends BaseModel<PhotoPresenter> {

  public PhotoModel(PhotoPresenter mPresenter) {
    super(mPresenter);
  }

  public void postPhoto(Context context, String content, String[] imgs, int type) {
    Call<HttpBaseBean<Object>> regist =
        RetrofitFactory.getInstance(context).postPhoto(RequestMapUtils.postPhoto(content,imgs,type));
    new BaseCallback<Object>(regist).handleResponse(new BaseCallback.ResponseListener<Object>() {
      // The response body is not read; any successful response counts as published.
      @Override public void onSuccess(Object o) {
        mPresenter.onPostPhotoSuccess("发布成功");
      }

      @Override public void onFailure(String msg) {
        mPresenter.onPostPhotoFailed(msg);
      }
    });
  }
}
