/*
 * Creates a chat group from a list of user ids and a group type, posting the request through
 * RetrofitFactory and reporting the result back to the SelContactsPresenter held by BaseModel. The
 * presenter passed to the constructor receives both the success and the failure callbacks.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.SelContactsPresenter;

import java.util.List;

import retrofit2.Call;

public class SelContactsModel extends BaseModel<SelContactsPresenter> {
    public SelContactsModel(SelContactsPresenter presenter) {
        super(presenter);
    }

    /**
     * The uids and groupType go to RequestMapUtils.getCreateGroupParams as given, with no check
     * here for an empty list.
     */
    public void createGroup(Context context, List<String> uids, int groupType) {
        Call<HttpBaseBean<CreateGroupInfo>> call = RetrofitFactory.getInstance(context).
                createGroup(RequestMapUtils.getCreateGroupParams(uids, groupType));
        BaseCallback<CreateGroupInfo> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<CreateGroupInfo>() {
            @Override
            public void onSuccess(CreateGroupInfo createGroupInfo) {
                // The CreateGroupInfo is forwarded even when null, because this method does no
                // null check, unlike the yellow-page search.
                mPresenter.onCreateGroupSuccess(createGroupInfo);
            }

            @Override
            public void onFailure(String msg) {
                mPresenter.onCreateGroupFailed(msg);
            }
        });
    }
}
