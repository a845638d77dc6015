/*
 * Success and failure callbacks for a chat list, delivered as a HashMap from String keys to
 * ChatInfo values.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;

import java.util.HashMap;

public interface IChatView extends IBaseView {

    void onChatListSuccess(HashMap<String, ChatInfo> chatInfo);

    void onChatListFailed(String msg);
}
