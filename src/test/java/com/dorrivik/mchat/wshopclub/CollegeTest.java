/*
 * Drives the business college screens against the test server. A signed-in user opens the college
 * and follows a locked course to its purchase and pay screens. The user then opens a free course's
 * lessons and player, and finally their own list, where the course is deleted. Each click only
 * records a start request, and the test launches the next screen itself from that intent, so the
 * steps depend on their order. Assertions read both the views and the store tables collegeCourses,
 * collegeVideos and collegeViews. The rules test sets collegeBought on the user's map and then
 * expects the server to give a locked course's lessons.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.count;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.row;
import static com.dorrivik.mchat.wshopclub.Wealth.tap;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.mine.business_college.BusinessCollegeActivity;
import com.dorrivik.mchat.ui_.mine.business_college.BuyVideoActivity;
import com.dorrivik.mchat.ui_.mine.business_college.MyBusinessCollegeActivity;
import com.dorrivik.mchat.ui_.mine.business_college.VideoDetailActivity;
import com.dorrivik.mchat.ui_.mine.business_college.VideoPlayActivity;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.jzvd.JzvdStd;

/** The business college: free courses played, locked ones bought (the order left unpaid), the user's own list. */
public class CollegeTest extends AppTest {

    /**
     * Opens the college from the mine-page entry and returns only once the recommended grid holds
     * exactly two courses. Callers can then ask the adapter for positions 0 and 1 without racing
     * the load. Position 1 is the locked course in both tests.
     */
    static BusinessCollegeActivity college() {
        BusinessCollegeActivity college = launch(BusinessCollegeActivity.class, Wealth.mineEntry(3, BusinessCollegeActivity.class));
        GridView refer = college.findViewById(R.id.mNetstedGridView);
        waitUntil(() -> refer.getCount() == 2);
        return college;
    }

    @Test
    public void freeCourseIsPlayedAndKeptInMyListLockedOneLeadsToBuying() {
        // The user's record: its id is later matched against the uid column of collegeViews, and
        // the rules test changes it in place.
        Map<String, Object> me = Wealth.signedIn();
        BusinessCollegeActivity college = college();
        RecyclerView free = college.findViewById(R.id.freeRecyclerView);
        GridView refer = college.findViewById(R.id.mNetstedGridView);
        assertEquals(2, count(free));
        assertEquals(1, Wealth.find(college.findViewById(R.id.mBanner), ViewPager.class).getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter, so this works
        // whether or not the grid has been laid out on screen.
        assertEquals("联盟商家运营", text(refer.getAdapter().getView(1, null, refer), R.id.tv_name));

        // A locked course: the purchase page with the college's price, then the pay screen.
        refer.getAdapter().getView(1, null, refer).performClick();
        // The click only requested the start; the purchase screen is launched by hand from the
        // intent the college started.
        BuyVideoActivity buy = launch(BuyVideoActivity.class, Wealth.started(college, BuyVideoActivity.class));
        // The price comes in asynchronously, so this waits for the loaded text rather than reading
        // the field at once.
        waitUntil(() -> "Y 99.0".equals(text(root(buy), R.id.tv_money)));
        tap(buy, R.id.tv_pay);
        Intent toPay = Wealth.started(buy, ConfirmPayActivity.class);
        // The pay intent must carry the same 99.0 shown on the purchase page. The 0 defaults make
        // a missing extra fail these asserts instead of passing unnoticed.
        assertEquals(1101, toPay.getIntExtra("payType", 0));
        assertEquals(99.0, toPay.getDoubleExtra("money", 0), 0);
        assertEquals(2, toPay.getIntExtra("coin", 0));

        // A free course: its lessons, one of them played.
        row(free, 1).performClick();
        // Row 1 of the free list is expected to be the course stored under this name; its id
        // travels as a String extra, hence String.valueOf below.
        Intent toLessons = Wealth.started(college, VideoDetailActivity.class);
        Map<String, Object> course = server.store.find("collegeCourses", "name", "财富思维");
        assertEquals(String.valueOf(course.get("id")), toLessons.getStringExtra("id"));
        VideoDetailActivity lessons = launch(VideoDetailActivity.class, toLessons);
        assertEquals("财富思维", text(root(lessons), R.id.tv_title));
        GridView videos = lessons.findViewById(R.id.mNetstedGridView);
        waitUntil(() -> videos.getCount() == 2);
        View second = videos.getAdapter().getView(1, null, videos);
        assertEquals("财富思维 第2讲", text(second, R.id.tv_name));
        // Lessons of a free course show the play icon, so a lesson can be started without buying.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_play).getVisibility());
        second.performClick();
        Intent toPlay = Wealth.started(lessons, VideoPlayActivity.class);
        VideoPlayActivity play = launch(VideoPlayActivity.class, toPlay);
        JzvdStd player = play.findViewById(R.id.videoplayer);
        // The clicked lesson is position 1 on screen, and its url must equal the second
        // collegeVideos row for this course. The grid therefore keeps the store's order for that
        // courseId.
        Object url = server.store.where("collegeVideos", "courseId", course.get("id")).get(1).get("url");
        assertEquals(url, player.jzDataSource.getCurrentUrl());
        assertEquals("财富思维 第2讲", text(root(play), R.id.tv_title));

        // My list holds the course opened; deleting takes it out.
        tap(college, R.id.tv_right);
        MyBusinessCollegeActivity mine = launch(MyBusinessCollegeActivity.class, Wealth.started(college, MyBusinessCollegeActivity.class));
        GridView list = mine.findViewById(R.id.mNetstedGridView);
        // Exactly one entry: the free course is the only one whose lessons were opened, since the
        // locked course led to the purchase page instead.
        waitUntil(() -> list.getCount() == 1);
        View kept = list.getAdapter().getView(0, null, list);
        assertEquals("财富思维", text(kept, R.id.tv_name));
        kept.findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> list.getCount() == 0);
        // The delete must reach the server: no collegeViews row may remain for this user, not just
        // an empty grid.
        assertTrue(server.store.where("collegeViews", "uid", me.get("id")).isEmpty());
    }

    @Test
    public void collegeRules() {
        // Without the course bought, a locked course's lessons are not given.
        Map<String, Object> me = Wealth.signedIn();
        Object locked = server.store.find("collegeCourses", "name", "联盟商家运营").get("id");
        // The lessons screen is launched straight with the locked course's id, skipping the
        // college screen. settle runs the pending work because there is no count to wait for.
        VideoDetailActivity refused = launch(VideoDetailActivity.class, new Intent().putExtra("id", String.valueOf(locked)));
        settle();
        assertEquals(0, ((GridView) refused.findViewById(R.id.mNetstedGridView)).getCount());
        // A refused lessons page leaves no viewing record behind, so the locked course does not
        // enter the user's list.
        assertNull(server.store.find("collegeViews", "uid", me.get("id")));

        // Bought: every course opens its lessons.
        me.put("collegeBought", true);
        BusinessCollegeActivity college = college();
        GridView refer = college.findViewById(R.id.mNetstedGridView);
        refer.getAdapter().getView(1, null, refer).performClick();
        VideoDetailActivity lessons = launch(VideoDetailActivity.class, Wealth.started(college, VideoDetailActivity.class));
        waitUntil(() -> ((GridView) lessons.findViewById(R.id.mNetstedGridView)).getCount() == 2);

        // The hotline: asked to confirm, then dialled once the call permission is granted.
        tap(college, R.id.tv_call_connet);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定拨打电话吗？4008008888?", Shadows.shadowOf(ask).getMessage().toString());
        // Confirming asks for the call permission. The test grants it on the shadow application
        // and then calls the result callback itself with request code 1101 and a granted result.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(college.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        college.onRequestPermissionsResult(1101, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Earlier screens may already have queued other intents, so they are skipped until the
        // ACTION_CALL one comes up.
        Intent call = nextStarted(college);
        while (!Intent.ACTION_CALL.equals(call.getAction())) {
            call = nextStarted(college);
        }
        assertEquals("tel:4008008888", call.getDataString());

        // The price not loaded: pay is turned off, so no payment of 0 is offered.
        BuyVideoActivity[] buy = new BuyVideoActivity[1];
        // A one-slot array lets the lambda hand back the activity launched while the server is
        // down, so the price request never succeeds.
        whileWealthServerIsDown(() -> buy[0] = launch(BuyVideoActivity.class));
        // With no price loaded the pay button stays disabled, which keeps a payment of 0 from
        // being offered.
        assertFalse(buy[0].findViewById(R.id.tv_pay).isEnabled());

        // Deleting from my list takes out that course, though its row shows another one when the answer comes.
        server.store.insert("collegeViews", "uid", me.get("id"), "courseId", server.store.find("collegeCourses", "name", "财富思维").get("id"),
                "time", "2024-05-01 10:00:00");
        // The list now holds two entries: the locked course whose lessons were opened above and
        // the free course inserted just before.
        MyBusinessCollegeActivity mine = launch(MyBusinessCollegeActivity.class);
        GridView list = mine.findViewById(R.id.mNetstedGridView);
        waitUntil(() -> list.getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.tv_delete).performClick();
        // Position 1 is rendered into the first row's view, as a recycled row would be. The
        // remaining course's name is captured before the delete answer comes back.
        String kept = text(list.getAdapter().getView(1, first, list), R.id.tv_name);
        waitUntil(() -> list.getCount() == 1);
        // The row left must be the course that was not deleted. The delete therefore follows the
        // course clicked, not whatever the recycled view shows when the answer arrives.
        assertEquals(kept, text(list.getAdapter().getView(0, null, list), R.id.tv_name));
    }
}
