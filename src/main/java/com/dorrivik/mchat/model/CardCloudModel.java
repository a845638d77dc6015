/*
 * Requests one page of card-cloud entries for a page number, page size and sex filter, and reports
 * the outcome to a CardCloudPresenter. RetrofitFactory builds the network call and BaseCallback
 * handles the result. The success handler then decides whether the returned page counts as success
 * or failure.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.CardCloud;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.CardCloudPresenter;

import retrofit2.Call;

/***
 * Description: 名片云 model
 */
public class CardCloudModel extends BaseModel<CardCloudPresenter> {

    public CardCloudModel(CardCloudPresenter presenter) {
        super(presenter);
    }

    /**
     * pageNo, pageSize and sex go into the request unchanged. A returned page with no entries is
     * reported through onGetCardCloudFailed with a fixed no-cards message rather than as an empty
     * success.
     */
    public void cardCloud(Context context, int pageNo, int pageSize, int sex) {
        Call<HttpBaseBean<CardCloud>> call = RetrofitFactory.getInstance(context).cardCloud(pageNo, pageSize, sex);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<CardCloud>() {
            @Override
            public void onSuccess(CardCloud cardCloud) {
                if (cardCloud.getDataList() != null && cardCloud.getDataList().size() > 0) {

                    mPresenter.onGetCardCloudSuccess(cardCloud);
                } else {
                    mPresenter.onGetCardCloudFailed("暂无铭片");

                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetCardCloudFailed(msg);

            }
        });
    }


}
