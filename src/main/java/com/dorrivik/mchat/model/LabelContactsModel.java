/*
 * Loads the friends under one label and passes them to the presenter. tagId and realOrNick go
 * straight to the Retrofit method as arguments instead of through a request map. A null or empty
 * reply list is reported as a failure with a fixed message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.LabelAddContactsPresenter;

import java.util.List;

import retrofit2.Call;

public class LabelContactsModel extends BaseModel<LabelAddContactsPresenter> {

    public LabelContactsModel(LabelAddContactsPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * realOrNick is passed on unchanged as an int, and this class gives it no meaning of its own.
     */
    public void labelContacts(Context context, int tagId, int realOrNick) {
        Call<HttpBaseBean<List<LabelFriend>>> call = RetrofitFactory.getInstance(context)
                .getLabelFriends(tagId, realOrNick);
        BaseCallback<List<LabelFriend>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<LabelFriend>>() {
            @Override
            public void onSuccess(List<LabelFriend> labelFriends) {
                // A label with no members returns an empty list and lands in
                // onLabelContactsFailed, so the presenter's failure path also covers empty labels.
                if (labelFriends != null && labelFriends.size() > 0) {
                    mPresenter.onLabelContactsSuccess(labelFriends);
                } else {
                    mPresenter.onLabelContactsFailed("暂无信息");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onLabelContactsFailed(eMsg);
            }
        });
    }
}
