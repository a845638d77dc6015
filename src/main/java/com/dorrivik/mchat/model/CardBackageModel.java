/*
 * Saves a card background image URL. RequestMapUtils wraps imgUrl into parameters for
 * updateCardBackage, and CardBackagePresenter then gets either a fixed save-success text or the
 * failure message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.CardBackagePresenter;

import retrofit2.Call;

public class CardBackageModel extends BaseModel<CardBackagePresenter> {
    public CardBackageModel(CardBackagePresenter cardBackagePresenter) {
        super(cardBackagePresenter);
    }

    public void postCardBackage(Context context, String imgUrl) {
        Call<HttpBaseBean<Object>> baseInfo = RetrofitFactory.getInstance(context).updateCardBackage(RequestMapUtils.postCardPagesParams(imgUrl));
        new BaseCallback<Object>(baseInfo)
                .handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        // The response body is not read; the presenter only learns that the save
                        // succeeded.
                        mPresenter.onPostCardBackageSuccess("保存成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onPostCardBackageFailed(msg);
                    }
                });

    }
}
