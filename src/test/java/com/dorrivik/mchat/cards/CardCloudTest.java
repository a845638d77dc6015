/*
 * Tests the card cloud: a grid of other users' nickname cards shown newest first and split into
 * male and female tabs. The female tab loads ten cards at a time, and pullUp's drag loads the next
 * ten. Each test registers card owners in the stub server's store, opens the screen, and checks
 * either the grid or the "friendReqs" rows it writes. Choosing several cards sends one request per
 * card in a single action, sending with none chosen only shows a prompt, and tapping a card starts
 * the info screen with that owner's data.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardCloudActivity;
import com.dorrivik.mchat.activity.CardCloudInfoActivity;
import com.dorrivik.mchat.bean.httpbean.CardCloud;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.tab.TabCardCloudFragment;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CardCloudTest extends CardsTestBase {

    /** Another user of that sex (1 male, 2 female) whose nickname card is made. */
    static Login cardOwner(String sex) {
        // Both image URLs carry the uid, so each owner's pictures differ, and a test can check the
        // exact imageBack passed on.
        Login user = register();
        update(user, "sex", sex, "nickCardFrontImg", "http://127.0.0.1:9/front-" + user.getUid() + ".png",
                "nickCardBackImg", "http://127.0.0.1:9/back-" + user.getUid() + ".png");
        return user;
    }

    /**
     * Each grid item is the CardCloud.Card the adapter holds, so a test can read its owner's uid.
     */
    private static CardCloud.Card card(GridView grid, int position) {
        return (CardCloud.Card) grid.getAdapter().getItem(position);
    }

    @Test
    public void handsChosenCardsOutInOneBatch() {
        Login me = signIn();
        Login a = cardOwner("1");
        Login b = cardOwner("1");
        CardCloudActivity cloud = launch(CardCloudActivity.class, new Intent(app(), CardCloudActivity.class));
        GridView grid = cloud.findViewById(R.id.gv_card);
        waitUntil(() -> grid.getAdapter() != null && grid.getCount() >= 2);
        // b was registered after a but comes first: the grid lists the newest cards first.
        assertEquals(b.getUid(), card(grid, 0).getUserUid());
        assertEquals(a.getUid(), card(grid, 1).getUserUid());

        // This button opens the selection bar rl_deal. Sending is only possible from there.
        click(cloud.getWindow().getDecorView(), R.id.tv_handed_card);
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rl_deal).getVisibility());
        for (int i = 0; i < 2; i++) {
            // Clicks iv_sel on row views made fresh by getView for rows 0 and 1. The test then
            // expects requests to both owners.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_sel).performClick();
        }
        click(cloud.getWindow().getDecorView(), R.id.tv_send);
        clickInDialog("交换昵称名片");

        waitUntil(() -> "发送成功".equals(latestToast()));
        // After a successful send, the selection bar closes again.
        assertEquals(View.GONE, cloud.findViewById(R.id.rl_deal).getVisibility());
        Set<Object> to = new HashSet<>();
        synchronized (server.store) {
            for (Map<String, Object> req : server.store.where("friendReqs", "startUid", me.getUid())) {
                assertEquals("1101", req.get("friendType"));
                to.add(req.get("toUid"));
            }
        }
        // Checks that one request went to each chosen owner, every one of type 1101, with no other
        // receivers.
        assertEquals(new HashSet<>(List.of(a.getUid(), b.getUid())), to);
    }

    @Test
    public void sendingWithNothingChosenOnlyPrompts() {
        Login me = signIn();
        cardOwner("1");
        CardCloudActivity cloud = launch(CardCloudActivity.class, new Intent(app(), CardCloudActivity.class));
        GridView grid = cloud.findViewById(R.id.gv_card);
        waitUntil(() -> grid.getAdapter() != null);
        click(cloud.getWindow().getDecorView(), R.id.tv_handed_card);
        click(cloud.getWindow().getDecorView(), R.id.tv_send);
        // Checked straight after the click: the prompt needs no server answer, and no request is
        // stored.
        assertEquals("请选择铭片", latestToast());
        synchronized (server.store) {
            assertTrue(server.store.where("friendReqs", "startUid", me.getUid()).isEmpty());
        }
    }

    @Test
    public void tabsShowOneSexTenAtATimeAndOpenACard() {
        Login me = signIn();
        // The user is female and has a card, yet the test expects to be left out of the female
        // tab.
        update(me, "sex", "2", "nickCardFrontImg", "http://127.0.0.1:9/mine.png");
        // This user has no card.
        register(); // no card made: never in the pool
        Login first = cardOwner("2");
        // That makes eleven female owners, with first the oldest. Newest first, in pages of ten,
        // first is missing from page one and lands at position 10 once the next page loads.
        for (int i = 0; i < 10; i++) {
            cardOwner("2");
        }
        Login man = cardOwner("1");
        CardCloudActivity cloud = launch(CardCloudActivity.class, new Intent(app(), CardCloudActivity.class));
        click(cloud.getWindow().getDecorView(), R.id.rb_female);
        // The second tab fragment is the female tab.
        View female = fragments(cloud, TabCardCloudFragment.class).get(1).getView();
        GridView grid = female.findViewById(R.id.gv_card);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(10, grid.getCount());

        pullUp(female.findViewById(R.id.refreshlayout));
        waitUntil(() -> grid.getCount() > 10);
        assertEquals(first.getUid(), card(grid, 10).getUserUid());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            shown.add(card(grid, i).getUserUid());
        }
        // The pool holds neither the viewer's own card nor any card of the other sex.
        assertTrue(!shown.contains(me.getUid()) && !shown.contains(man.getUid()));

        // Tapping position 10 opens first's card. Its extras carry first's uid and back image URL.
        grid.performItemClick(null, 10, 10);
        Intent info = nextStarted(cloud);
        assertEquals(CardCloudInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(first.getUid(), info.getStringExtra("userUid"));
        assertEquals("http://127.0.0.1:9/back-" + first.getUid() + ".png", info.getStringExtra("imageBack"));
    }

    /** A drag upwards over the list (load more). */
    static void pullUp(MaterialRefreshLayout layout) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list is laid out
        long t = SystemClock.uptimeMillis();
        // Trace: the finger goes down at y 900, moves to 500 and then 100, and lifts at 100, 10 ms
        // apart each time. That is an 800 px drag upwards, the gesture that loads more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
