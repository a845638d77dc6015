/*
 * Searches a paged list of RealNickModleBean entries by nickname text and delivers the entries to
 * the RealNickPresenter held by BaseModel. getSearchModleList picks one of two endpoints from
 * typeId, then BaseCallback hands the data list to the presenter. The presenter gets a message
 * instead when the body is null or the request fails.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.RealNickPresenter;

import retrofit2.Call;

public class RealNickModel extends BaseModel<RealNickPresenter> {

    public RealNickModel(RealNickPresenter mPresenter) {
        super(mPresenter);
    }

    //获取搜索列表，realNickname 为输入字，typeId 大于 0 时按分组搜索
    public void getSearchModleList(Context context, int typeId, int pageSize, int pageNo, String realNickname) {
        Call<HttpBaseBean<RealNickModleBean>> getSearchModleList;
        if (typeId > 0) {
            getSearchModleList = RetrofitFactory.getInstance(context).searchModleList(RequestMapUtils.searchModlelist(typeId, pageSize, pageNo, realNickname));
        } else {
            // For a typeId of zero or below, the other endpoint is called and typeId is left out
            // of its parameters; for example, typeId 0 with pageSize 20 and pageNo 1 sends only
            // those paging values and the nickname.
            getSearchModleList = RetrofitFactory.getInstance(context).searchBuyModleList(RequestMapUtils.searchBuyModlelist(pageSize, pageNo, realNickname));
        }
        new BaseCallback<RealNickModleBean>(getSearchModleList).handleResponse(new BaseCallback.ResponseListener<RealNickModleBean>() {
            @Override
            public void onSuccess(RealNickModleBean bean) {
                // Only the data list inside the bean reaches the presenter, not the bean itself; a
                // null bean reports failure with a fixed message.
                if (bean != null && bean.getDataList().size() >= 0) {
                    mPresenter.onGetRealNickModleListSuccess(bean.getDataList());
                } else {
                    mPresenter.onGetRealNickModleListFailed("获取模板失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetRealNickModleListFailed(msg);
            }
        });
    }


}
