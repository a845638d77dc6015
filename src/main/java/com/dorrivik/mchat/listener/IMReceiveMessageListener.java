/*
 * Forwards each incoming RongIM message to EventBus as a HomeChatEvent carrying the sender's user
 * id. It also logs that id and returns false from onReceived.
 */
package com.dorrivik.mchat.listener;

import android.util.Log;

import com.dorrivik.mchat.bean.event.HomeChatEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class IMReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int i) {
        EventBus.getDefault().post(new HomeChatEvent(message.getSenderUserId()));
        Log.e("JpushRecviver", "接受到的消息: "+message.getSenderUserId());
        return false;
    }

}
