/*
 * Handles the friend-request list, deleting a request, and creating a group chat, and reports each
 * result to the NewFriendPresenter held by BaseModel. The first page and later pages use the same
 * endpoint and parameters but treat an empty page differently: an empty first page is reported as
 * failure, while an empty later page goes to the load-more success method. Both paging paths
 * report errors through onGetNewFriendListFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.NewFriendPresenter;

import java.util.List;

import retrofit2.Call;

public class NewFriendModel extends BaseModel<NewFriendPresenter> {

    public NewFriendModel(NewFriendPresenter presenter) {
        super(presenter);
    }

    /**
     * Loads a page from pageNo and pageSize and delivers it to the first-load success method.
     */
    public void getNewFriendList(Context context, int pageNo, int pageSize) {

        Call<HttpBaseBean<NewFriendList>> newFriendListCall = RetrofitFactory.getInstance(context).newFriendList(RequestMapUtils.getNewFriendListParams(pageNo, pageSize));
        new BaseCallback<NewFriendList>(newFriendListCall).handleResponse(new BaseCallback.ResponseListener<NewFriendList>() {
            @Override
            public void onSuccess(NewFriendList friendList) {

                // Example: page 1 with no requests fires onGetNewFriendListFailed("失败"), so the
                // presenter sees an empty first page the same way it sees a network error.
                if (friendList != null && friendList.getDataList().size() > 0) {

                    mPresenter.onGetNewFriendListSuccess(friendList);

                } else {

                    mPresenter.onGetNewFriendListFailed("失败");
                }
            }

            @Override
            public void onFailure(String e) {

                mPresenter.onGetNewFriendListFailed(e);
            }
        });
    }

    /**
     * Sends the same request as getNewFriendList with the caller's next pageNo, but delivers the
     * result to the separate load-more method so the presenter can tell paging apart from a fresh
     * load.
     */
    public void getNewFriendListLoadMore(Context context, int pageNo, int pageSize) {

        Call<HttpBaseBean<NewFriendList>> newFriendListCall = RetrofitFactory.getInstance(context).newFriendList(RequestMapUtils.getNewFriendListParams(pageNo, pageSize));
        new BaseCallback<NewFriendList>(newFriendListCall).handleResponse(new BaseCallback.ResponseListener<NewFriendList>() {
            @Override
            public void onSuccess(NewFriendList friendList) {

                // An empty later page is the end of the list and goes to the load-more callback too.
                if (friendList != null) {

                    mPresenter.onGetNewFriendListSuccessLoadMore(friendList);

                } else {

                    // Errors on later pages share the failure method used by the first page.
                    mPresenter.onGetNewFriendListFailed("失败");
                }
            }

            @Override
            public void onFailure(String e) {

                mPresenter.onGetNewFriendListFailed(e);
            }
        });
    }

    /**
     * Deletes the friend request with id reqId; the response body is ignored and any success gives
     * the fixed "删除成功" text.
     */
    public void delFriendReq(Context context, String reqId) {

        Call<HttpBaseBean<Object>> delFriendReqCall = RetrofitFactory.getInstance(context).delFriendReq(reqId);
        new BaseCallback<Object>(delFriendReqCall).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {

                mPresenter.onDelFriendReqSuccess("删除成功");
            }

            @Override
            public void onFailure(String msg) {

                mPresenter.onDelFriendReqFailed(msg);
            }
        });
    }

    //创建群聊
    public void createGroup(Context context, List<String> uids, int joinType) {

        // The uid list and joinType are turned into request parameters by getCreateGroupParams.
        Call<HttpBaseBean<CreateGroupInfo>> createGroupCall = RetrofitFactory.getInstance(context).createGroup(RequestMapUtils.getCreateGroupParams(uids, joinType));
        new BaseCallback<CreateGroupInfo>(createGroupCall).handleResponse(new BaseCallback.ResponseListener<CreateGroupInfo>() {
            @Override
            public void onSuccess(CreateGroupInfo createGroupInfo) {

                // The CreateGroupInfo is handed on with no null check, unlike the list calls in
                // this class.
                mPresenter.onCreateGroupSuccess(createGroupInfo);
            }

            @Override
            public void onFailure(String e) {

                mPresenter.onCreateGroupFailed(e);
            }
        });
    }
}
