/*
 * Tests the directory of approved yellow pages: browsing by industry and then city, searching by
 * keyword under several tabs, and viewing and deleting one's own page. approvedPage builds each
 * fixture by signing in a user, inserting a pending yellowPages row, and approving it with
 * Session.approve. That sets applyStatus 2 and adds the industry, the area and extra fields. The
 * browsing tests then sign in another fresh user, so the session saved in the app belongs to a
 * viewer and not to the page owner.
 */
package com.dorrivik.mchat.yellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MingRealNickActivity;
import com.dorrivik.mchat.activity.MyYellowCardActivity;
import com.dorrivik.mchat.activity.SearchYellowCardActivity;
import com.dorrivik.mchat.activity.YellowCardActivity;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeHuangYeActivity;
import com.dorrivik.mchat.adapter.YellowSearchAdapter;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;
import com.dorrivik.mchat.fragment.YellowCardFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

public class YellowDirectoryTest extends AppTest {

    /** A signed-in user whose application the operators approved. */
    static Map<String, Object> approvedPage(String company, int industryId, int areaId, Object... details) {
        // Each call signs in a new user, so the session saved last in the app is that of the most
        // recent caller.
        Map<String, Object> user = Session.signIn(server);
        // The row starts as a pending application (status 1) with a licence image; details are
        // name/value pairs that Session.approve passes to Store.row and merges into the row.
        server.store.insert("yellowPages", "userUid", user.get("uid"), "companyName", company, "businessImage", "b.jpg",
                "applyStatus", 1, "visitNum", 0);
        return Session.approve(server, user, industryId, areaId, details);
    }

    /**
     * Scans the adapter's IndustryBean items for a matching name and returns its index; it fails
     * the test if no row matches.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((IndustryBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void directoryListsIndustriesAndTheCitiesThatHavePages() {
        approvedPage("长沙书院", 2, 4301, "imageFront", "f.jpg");
        Session.signIn(server);
        YellowCardActivity directory = launch(YellowCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), YellowCardActivity.class));
        ListView industries = directory.findViewById(R.id.listview_yellow);
        // The industry list counts as loaded once its adapter holds exactly four entries.
        waitUntil(() -> industries.getAdapter() != null && industries.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, directory.findViewById(R.id.sidebar).getVisibility());

        // No page is in 科技: the notice shows.
        int keji = position(industries, "科技");
        // Position and id are both the index, and the view is null; 科技 has no approved page, so
        // tv_nolist appears.
        industries.performItemClick(null, keji, keji);
        waitUntil(() -> directory.findViewById(R.id.tv_nolist).getVisibility() == View.VISIBLE);
        int jiaoyu = position(industries, "教育");
        industries.performItemClick(null, jiaoyu, jiaoyu);
        ExpandableListView cities = directory.findViewById(R.id.elv_yellowcard);
        // After 教育 (industryId 2) is chosen the notice hides, and the expandable list groups areas
        // by province: area 4301 shows as 长沙 under 湖南.
        waitUntil(() -> directory.findViewById(R.id.tv_nolist).getVisibility() == View.GONE);
        assertEquals("湖南", ((IndustryBean) cities.getExpandableListAdapter().getGroup(0)).getName());
        assertEquals("长沙", ((IndustryBean) cities.getExpandableListAdapter().getChild(0, 0)).getName());
        // The group must be expanded and the looper idled before flat position 1, the first child
        // of group 0, can be clicked.
        cities.expandGroup(0);
        ShadowLooper.idleMainLooper();
        cities.performItemClick(null, 1, 0);
        // The city click opens MingRealNickActivity with type 1103 and the chosen industry and
        // area, each passed both as an id and as a name.
        Intent next = nextStarted(directory);
        assertEquals(MingRealNickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1103, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("industryId", 0));
        assertEquals(4301, next.getIntExtra("areaId", 0));
        assertEquals("长沙", next.getStringExtra("area"));
        assertEquals("教育", next.getStringExtra("industry"));

        // The title bar's ic_next_image opens the search screen.
        click(directory.getWindow().getDecorView(), R.id.ic_next_image);
        assertEquals(SearchYellowCardActivity.class.getName(), nextStarted(directory).getComponent().getClassName());
    }

    @Test
    public void searchFindsApprovedPagesByKeywordAndByTab() {
        // A per-run tag keeps the keyword matching only this test's two pages, even if other rows
        // sit in the store.
        String tag = "S" + System.nanoTime() % 100000;
        approvedPage(tag + "餐馆", 1, 4403, "imageFront", "a.jpg", "address", "南山路1号");
        Map<String, Object> b = approvedPage(tag + "学校", 2, 4302, "imageFront", "b.jpg", "address", "滨江路" + tag);
        Session.signIn(server);
        SearchYellowCardActivity search = launch(SearchYellowCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchYellowCardActivity.class));
        RecyclerView list = search.findViewById(R.id.rv_rcyclerview);
        // The adapter is read once, and the waits poll its count, so each search must update this
        // same adapter instance.
        YellowSearchAdapter found = (YellowSearchAdapter) list.getAdapter();
        View root = search.getWindow().getDecorView();

        // With the default tab, the keyword matches both pages through their tag-prefixed names.
        type(root, R.id.et_key, tag);
        click(root, R.id.iv_search);
        waitUntil(() -> found.getAdapterItemCount() == 2);

        TabLayout tabs = search.findViewById(R.id.yellowcard_tabs);
        type(root, R.id.et_key, tag + "学");
        // Tab 1 limits the search to company names, so tag+学 matches only the 学校 page, b.
        tabs.getTabAt(1).select(); // 单位: company name only
        waitUntil(() -> found.getAdapterItemCount() == 1);
        // The RecyclerView must be measured and laid out before getChildAt(0) returns a row;
        // clicking ll_main opens the detail, passing the row's id (not userUid) as the uid extra.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.ll_main).performClick();
        Intent detail = nextStarted(search);
        assertEquals(QiYeHuangYeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Number) b.get("id")).intValue(), detail.getIntExtra("uid", 0));

        // 株洲 is in neither test address, so the address tab finds nothing; the area tab is checked
        // with >= 1 because rows from other tests may also match.
        type(root, R.id.et_key, "株洲");
        tabs.getTabAt(4).select(); // 地址
        waitUntil(() -> found.getAdapterItemCount() == 0);
        tabs.getTabAt(3).select(); // 地区
        waitUntil(() -> found.getAdapterItemCount() >= 1);
        // b's unique address matches nothing under the industry tab and exactly one page under the
        // address tab.
        type(root, R.id.et_key, "滨江路" + tag);
        tabs.getTabAt(2).select(); // 行业
        waitUntil(() -> found.getAdapterItemCount() == 0);
        tabs.getTabAt(4).select(); // 地址
        waitUntil(() -> found.getAdapterItemCount() == 1);
    }

    @Test
    public void ownYellowCardShowsAndDeletes() {
        // The owner's uid is passed as a string extra named userid.
        Map<String, Object> page = approvedPage("自家公司", 3, 4401, "imageFront", "front.jpg", "imageBack", "back.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYellowCardActivity.class)
                .putExtra("userid", String.valueOf(page.get("userUid")));
        MyYellowCardActivity card = launch(MyYellowCardActivity.class, intent);
        // The screen counts as loaded once mine_yellow, the container that holds
        // YellowCardFragment, becomes visible.
        waitUntil(() -> card.findViewById(R.id.mine_yellow).getVisibility() == View.VISIBLE);
        View root = card.getWindow().getDecorView();
        assertEquals("我的黄页", text(root, R.id.ic_title));
        assertEquals(View.VISIBLE, card.findViewById(R.id.linear_mingyellow).getVisibility());
        assertTrue(card.getSupportFragmentManager().findFragmentById(R.id.mine_yellow) instanceof YellowCardFragment);

        // Deleting removes the row from the store by id, shows a toast and closes the screen, so
        // find then gives null.
        click(root, R.id.delete_yellowcard);
        waitUntil(card::isFinishing);
        assertEquals("删除黄页成功", latestToast());
        assertEquals(null, server.store.find("yellowPages", "id", page.get("id")));
    }
}
