/*
 * Fetches chat information for a list of ids and hands it to a listener as a map of ChatInfo keyed
 * by string. RequestMapUtils turns the ids into request parameters before the call is built. The
 * response goes through BaseCallback, and its success result is checked for content before the
 * listener is told.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/***
 * Description:聊天列表
 */
public class ChatListModel implements IBaseModel {

    private OnChatListListener onChatListListener;

    public ChatListModel(OnChatListListener onChatListListener) {
        this.onChatListListener = onChatListListener;
    }

    public void getChatList(Context context, List<String> ids) {
        Call<HttpBaseBean<HashMap<String, ChatInfo>>> call =
                RetrofitFactory.getInstance(context).chatList(RequestMapUtils.getChatListParams(ids));

        new BaseCallback<HashMap<String, ChatInfo>>(call).handleResponse(new BaseCallback.ResponseListener<HashMap<String, ChatInfo>>() {
            @Override
            public void onSuccess(HashMap<String, ChatInfo> s) {
                // A null or empty map is reported through onChatListFailed with a fixed message,
                // so onChatListSuccess only ever sees at least one entry.
                if (s != null && s.size() > 0) {
                    onChatListListener.onChatListSuccess(s);
                } else {
                    onChatListListener.onChatListFailed("失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                onChatListListener.onChatListFailed(msg);
            }
        });

    }

    /**
     * chatlist
     */
    public interface OnChatListListener {
        void onChatListSuccess(HashMap<String, ChatInfo> s);

        void onChatListFailed(String msg);
    }
}
