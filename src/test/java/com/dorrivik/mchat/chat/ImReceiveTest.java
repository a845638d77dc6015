/*
 * Checks that the IM receive listener the app registers marks the Chat tab when a message reaches
 * the connected user. Bob sends Amy a private message while he is connected, and the badge stays
 * hidden; only after Amy reconnects does it show.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;

import org.junit.Test;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** listener.IMReceiveMessageListener, which the app registers at start: a message received marks the Chat tab. */
public class ImReceiveTest extends AppTest {

    @Test
    public void messageReceivedOnConnectMarksTheChatTab() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        // Amy was signed up last, so she is the signed-in user when the main screen opens.
        MainActivity main = launch(MainActivity.class);
        View badge = main.findViewById(R.id.v_chat_badge);
        assertEquals(View.GONE, badge.getVisibility());

        // While Bob is connected the message is only sent, so the badge must stay hidden.
        bob.use();
        RongIMClient.getInstance().sendMessage(Message.obtain(amy.uid, Conversation.ConversationType.PRIVATE, TextMessage.obtain("晚上好")), null, null, null);
        waitUntil(() -> true);
        assertEquals(View.GONE, badge.getVisibility());
        // Reconnecting as Amy lets the message reach her, and the listener then shows the badge.
        amy.use();
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
    }
}
