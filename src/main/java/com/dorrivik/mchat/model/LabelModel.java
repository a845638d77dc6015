/*
 * Lists labels of a given type and deletes a label, and reports both results to the presenter.
 * getLabelList treats a null or empty list as a failure with a fixed message. deleteLabel forwards
 * its List of LabelTitle without checks, so even an empty list after a delete is a success.
 * Neither method keeps state of its own.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.LabelPresenter;

import java.util.List;

import retrofit2.Call;

public class LabelModel extends BaseModel<LabelPresenter> {

    public LabelModel(LabelPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * The type value goes straight to getLabelList as an int argument.
     */
    public void getLabelList(Context context, int type) {
        Call<HttpBaseBean<List<LabelTitle>>> call = RetrofitFactory.getInstance(context)
                .getLabelList(type);
        BaseCallback<List<LabelTitle>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<LabelTitle>>() {
            @Override
            public void onSuccess(List<LabelTitle> labelList) {
                // A null or empty list takes the failure path. For example, a type with no labels
                // reaches onLabelListFailed instead of showing an empty list.
                if (labelList != null && labelList.size() > 0) {
                    mPresenter.onLabelListSuccess(labelList);
                } else {
                    mPresenter.onLabelListFailed("暂无信息");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onLabelListFailed(eMsg);
            }
        });
    }

    /**
     * The delete reply has the same element type as the list call.
     */
    public void deleteLabel(Context context, int id) {
        Call<HttpBaseBean<List<LabelTitle>>> call = RetrofitFactory.getInstance(context)
                .deleteLabel(id);
        BaseCallback<List<LabelTitle>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<LabelTitle>>() {
            @Override
            public void onSuccess(List<LabelTitle> labelTitles) {
                // Forwarded even when empty, since the delete itself succeeded.
                mPresenter.onDeleteLabelSuccess(labelTitles);
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onDeleteLabelFailed(eMsg);
            }
        });
    }
}
