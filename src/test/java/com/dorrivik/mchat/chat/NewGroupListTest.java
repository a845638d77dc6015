/*
 * Drives the group list screen under Robolectric against the test server. Each test seeds users
 * and their groups, then opens the screen through the Chat tab's button or directly, and reads the
 * rows once they are laid out. Switching tabs changes which groups appear, and tapping a row
 * starts GroupPanelActivity with that group's chatId. Dragging the refresh layout pages through
 * the list twenty rows at a time.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.new_ui.NewGroupListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class NewGroupListTest extends AppTest {

    /**
     * Polls until the adapter holds exactly count rows, laying the list out on each check so the
     * rows exist as child views, then returns the laid-out list for getChildAt.
     */
    private static RecyclerView rows(NewGroupListActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitUntil(() -> Screens.laidOut(list).getAdapter().getItemCount() == count);
        return Screens.laidOut(list);
    }

    /** The group list as the Chat tab's group button opens it. */
    private static NewGroupListActivity openFromChatTab() {
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.rb_chat);
        // Runs the tab switch's queued work, so the chat fragment's view exists before it is
        // looked up by its tag.
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        click(tab, R.id.iv_change);
        Intent intent = nextStarted(main);
        assertEquals(NewGroupListActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the screen is built here from the captured
        // intent, which keeps whatever extras the tab put.
        return Robolectric.buildActivity(NewGroupListActivity.class, intent).setup().get();
    }

    @Test
    public void listsGroupsOfEachKindAndOpensOne() {
        ChatFragment.userType = 1102;
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String real = amy.groupWith(1101, bob, cat);
        String nick = amy.groupWith(1102, cat);
        // Also adds a one-to-one chat; each tab still expects exactly one row, so this chat must
        // not be counted as a group.
        amy.chatWith(bob, 1101);

        NewGroupListActivity groups = openFromChatTab();
        RecyclerView list = rows(groups, 1);
        assertEquals("群组", text(groups.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("实Bob、实Cat、实Amy", text(list.getChildAt(0), R.id.tv_gp_name));

        // The rb_nick tab shows only the group made with 1102, whose member names carry no prefix.
        click(groups.findViewById(R.id.radio_group), R.id.rb_nick);
        list = rows(groups, 1);
        assertEquals("Cat、Amy", text(list.getChildAt(0), R.id.tv_gp_name));
        click(list.getChildAt(0), R.id.ll_main);
        Intent panel = nextStarted(groups);
        assertEquals(GroupPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(nick, panel.getStringExtra("chatId"));

        click(groups.findViewById(R.id.radio_group), R.id.rb_real);
        list = rows(groups, 1);
        click(list.getChildAt(0), R.id.ll_main);
        assertEquals(real, nextStarted(groups).getStringExtra("chatId"));
    }

    @Test
    public void pullUpLoadsTheNextTwentyAndPullDownStartsOver() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        // Twenty-one groups is one more than the first page of twenty, so the second load adds
        // exactly one row.
        for (int i = 0; i < 21; i++) {
            amy.groupWith(1101, bob);
        }
        amy.use();
        NewGroupListActivity groups = launch(NewGroupListActivity.class);
        rows(groups, 20);
        View refresh = groups.findViewById(R.id.mSmartRefreshLayout);
        // A negative dy drags up, which loads the next page; the positive drag after it refreshes
        // back to page one.
        Screens.pull(refresh, -400);
        rows(groups, 21);
        Screens.pull(refresh, 400);
        rows(groups, 20);

        // A pull-up that fails on the network, then another: the second page still comes.
        whileWealthServerIsDown(() -> Screens.pull(refresh, -400));
        Screens.pull(refresh, -400);
        rows(groups, 21);
    }
}
