/*
 * Signs in, opens the home screen and checks its two tab badges. A text message the user sends to
 * their own id makes the Chat badge appear, and opening the Chat tab hides it again. A
 * HomeRecviverEvent posted on the default EventBus shows the Card badge, and a HomeCancleEvent
 * hides it.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.event.HomeRecviverEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The home's marks: the IM listener ECApp registers marks the Chat tab; a new-friend push marks the Card tab. */
public class MainActivityTest extends StartTest {

    @Test
    public void receivedMessageAndNewFriendMarkTheirTabs() {
        String phone = freshPhone();
        View home = launch(MainActivity.class, signIn(phone)).getWindow().getDecorView();
        String uid = (String) server.store.find("users", "phone", phone).get("uid");
        // The message is sent only after the IM client reports this user as current, so it goes
        // out from the signed-in account.
        waitUntil(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));

        // Sent to the user's own uid, so the app's listener has a message to receive; no callbacks
        // are passed.
        RongIMClient.getInstance().sendMessage(Message.obtain(uid, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好")), null, null, null);
        waitUntil(() -> home.findViewById(R.id.v_chat_badge).getVisibility() == View.VISIBLE);
        // Opening the Chat tab must clear its badge.
        click(home, R.id.rb_chat);
        assertEquals(View.GONE, home.findViewById(R.id.v_chat_badge).getVisibility());

        EventBus.getDefault().post(new HomeRecviverEvent());
        // The badge is checked immediately after the post, with no wait.
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_card_badge).getVisibility());
        EventBus.getDefault().post(new HomeCancleEvent());
        assertEquals(View.GONE, home.findViewById(R.id.v_card_badge).getVisibility());
    }
}
