/*
 * Checks that the supply-and-demand hall and a post's detail screen each show their own buttons
 * once laid out at a phone-sized window, and that a list row in the hall holds none of those
 * buttons. It publishes one post with a unique title, waits for the hall to list it, and checks
 * the hall's header. Clicking that row gives the intent used to open the detail screen, which is
 * then laid out and checked the same way.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.MainSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.yellow.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The hall and a post's detail, laid out at 1080x1920, show every entry a user presses; rows hold no copy of the hall's buttons. */
public class EntriesShownTest extends AppTest {

    /**
     * Measuring with EXACTLY specs forces the decor view to 1080x1920 whatever its own layout
     * params ask for, and layout then places every child, so later checks see views with real
     * positions and sizes.
     */
    private static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void hallAndDetailShowTheirEntries() {
        // The title is unique per run: a nanoTime ending in …123456789 gives "E56789出售大米", so a
        // leftover post from another run is not matched by mistake.
        String title = "E" + System.nanoTime() % 100000 + "出售大米";
        Posts.settledUser(server, 1101);
        Posts.publish(server, 1101, title, true, 0);
        Session.signIn(server);

        MainSupplyDemandActivity hall = launch(MainSupplyDemandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainSupplyDemandActivity.class));
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        waitUntil(() -> SupplyDemandTest.titles(list).contains(title));
        // The hall must be laid out before the row lookup below, because findViewByPosition only
        // finds rows the layout manager has already placed.
        View root = laidOut(hall);
        assertShown(root, R.id.ic_back, R.id.ic_next_image, R.id.btn_all, R.id.btn_supply, R.id.btn_demand);

        // The row's adapter position is taken as the title's index in the listed titles;
        // assertNotNull fails here if that row was never laid out.
        View row = list.getLayoutManager().findViewByPosition(SupplyDemandTest.titles(list).indexOf(title));
        assertNotNull(row);
        // None of these ids may appear inside a row, so a row layout that pulled in the hall's
        // filter buttons, header or search would fail.
        for (int id : new int[]{R.id.btn_all, R.id.btn_supply, R.id.btn_demand, R.id.ic_next_image, R.id.ic_next_text, R.id.iv_search}) {
            assertNull(row.findViewById(id));
        }

        row.performClick();
        // A single-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = nextStarted(hall)) != null);
        SupplyDemandDetailActivity detail = launch(SupplyDemandDetailActivity.class, opened[0]);
        // Waits for the detail to load the post, because the title is filled in only after the
        // post is fetched.
        waitUntil(() -> title.equals(text(detail.getWindow().getDecorView(), R.id.tv_su_title)));
        assertShown(laidOut(detail), R.id.ic_back, R.id.ic_next_image, R.id.tv_connect, R.id.et_message, R.id.tv_publish, R.id.tv_more);
    }
}
