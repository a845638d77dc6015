/*
 * Loads the list of groups of a given type and hands it to a GroupPresenter. RetrofitFactory
 * builds the request and BaseCallback delivers the List of GroupInfo. The list is checked before
 * the presenter sees it.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.GroupPresenter;

import java.util.List;

import retrofit2.Call;

/***
 * Description:我的群聊
 */
public class GroupModel extends BaseModel<GroupPresenter> {

    public GroupModel(GroupPresenter presenter) {
        super(presenter);
    }

    public void getGroupList(Context context, int groupType) {
        Call<HttpBaseBean<List<GroupInfo>>> call = RetrofitFactory.getInstance(context).groupList(groupType);

        new BaseCallback<List<GroupInfo>>(call).handleResponse(new BaseCallback.ResponseListener<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groupList) {
                // A null or empty list is reported as a failure with a fixed message, so
                // onGetGroupListSuccess always receives at least one group.
                if (groupList != null && groupList.size() > 0) {
                    mPresenter.onGetGroupListSuccess(groupList);
                } else {
                    mPresenter.onGetGroupListFailed("失败");
                }

            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onGetGroupListFailed(msg);
            }
        });
    }
}
