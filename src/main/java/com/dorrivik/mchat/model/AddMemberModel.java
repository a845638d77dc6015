/*
 * Model for adding group members. It fetches a group's labeled friends and posts a batch of user
 * ids to a group. Each request is a Retrofit call from the http package's RetrofitFactory wrapped
 * in BaseCallback. Results go to the AddMemberPresenter that BaseModel stores as mPresenter,
 * through BaseCallback's ResponseListener.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.AddMemberPresenter;

import java.util.List;

import retrofit2.Call;

public class AddMemberModel extends BaseModel<AddMemberPresenter> {


    public AddMemberModel(AddMemberPresenter addMemberPresenter) {
        super(addMemberPresenter);
    }

    //获取群好友标签数据
    public void groupLabelFriends(Context context, String gid) {
        Call<HttpBaseBean<List<GroupLabelFriend>>> groupLabelfriends = RetrofitFactory.getInstance(context).groupLabelFriends(gid);
        new BaseCallback<List<GroupLabelFriend>>(groupLabelfriends)
                .handleResponse(new BaseCallback.ResponseListener<List<GroupLabelFriend>>() {
                    @Override
                    public void onSuccess(List<GroupLabelFriend> list) {
                        // A null or empty list is reported to the presenter as a failure with a
                        // fixed message, not as an empty success.
                        if (list != null && list.size() > 0) {
                            mPresenter.groupLabelFriendsSuccess(list);
                        } else {
                            mPresenter.groupLabelFriendsFailed("失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mPresenter.groupLabelFriendsFailed(msg);
                    }
                });
    }

    public void batchAddGroup(Context context, List<String> uids, String _id) {
        // RequestMapUtils turns the uid list and group id into the request parameters.
        Call<HttpBaseBean<Object>> addMemberCall = RetrofitFactory.getInstance(context).batchAddGroup(RequestMapUtils.getBatchAddGroupParams(uids, _id));
        new BaseCallback<Object>(addMemberCall)
                .handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response body is not read; any success gives the presenter a fixed
                        // message.
                        mPresenter.onBatchAddGroupSuccess("增加成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        mPresenter.onBatchAddGroupFailed(msg);
                    }
                });
    }
}
