/*
 * Robolectric tests of the supply and demand hall, search, detail and message screens. Each test
 * seeds the stub server through Posts (an approved entry, then posts published through the app's
 * own API call), signs in, launches one screen and polls with waitUntil until its list or texts
 * show the server's data. Titles carry a prefix built from System.nanoTime() modulo 100000, such
 * as "H4821", so a test's title lookups stay apart from posts made by other tests. The static
 * helpers rows, titles, layout and editText are shared with SupplyPublishTest.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterFirstActivity;
import com.dorrivik.mchat.activity.supplydemand.MainSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.MessageActivity;
import com.dorrivik.mchat.activity.supplydemand.SearchSupplyActivity;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.yellow.Session;
import com.pacific.adapter.RecyclerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplyDemandTest extends AppTest {

    /**
     * Expects the list's adapter to be a RecyclerAdapter of DataBean; the unchecked cast is why
     * the warning is suppressed, and a different adapter type throws ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    static List<SupplyDemandList.DataBean> rows(RecyclerView list) {
        return ((RecyclerAdapter<SupplyDemandList.DataBean>) list.getAdapter()).getAll();
    }

    /**
     * Titles come out in adapter order, so indexOf on the result gives the adapter position that
     * findViewByPosition takes.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (SupplyDemandList.DataBean row : rows(list)) {
            out.add(row.getTitle());
        }
        return out;
    }

    /**
     * Measures at an exact 1000 px width and at most 4000 px height, then lays out at the measured
     * height, so the RecyclerView creates row views that findViewByPosition and getChildAt can
     * return; rows lying beyond that height are not created.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void hallListsApprovedPostsByTabAndCountsViews() throws Exception {
        String tag = "H" + System.nanoTime() % 100000;
        // The server refuses company (1101) posts from a user without an approved entry (see
        // SupplyPublishTest), so the author is settled first.
        Posts.settledUser(server, 1101);
        Posts.publish(server, 1101, tag + "出售苹果", true, 0);
        Map<String, Object> demand = Posts.publish(server, 1101, tag + "求购钢材", false, 0);
        // Signs in again before the hall opens; the banner check at the end expects the company
        // entry screen for this session.
        Session.signIn(server);

        MainSupplyDemandActivity hall = launch(MainSupplyDemandActivity.class, intent(MainSupplyDemandActivity.class));
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        // The hall's first tab must show both posts, the supply one and the demand one.
        waitUntil(() -> titles(list).contains(tag + "出售苹果") && titles(list).contains(tag + "求购钢材"));

        click(hall.getWindow().getDecorView(), R.id.btn_demand);
        // Waiting only for a non-empty list could pass on the rows left over from the first tab,
        // so the supply title must also be gone before rows are checked.
        waitUntil(() -> !rows(list).isEmpty() && !titles(list).contains(tag + "出售苹果"));
        for (SupplyDemandList.DataBean row : rows(list)) {
            assertFalse(row.isSupply());
        }
        // The row for the demand post needs a laid-out view before it can be clicked.
        layout(list);
        int at = titles(list).indexOf(tag + "求购钢材");
        list.getLayoutManager().findViewByPosition(at).performClick();
        // A one-element array lets the waitUntil lambda hand back the intent it found.
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = nextStarted(hall)) != null);
        assertEquals(SupplyDemandDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // One click counts one view, both on the post passed to the detail screen under "detail"
        // and on the server's row.
        assertEquals(1, ((SupplyDemandList.DataBean) opened[0].getSerializableExtra("detail")).getViewNum());
        assertEquals(1, demand.get("viewNum"));

        click(hall.getWindow().getDecorView(), R.id.ic_next_image);
        // The search screen is checked right after the click without waiting.
        assertEquals(SearchSupplyActivity.class.getName(), nextStarted(hall).getComponent().getClassName());

        // The banner's first picture leads to the company entry while the user has not entered.
        Field field = Banner.class.getDeclaredField("listener");
        field.setAccessible(true);
        waitUntil(() -> fieldValue(field, hall.findViewById(R.id.mbanner)) != null);
        ((OnBannerListener) field.get(hall.findViewById(R.id.mbanner))).OnBannerClick(0);
        // Started intents are checked one by one until one opens the entry screen with settledType
        // 1101; others started before it are skipped.
        waitUntil(() -> {
            Intent next = nextStarted(hall);
            return next != null && CompanyEnterFirstActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("settledType", 0) == 1101;
        });
    }

    /** The first text field under root. */
    static EditText editText(View root) {
        // Searches depth-first in child order and returns the first EditText met, or null when the
        // tree holds none.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Rethrows IllegalAccessException unchecked so the reflective read can be written as a plain
     * expression in a waitUntil condition.
     */
    static Object fieldValue(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void searchFindsPostsByKeywordInTheChosenTab() {
        String tag = "Q" + System.nanoTime() % 100000;
        Posts.settledUser(server, 1101);
        Posts.publish(server, 1101, tag + "供应大米", true, 0);
        Posts.publish(server, 1101, tag + "求购大米", false, 0);
        Posts.publish(server, 1101, tag + "供应小麦", true, 0);
        Session.signIn(server);
        SearchSupplyActivity search = launch(SearchSupplyActivity.class, intent(SearchSupplyActivity.class));
        View root = search.getWindow().getDecorView();
        RecyclerView list = search.findViewById(R.id.define_sliding_recycler);

        // An empty keyword is refused with a toast.
        click(root, R.id.iv_search);
        assertEquals("请输入搜索内容", latestToast());
        // The keyword tag+"供应" matches the two supply posts (大米 and 小麦) but not "求购大米", hence a
        // count of 2.
        type(root, R.id.et_key, tag + "供应");
        click(root, R.id.iv_search);
        waitUntil(() -> rows(list).size() == 2);
        // The bare tag matches all three posts; switching to the demand tab narrows them to the
        // single demand post.
        type(root, R.id.et_key, tag);
        click(root, R.id.btn_demand);
        waitUntil(() -> titles(list).equals(java.util.Collections.singletonList(tag + "求购大米")));
    }

    @Test
    public void detailTakesMessagesAndContactRequests() {
        String tag = "D" + System.nanoTime() % 100000;
        Posts.settledUser(server, 1101);
        // Two supply pictures and three region ids go in as extra fields; the ids come back below
        // as the joined place text.
        Map<String, Object> post = Posts.publish(server, 1101, tag + "供应茶叶", true, 0,
                "supplyImg", java.util.Arrays.asList("s1.jpg", "s2.jpg"), "provinceId", 430000, "cityId", 430100, "areaId", 430104);
        Session.signIn(server);
        Intent open = intent(SupplyDemandDetailActivity.class).putExtra("objId", ((Number) post.get("objId")).intValue());
        SupplyDemandDetailActivity detail = launch(SupplyDemandDetailActivity.class, open);
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> (tag + "供应茶叶").equals(text(root, R.id.tv_su_title)));
        assertEquals("湖南省长沙市岳麓区", text(root, R.id.tv_location));
        assertEquals("供应介绍", text(root, R.id.tv_detail_type));
        // "1/2" counts the two supply pictures passed at publish.
        assertEquals("1/2，点击预览", text(root, R.id.tv_see_more));

        // Publishing with an empty message is refused with a toast before any server call.
        click(root, R.id.tv_publish);
        assertEquals("请输入你的留言", latestToast());
        type(root, R.id.et_message, "请问起订量多少？");
        click(root, R.id.tv_publish);
        RecyclerView messages = detail.findViewById(R.id.mRecyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("留言成功", latestToast());
        // The message is stored with typeId set to the post's objId.
        assertEquals("请问起订量多少？", server.store.find("leaveWords", "typeId", post.get("objId")).get("content"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_connect).getVisibility());
        click(root, R.id.tv_connect);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(ask.getWindow().getDecorView()).setText("想合作");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the contact request is confirmed, the count of contacts reads one.
        waitUntil(() -> "1联系过".equals(text(root, R.id.tv_content_num)));
        // A freshly launched detail screen shows the same count, so the count comes from the
        // server rather than from the first screen's state.
        View reopened = launch(SupplyDemandDetailActivity.class, open).getWindow().getDecorView();
        waitUntil(() -> "1联系过".equals(text(reopened, R.id.tv_content_num)));

        click(root, R.id.tv_more);
        // The "more" link passes the post's type (1101) on to the message list.
        Intent more = nextStarted(detail);
        assertEquals(MessageActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1101, more.getIntExtra("type", 0));
    }

    @Test
    public void messagesArePagedTenAtATime() {
        Posts.settledUser(server, 1101);
        Map<String, Object> post = Posts.publish(server, 1101, "M" + System.nanoTime() % 100000 + "留言多", true, 0);
        // Twelve messages are written straight into the store, two more than one page of ten.
        for (int i = 0; i < 12; i++) {
            server.store.insert("leaveWords", "type", 1101, "typeId", post.get("objId"), "userUid", "1", "userNickName", "访客",
                    "content", "留言" + i, "createTimeStr", "2025-01-01");
        }
        MessageActivity messages = launch(MessageActivity.class, intent(MessageActivity.class)
                .putExtra("objId", ((Number) post.get("objId")).intValue()).putExtra("type", 1101));
        RecyclerView list = messages.findViewById(R.id.define_sliding_recycler);
        // Advances the main looper clock by 600 ms so work the screen posts with a delay runs
        // before the count is polled.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Loading more appends the second page, 10 + 2 = 12 rows.
        messages.onBGARefreshLayoutBeginLoadingMore(null);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Refreshing replaces the list with the first page again, so the count drops back to 10.
        messages.onBGARefreshLayoutBeginRefreshing(null);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }
}
