/*
 * Checks the forward picker. It is started with a message id and lists Amy's chats and groups, and
 * the search box filters them. Tapping a row copies the message into that chat as Amy's, shows a
 * toast and finishes the screen.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.new_ui.RelayListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class RelayListTest extends AppTest {

    @Test
    public void forwardsToTheChatPicked() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String withBob = amy.chatWith(bob, 1101);
        String withCat = amy.chatWith(cat, 1102);
        // Two one-to-one chats plus this group, so the picker should list three rows.
        amy.groupWith(1101, bob);
        bob.say(withBob, "周五聚餐");
        List<Map<String, Object>> sent = server.store.where("chatMsgs", "chatId", withBob);
        // The id of Bob's only message in that chat, passed to the picker as the msgId extra.
        String msgId = String.valueOf(sent.get(0).get("id"));
        amy.use();

        RelayListActivity relay = launch(RelayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelayListActivity.class).putExtra("msgId", msgId));
        RecyclerView list = relay.findViewById(R.id.mRecyclerView);
        waitUntil(() -> Screens.laidOut(list).getAdapter().getItemCount() == 3);
        assertEquals("选择一个聊天", text(relay.getWindow().getDecorView(), R.id.tv_title));

        EditText search = relay.findViewById(R.id.et_search);
        search.setText("Ca");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This is checked without waiting, so the search must filter the rows already loaded.
        assertEquals(1, Screens.laidOut(list).getAdapter().getItemCount());
        assertEquals("Cat", text(list.getChildAt(0), R.id.tv_name));

        list.getChildAt(0).performClick();
        waitUntil(() -> "已转发".equals(latestToast()));
        assertTrue(relay.isFinishing());
        Map<String, Object> copy = server.store.where("chatMsgs", "chatId", withCat).get(0);
        assertEquals("周五聚餐", copy.get("msgText"));
        // The copy is stored under Amy's uid, not Bob's, although Bob wrote the text.
        assertEquals(amy.uid, copy.get("sendUid"));

        // An empty search brings all three rows back.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(3, Screens.laidOut(list).getAdapter().getItemCount());
    }
}
