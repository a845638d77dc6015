/*
 * Removes several members from one group in a single request and reports the result to a
 * GroupMembersPresenter. RequestMapUtils turns the uid list and group id into request parameters.
 * BaseCallback then routes the outcome to either a fixed success message or the failure text.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.GroupMembersPresenter;

import java.util.List;

import retrofit2.Call;

/***
 * Description: 群成员modle
 */
public class GroupMembersModel extends BaseModel<GroupMembersPresenter> {

    public GroupMembersModel(GroupMembersPresenter presenter) {
        super(presenter);
    }

    /**
     * 批量删除群成员
     */
    public void batchQuitGroup(Context context, List<String> uids, String gid) {

        // All listed uids go in one call, so the presenter hears one result for the whole batch,
        // not one per member.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).batchQuitGroup(RequestMapUtils.getBatchQuitGroupParams(uids, gid));
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                mPresenter.onBatchQuitGroupSuccess("删除成功");
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onBatchQuitGroupFailed(msg);

            }
        });

    }

}
