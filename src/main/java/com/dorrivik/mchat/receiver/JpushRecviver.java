/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages containing "radar"
 * are parsed with Gson into a Radar and posted on the default EventBus. Those containing "circle"
 * have their circle.img value posted as a FoundImageEvent. A received notification whose alert
 * contains the friend-request phrase posts a HomeRecviverEvent, and opening such a notification
 * starts NewFriendActivity. Intents without extras are ignored.
 */
package com.dorrivik.mchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.bean.Radar;
import com.dorrivik.mchat.bean.event.FoundImageEvent;
import com.dorrivik.mchat.bean.event.HomeRecviverEvent;
import com.dorrivik.mchat.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushRecviver extends BroadcastReceiver {
    private static final String TAG = "JpushRecviver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // A missing extras Bundle ends handling for every action, including the registration-ID
        // broadcast.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "onReceive1: "  );
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e(TAG, "收到了自定义消息消息是2 " + message);
            // Empty or absent payloads stop here, before the substring checks.
            if (TextUtils.isEmpty(message)) return;
            // These are plain substring tests on the raw text, not key lookups. "radar" anywhere
            // in the payload, even inside a value, selects this branch. A payload containing both
            // words goes to radar, because radar is checked first.
            if (message.contains("radar")) {
                Radar bean = new Gson().fromJson(message, Radar.class);
                MessageEvent<Radar> event = new MessageEvent<>(1);
                event.setMessage(bean);
                // Subscribers on the default EventBus receive the parsed Radar inside a
                // MessageEvent.
                EventBus.getDefault().post(event);
            } else if (message.contains("circle")) {
                try {
                    JSONObject object = new JSONObject(message);
                    // optJSONObject returns null when "circle" is missing or is not an object, so
                    // then no event is posted.
                    JSONObject circle = object.optJSONObject("circle");
                    if (null != circle) {
                        // optString does not throw. A missing img still produces an event,
                        // carrying an empty string.
                        String scope = circle.optString("img");
                        FoundImageEvent imageEvent = new FoundImageEvent();
                        imageEvent.setImage(scope);
                        EventBus.getDefault().post(imageEvent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            Log.e(TAG,"收到了自定义消息消息是3");
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String intent1 = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);

            String notificationID = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_ID);

            String flag = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
            String title1 = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES);
            String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // An alert containing the friend-request phrase only notifies subscribers here; the
            // screen is opened on the NOTIFICATION_OPENED branch.
            if (alert != null && alert.contains("请求加你")) {
                Log.e(TAG, "onReceive包含: ");

                EventBus.getDefault().post(new HomeRecviverEvent());

            }
            // These logs are the only use of the other extras read above.
            Log.e(TAG, "收到了自定义消息消息内容是2:" + title);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + message);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + extra);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + intent1);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + notificationTitle);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + alert);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + notificationID);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + flag);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + title1);
            Log.e(TAG, "收到了自定义消息消息extra是2:" + content);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);


            if (alert != null) {
                if (alert.contains("请求加你")) {
                    Log.e(TAG, "onReceive包含: ");
                   Log.e(TAG, "收到了自定义消息消息extra是4:" );
                    Intent intent2 = new Intent(context, NewFriendActivity.class);
                    // Required because the Context a BroadcastReceiver gets is not an Activity,
                    // and starting an Activity from it without a new task fails.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                } else {
                    Log.e(TAG, "onReceive不包含: ");
                }
            }
        } else {
            // Any other action is only logged.
            Log.e(TAG, "Unhandled intent - " + intent.getAction());
            Log.e(TAG, "收到了自定义消息消息extra是5:" );




        }
    }


}
