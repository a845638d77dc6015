/*
 * Runs a keyword search within a category and hands the matching items to the SearchPresenter held
 * by BaseModel. search passes key and category straight into the request, and BaseCallback
 * delivers either the list or a failure message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.SearchItem;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.SearchPresenter;

import java.util.List;

import retrofit2.Call;

public class SearchModel extends BaseModel<SearchPresenter> {
  public SearchModel(SearchPresenter mPresenter) {
    super(mPresenter);
  }

  public void search(Context context, String key, int category) {
    Call<HttpBaseBean<List<SearchItem>>> search =
        RetrofitFactory.getInstance(context).search(key, category);
    new BaseCallback<List<SearchItem>>(search).handleResponse(
        new BaseCallback.ResponseListener<List<SearchItem>>() {
          @Override public void onSuccess(List<SearchItem> searchList) {
            // Unlike the list loaders in the other models, an empty result is treated as a failure
            // here, so the presenter gets the same fixed message for no matches as for a null
            // list.
            if (searchList != null && searchList.size() > 0) {
              mPresenter.onSearchSuccess(searchList);
            } else {
              mPresenter.onSearchFailed("搜索失败");
            }
          }

          @Override public void onFailure(String msg) {
            mPresenter.onSearchFailed(msg);
          }
        });
  }
}
