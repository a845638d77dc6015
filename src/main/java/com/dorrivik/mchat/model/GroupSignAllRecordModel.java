/*
 * Loads one page of a group's sign records and hands it to the presenter. An empty page counts as
 * a failure. RequestMapUtils builds the request map from the group id, page number and page size.
 * BaseCallback then delivers the parsed GroupSignAllRecord to the listener, which decides between
 * the two presenter methods.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.GroupSignAllRecordPresenter;

import retrofit2.Call;

public class GroupSignAllRecordModel extends BaseModel<GroupSignAllRecordPresenter> {

    public GroupSignAllRecordModel(GroupSignAllRecordPresenter mPresenter) {
        super(mPresenter);
    }

    public void groupSignRecord(Context context, String gid, int pageNo, int pageSize) {
        Call<HttpBaseBean<GroupSignAllRecord>> call = RetrofitFactory.getInstance(context)
                .groupSignRecord(RequestMapUtils.getGroupSignRecordParams(gid, pageNo, pageSize));
        BaseCallback<GroupSignAllRecord> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<GroupSignAllRecord>() {
            @Override
            public void onSuccess(GroupSignAllRecord result) {
                // A null result, a null list and a zero-size list all take the failure path with a
                // fixed message. So a page past the last record reaches onGroupSignRecordFailed
                // just as a network or server error does.
                if (result != null && result.getDataList() != null && result.getDataList().size() > 0) {
                    mPresenter.onGroupSignRecordSuccess(result);
                } else {
                    mPresenter.onGroupSignRecordFailed("暂无记录");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGroupSignRecordFailed(eMsg);
            }
        });
    }
}
