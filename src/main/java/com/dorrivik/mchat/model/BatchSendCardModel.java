/*
 * Sends the user's card to several users in one request. draOrNick and the uid array become
 * request parameters, and BatchSendCardPresenter gets either a fixed success text or the failure
 * message.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.BatchSendCardPresenter;

import java.util.Objects;

import retrofit2.Call;

public class BatchSendCardModel extends BaseModel<BatchSendCardPresenter> {

    public BatchSendCardModel(BatchSendCardPresenter batchSendCardPresenter) {
        super(batchSendCardPresenter);
    }

    public void batchSendCard(Context context, int draOrNick, String[] uids) {
        // The raw-type cast is unchecked and declares java.util.Objects as the body type. The body
        // is never read; only success or failure matters.
        Call<HttpBaseBean<Objects>> baseInfo = (Call<HttpBaseBean<Objects>>) (Call) RetrofitFactory.getInstance(context).postFriendbatch(
                RequestMapUtils.getCardPagesParams(draOrNick, uids));
        new BaseCallback<Objects>(baseInfo)
                .handleResponse(new BaseCallback.ResponseListener<Objects>() {

                    @Override
                    public void onSuccess(Objects objects) {
                        mPresenter.onSendCardSuccess("发送成功");

                    }
                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onSendCardFailed(msg);

                    }
                });

    }
}
