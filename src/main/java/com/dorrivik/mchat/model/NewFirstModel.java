/*
 * Fetches the list of card templates for a noOrReal flag and reports it to the FirstModlePresenter
 * held by BaseModel. Any non-null list goes to onGetFirstModleListSuccess, and a null body or a
 * failure message goes to onGetFirstModleListFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.FirstModlePresenter;

import java.util.List;

import retrofit2.Call;

public class NewFirstModel extends BaseModel<FirstModlePresenter> {

    public NewFirstModel(FirstModlePresenter presenter) {
        super(presenter);
    }

    public void getFirstModleList(Context context,int noOrReal) {

        // noOrReal is forwarded unchanged to the firstModle service call.
        Call<HttpBaseBean<List<MingBean>>> FirstModleCall = RetrofitFactory.getInstance(context).firstModle(noOrReal);
        new BaseCallback<>(FirstModleCall).handleResponse(new BaseCallback.ResponseListener<List<MingBean>>() {
            @Override
            public void onSuccess(List<MingBean> firstModleList) {

                // A list size is never negative, so this test passes for every non-null list, and
                // an empty template list still counts as success.
                if (firstModleList != null && firstModleList.size() >= 0) {

                    mPresenter.onGetFirstModleListSuccess(firstModleList);


                } else {
                    mPresenter.onGetFirstModleListFailed("获取铭片模板失败");
                }


            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetFirstModleListFailed(msg);
            }
        });
    }
}
