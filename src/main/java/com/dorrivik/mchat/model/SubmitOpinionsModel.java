/*
 * Submits a free-text opinion through the postSuggest endpoint and reports the outcome to the
 * SubmitOpinionsPresenter stored by BaseModel. Success always carries the same fixed text,
 * whatever the server returns.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.SubmitOpinionsPresenter;

import retrofit2.Call;

public class SubmitOpinionsModel extends BaseModel<SubmitOpinionsPresenter> {

    public SubmitOpinionsModel(SubmitOpinionsPresenter presenter) {
        super(presenter);
    }

    /**
     * The msg parameter is the user's text and goes into RequestMapUtils.postSuggest, while the
     * failure callback's own msg shadows it inside the listener.
     */
    public void submitOpinions(Context context, String msg) {
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).
                postSuggest(RequestMapUtils.postSuggest(msg));
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                mPresenter.onSubmitOpinionsSuccess("提交成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onSubmitOpinionsFailed(msg);
            }
        });
    }
}
