/*
 * Loads a friend list of a given type and passes it to an OnMyFriendListener given at
 * construction. It follows the same pattern as the group member lookup: a non-empty list goes to
 * the success method, and a null or empty list or a failure message goes to the failed method.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class MyFriendModel implements IBaseModel {

    private OnMyFriendListener onMyFriendListener;

    public MyFriendModel(OnMyFriendListener onMyFriendListener) {

        this.onMyFriendListener = onMyFriendListener;
    }

    /**
     * type is forwarded unchanged to the myFriend service call.
     */
    public void getMyFriendList(Context context, int type) {

        Call<HttpBaseBean<List<MyFriend>>> myFriendCall = RetrofitFactory.getInstance(context).myFriend(type);
        new BaseCallback<List<MyFriend>>(myFriendCall).handleResponse(new BaseCallback.ResponseListener<List<MyFriend>>() {
            @Override
            public void onSuccess(List<MyFriend> friendList) {

                // An empty list is reported as failure with a fixed text, so the success method
                // always gets one or more entries.
                if (friendList != null && friendList.size() > 0) {

                    onMyFriendListener.onGetMyFriendListSuccess(friendList);

                } else {

                    onMyFriendListener.onGetMyFriendListFailed("失败");
                }
            }

            @Override
            public void onFailure(String msg) {

                onMyFriendListener.onGetMyFriendListFailed(msg);
            }
        });
    }

    public interface OnMyFriendListener {

        void onGetMyFriendListSuccess(List<MyFriend> friendList);

        void onGetMyFriendListFailed(String msg);
    }
}
