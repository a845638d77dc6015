/*
 * Shows WsChatListFragment inside MainActivity and checks that it lists each of Amy's chats with
 * its latest message. The order changes after a pull-to-refresh. Tapping a row starts
 * WsConversationActivity with that row's chat extras. New-message events posted over EventBus
 * still leave one row per chat.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.new_ui.WsChatListFragment;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.new_ui.been.ConversationBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

/** WsChatListFragment: no screen of the app holds it, so it is shown in the card home's container here. */
public class WsChatListTest extends AppTest {

    @Test
    public void listsAllChatsRefreshesAndOpensOne() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String withBob = amy.chatWith(bob, 1101);
        String withCat = amy.chatWith(cat, 1102);
        bob.say(withBob, "在吗");
        amy.use();

        MainActivity main = launch(MainActivity.class);
        WsChatListFragment fragment = WsChatListFragment.newInstance();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> Screens.laidOut(list).getAdapter().getItemCount() == 2);
        // Bob's chat comes first because it holds the only message; its title has the prefix that
        // the 1101 chat shows.
        assertEquals("实Bob", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Cat", text(list.getChildAt(1), R.id.tv_name));

        cat.say(withCat, "[图]");
        amy.use();
        Screens.pull(fragment.getView().findViewById(R.id.mSmartRefreshLayout), 400);
        // Both conditions are awaited together: the refresh reloads in the background, and the
        // order only changes once Cat's message is in.
        waitUntil(() -> Screens.laidOut(list).getChildCount() == 2 && "Cat".equals(text(list.getChildAt(0), R.id.tv_name)));
        assertEquals("[图]", text(list.getChildAt(0), R.id.tv_message));

        click(list.getChildAt(1), R.id.ll_main);
        Intent open = nextStarted(main);
        assertEquals(WsConversationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(withBob, open.getStringExtra("chatId"));
        assertEquals("实Bob", open.getStringExtra("title"));
        assertEquals(bob.uid, open.getStringExtra("targetUid"));
        // The row passes no chatType extra, unlike the intents that WsConversationTest builds.
        assertNull(open.getStringExtra("chatType"));
        // Once the chat is opened, the count view on its row is gone.
        assertEquals(View.GONE, Screens.laidOut(list).getChildAt(1).findViewById(R.id.msg_count).getVisibility());

        // Two messages arriving close together: each reloads page 1, and each chat still shows once.
        ConversationBean.ListEntity arrived = new ConversationBean.ListEntity();
        arrived.setChatId(withBob);
        EventBus.getDefault().post(arrived);
        EventBus.getDefault().post(arrived);
        // settle lets both reloads finish before the count is read; a count above 2 would mean a
        // chat is listed twice.
        settle();
        assertEquals(2, Screens.laidOut(list).getAdapter().getItemCount());
    }
}
