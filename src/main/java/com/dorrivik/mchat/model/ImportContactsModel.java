/*
 * Sends a list of phone numbers and receives the matching contacts, which it passes to the
 * presenter. RequestMapUtils turns the list into request parameters. A null or empty reply list is
 * reported as a failure with a fixed message, so the success handler always gets at least one
 * ContactsInfo.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.BaseModel;
import com.dorrivik.mchat.bean.httpbean.ContactsInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.ImportContactsPresenter;

import java.util.List;

import retrofit2.Call;

public class ImportContactsModel extends BaseModel<ImportContactsPresenter> {

    public ImportContactsModel(ImportContactsPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * The phone list is handed to RequestMapUtils unchanged. How an empty list is encoded is up to
     * that helper.
     */
    public void getContactFriends(Context context, List<String> phone) {
        Call<HttpBaseBean<List<ContactsInfo>>> call = RetrofitFactory.getInstance(context)
                .contactFriends(RequestMapUtils.getContactFriendsParams(phone));
        BaseCallback<List<ContactsInfo>> callback = new BaseCallback<>(call);
        callback.handleResponse(new BaseCallback.ResponseListener<List<ContactsInfo>>() {
            @Override
            public void onSuccess(List<ContactsInfo> contactsInfoList) {
                // An empty reply, for instance zero matches out of three numbers sent, goes to
                // onGetContactFriendsFailed rather than to a success with nothing to show.
                if (contactsInfoList != null && contactsInfoList.size() > 0) {
                    mPresenter.onGetContactFriendsSuccess(contactsInfoList);
                } else {
                    mPresenter.onGetContactFriendsFailed("暂无联系人");
                }
            }

            @Override
            public void onFailure(String eMsg) {
                mPresenter.onGetContactFriendsFailed(eMsg);
            }
        });
    }
}
