/*
 * Tests the card home's Chat tab against the server's chat data. Users are signed up through
 * ChatUsers, with conversations and messages made for them. The tab's list is checked for row
 * content, unread counts, switching role, pinning, deleting and reappearing after a new message.
 * Pull to refresh is checked for its version dialog. ChatFragment.userType is static, so it is set
 * before every test. `chatTab` selects the tab, `rows` waits for a row count, and `state` finds a
 * user's stored state for a chat.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.widget.dialog.VersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

public class ChatListTest extends AppTest {

    @Before
    public void realNameRole() {
        // A static field keeps its value between tests in one process, so each test starts from
        // 1102.
        ChatFragment.userType = 1102;
    }

    /** The Chat tab of the card home, selected. */
    private static View chatTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.rb_chat);
        // Idling the main looper commits the tab's fragment, so its view exists when looked up by
        // the tag "main_tab_1".
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
    }

    /** The tab's chat list, once it shows count rows. */
    private static RecyclerView rows(View tab, int count) {
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // Rows arrive asynchronously, so the count is read from the laid-out list on every poll.
        waitUntil(() -> Screens.laidOut(list).getAdapter().getItemCount() == count);
        return Screens.laidOut(list);
    }

    @Test
    public void chatTabListsChatsAndOpensOne() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        bob.say(chatId, "在吗");
        bob.say(chatId, "明天见");
        amy.use();

        MainActivity main = launch(MainActivity.class);
        RecyclerView list = rows(chatTab(main), 1);
        View row = list.getChildAt(0);
        assertEquals("实Bob", text(row, R.id.tv_name));
        assertEquals("明天见", text(row, R.id.tv_message));
        // Bob's two messages are both unread, so the badge shows 2.
        assertEquals("2", text(row, R.id.msg_count));

        click(row, R.id.ll_main);
        Intent open = nextStarted(main);
        assertEquals(WsConversationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(chatId, open.getStringExtra("chatId"));
        assertEquals("实Bob", open.getStringExtra("title"));
        assertEquals(bob.uid, open.getStringExtra("targetUid"));
        assertEquals("1101", open.getStringExtra("chatType"));
        // Opening the chat clears its unread badge.
        assertEquals(View.GONE, Screens.laidOut(list).getChildAt(0).findViewById(R.id.msg_count).getVisibility());

        // The conversation it opens sends under the name of that kind of chat (real name here).
        WsConversationActivity conversation = launch(WsConversationActivity.class, open);
        type(conversation.getWindow().getDecorView(), R.id.emojicon_edit_text, "好的");
        click(conversation.getWindow().getDecorView(), R.id.btn_send);
        waitUntil(() -> server.store.where("chatMsgs", "chatId", chatId).size() == 3);
        assertEquals("实Amy", server.store.where("chatMsgs", "chatId", chatId).get(2).get("msgTitle"));

        // Messages arriving while the list reloads: the overlapping loads still show the chat once.
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        // Two messages arriving together start overlapping reloads of the list.
        chat.onReceiveMsg(new ConversationBean.ListEntity());
        chat.onReceiveMsg(new ConversationBean.ListEntity());
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void switchingRolePinningAndDeleting() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String withBob = amy.chatWith(bob, 1102);
        String withCat = amy.chatWith(cat, 1102);
        amy.chatWith(cat, 1101);
        bob.say(withBob, "早");
        cat.say(withCat, "晚");
        amy.use();

        View tab = chatTab(launch(MainActivity.class));
        rows(tab, 1);
        click(tab, R.id.iv_switch);
        // Before switching, one chat is listed; after switching role, the two 1102 chats are
        // listed.
        RecyclerView list = rows(tab, 2);
        // Cat, whose message was sent after Bob's, is listed above Bob.
        assertEquals("Cat", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Bob", text(list.getChildAt(1), R.id.tv_name));

        click(list.getChildAt(1), R.id.item_topping);
        waitUntil(() -> "Bob".equals(text(Screens.laidOut(list).getChildAt(0), R.id.tv_name)));
        // Pinning moves Bob's chat to the top and saves topping 1 for Amy's state.
        assertEquals(1, state(withBob, amy).get("topping"));

        click(Screens.laidOut(list).getChildAt(1), R.id.item_sliding_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Screens.laidOut(list).getAdapter().getItemCount() == 1);
        // Deleting hides the chat only for Amy, rather than removing it.
        assertEquals(true, state(withCat, amy).get("hidden"));

        cat.say(withCat, "还在吗");
        // A new message from Cat shows the hidden chat again, with one unread message.
        assertEquals(false, state(withCat, amy).get("hidden"));
        assertEquals(1, state(withCat, amy).get("unread"));
    }


    @Test
    public void pullShowsTheVersionDialogOnlyForANewerVersion() {
        ChatUsers.signUp(server, "Amy");
        MainActivity main = launch(MainActivity.class);
        View tab = chatTab(main);
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeLayout_chat);
        // The app reads its version from this package info, so changing versionName changes what
        // the check compares.
        PackageInfo app = Shadows.shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());

        // "0.9" is older than the server's newest version, so the pull shows the version dialog.
        app.versionName = "0.9";
        swipe.setRefreshing(true);
        chat.onRefresh();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The server's newest version (1.1) again: the answer only ends the pull.
        app.versionName = "1.1";
        swipe.setRefreshing(true);
        chat.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // Exactly one version dialog over both pulls means the second pull did not add one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionDialog).count());
    }

    private static Map<String, Object> state(String chatId, ChatUsers user) {
        // Scans the chat's states for the one with the user's uid; having none fails the test with
        // "no state".
        for (Map<String, Object> st : server.store.where("chatStates", "chatId", chatId)) {
            if (user.uid.equals(st.get("uid"))) {
                return st;
            }
        }
        throw new AssertionError("no state");
    }
}
