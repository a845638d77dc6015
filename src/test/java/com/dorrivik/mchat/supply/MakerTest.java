/*
 * Covers the maker section: the home page with categories, tabs and the user's entry state, the
 * category pages that lead from makers to their posts, publishing a maker post for review, and the
 * category picker. Posts are seeded through Posts.publish with type 1103 and marked approved where
 * a test needs them listed. Tests check which screen and extras each click starts, what is stored,
 * and which status text or toast each audit state brings. The review test changes the stored
 * auditStatus between refreshes to move one post from pending to rejected.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.maker.AddMakerInfoActivity;
import com.dorrivik.mchat.activity.maker.MakeTypeActivity;
import com.dorrivik.mchat.activity.maker.MakerActivity;
import com.dorrivik.mchat.activity.maker.MarkClassActivity;
import com.dorrivik.mchat.activity.maker.MarkFragment;
import com.dorrivik.mchat.activity.maker.MarkListActivity;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterFirstActivity;
import com.dorrivik.mchat.activity.supplydemand.MineSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.bean.SpecialType;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.yellow.Session;
import com.dorrivik.mchat.yellow.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MakerTest extends AppTest {

    /**
     * Builds an explicit intent for the given screen, ready to hand to launch.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A maker post the operators approved. */
    private static Map<String, Object> approved(String title, int typeId, String typeName) {
        // Publishes with type 1103, the given category and generated content, then sets
        // auditStatus to 1401 on the returned post.
        Map<String, Object> post = Posts.publish(server, 1103, title, true, typeId, "typeName", typeName, "content", title + "详情");
        post.put("auditStatus", 1401);
        return post;
    }

    /**
     * Reads the post titles from a ListView's adapter in adapter order.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((SupplyDemandList.DataBean) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    @Test
    public void makerHomeShowsCategoriesTabsAndTheEntryState() {
        String tag = "K" + System.nanoTime() % 100000;
        Posts.settledUser(server, 1103);
        approved(tag + "智能音箱", 3011, "人工智能");
        approved(tag + "文创书签", 3021, "设计");
        // Left without 1401, this post must not show in the recommended tab.
        Posts.publish(server, 1103, tag + "待审核", true, 3011, "typeName", "人工智能", "content", "x");

        MakerActivity maker = launch(MakerActivity.class, intent(MakerActivity.class));
        View root = maker.getWindow().getDecorView();
        RecyclerView grid = maker.findViewById(R.id.mRecyclerView);
        TabLayout tabs = maker.findViewById(R.id.mTabLayout);
        // The page is ready when the category grid and the tabs both hold three entries.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3 && tabs.getTabCount() == 3);
        assertEquals("科技创新", tabs.getTabAt(1).getText().toString());
        // The right-hand entry appears only once the user's maker entry is known; for this settled
        // maker it reads 我的创客 and the expand entry stays hidden.
        waitUntil(() -> maker.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        assertEquals("我的创客", text(root, R.id.tv_right));
        assertEquals(View.GONE, maker.findViewById(R.id.tv_expand).getVisibility());
        click(root, R.id.tv_right);
        Intent mine = nextStarted(maker);
        assertEquals(MineSupplyDemandActivity.class.getName(), mine.getComponent().getClassName());
        // The entry opens the user's own list with type 1103.
        assertEquals(1103, mine.getIntExtra("type", 0));

        // Tab 推荐 lists approved posts of the recommended categories, 科技创新 only its own.
        ShadowLooper.idleMainLooper();
        ListView recommended = fragment(maker, 0).getView().findViewById(R.id.mListView);
        waitUntil(() -> titles(recommended).contains(tag + "智能音箱") && titles(recommended).contains(tag + "文创书签"));
        assertFalse(titles(recommended).contains(tag + "待审核"));
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // 科技创新 is tab type 301; it lists only posts of its own categories, so the design post is
        // absent.
        ListView tech = fragment(maker, 301).getView().findViewById(R.id.mListView);
        waitUntil(() -> titles(tech).contains(tag + "智能音箱"));
        assertFalse(titles(tech).contains(tag + "文创书签"));
        tech.getAdapter().getView(titles(tech).indexOf(tag + "智能音箱"), null, tech).performClick();
        Intent detail = nextStarted(maker);
        assertEquals(SupplyDemandDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Clicking the first category opens its page with objId 301.
        SupplyDemandTest.layout(grid);
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent category = nextStarted(maker);
        assertEquals(MarkClassActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(301, category.getIntExtra("objId", 0));

        // A user without a maker entry is sent to the entry; a pending one is told to wait.
        Map<String, Object> newcomer = Session.signIn(server);
        MakerActivity fresh = launch(MakerActivity.class, intent(MakerActivity.class));
        click(fresh.getWindow().getDecorView(), R.id.tv_expand);
        // With no entry, expanding shows the submit-for-review toast and opens the entry form with
        // settledType 1103.
        waitUntil(() -> "请提交审核，通过后可发布内容".equals(latestToast()));
        Intent entry = nextStarted(fresh);
        assertEquals(CompanyEnterFirstActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(1103, entry.getIntExtra("settledType", 0));
        // A settled row with status 1201 for this user makes the same click answer 审核中 instead.
        server.store.insert("settled", "uid", newcomer.get("uid"), "settledType", 1103, "status", 1201);
        click(fresh.getWindow().getDecorView(), R.id.tv_expand);
        waitUntil(() -> "审核中".equals(latestToast()));
    }

    /**
     * Finds a tab fragment by its type argument, skipping any whose view is not created yet; it
     * throws an AssertionError if none matches.
     */
    private static MarkFragment fragment(MakerActivity maker, int type) {
        for (Fragment f : maker.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarkFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return (MarkFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void categoryPagesLeadFromMakersToTheirPosts() {
        String tag = "C" + System.nanoTime() % 100000;
        Map<String, Object> maker = Posts.settledUser(server, 1103);
        // Two approved posts in category 3012 and one in 3011, all from the same maker.
        approved(tag + "机器人一号", 3012, "智能硬件");
        approved(tag + "机器人二号", 3012, "智能硬件");
        approved(tag + "语音助手", 3011, "人工智能");
        Session.signIn(server);

        MarkClassActivity classes = launch(MarkClassActivity.class, intent(MarkClassActivity.class).putExtra("objId", 301).putExtra("name", "科技创新"));
        RecyclerView left = classes.findViewById(R.id.mRecyclerView);
        GridView makers = classes.findViewById(R.id.mGridView);
        // Category 301 has two children here, 3011 first and 3012 second.
        waitUntil(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 2);
        // The first category is selected on open, and its makers are shown.
        waitUntil(() -> makers.getAdapter() != null && ((com.dorrivik.mchat.bean.SpecialList.DataBean) makers.getAdapter().getItem(0)).getTypeId() == 3011);
        SupplyDemandTest.layout(left);
        left.getLayoutManager().findViewByPosition(1).performClick();
        // After choosing the second child the makers grid must switch to 3012's makers.
        waitUntil(() -> makers.getAdapter() != null && ((com.dorrivik.mchat.bean.SpecialList.DataBean) makers.getAdapter().getItem(0)).getTypeId() == 3012);
        int at = -1;
        for (int i = 0; i < makers.getAdapter().getCount(); i++) {
            // Both uids are compared as strings, so a numeric id and a string id with the same
            // digits still match; at stays -1 if this maker is not listed.
            if (String.valueOf(maker.get("uid")).equals(String.valueOf(((com.dorrivik.mchat.bean.SpecialList.DataBean) makers.getAdapter().getItem(i)).getUserId()))) {
                at = i;
            }
        }
        makers.getAdapter().getView(at, null, makers).performClick();
        Intent open = nextStarted(classes);
        assertEquals(MarkListActivity.class.getName(), open.getComponent().getClassName());
        // Opening a maker starts that maker's list for category 3012.
        assertEquals(3012, open.getIntExtra("objId", 0));

        MarkListActivity list = launch(MarkListActivity.class, open);
        RecyclerView posts = list.findViewById(R.id.mRecyclerView);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        // The later-published post comes first, so publishing order is reversed on screen.
        assertEquals(Arrays.asList(tag + "机器人二号", tag + "机器人一号"), SupplyDemandTest.titles(posts));
    }

    @Test
    public void makerPostIsPublishedForReviewAndShownWithItsState() {
        Map<String, Object> user = Posts.settledUser(server, 1103);
        MineSupplyDemandActivity mine = launch(MineSupplyDemandActivity.class, intent(MineSupplyDemandActivity.class).putExtra("type", 1103));
        assertEquals("我的创客", text(mine.getWindow().getDecorView(), R.id.ic_title));
        click(mine.getWindow().getDecorView(), R.id.ic_next_text);
        // The user's list opens the form for a result, so the list can reload when the form
        // returns.
        Intent open = Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(AddMakerInfoActivity.class.getName(), open.getComponent().getClassName());

        AddMakerInfoActivity add = launch(AddMakerInfoActivity.class, open);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, "智能花盆");
        type(root, R.id.et_introl, "自动浇水");
        type(root, R.id.et_content, "土壤湿度传感器控制水泵");
        // The business type is checked before the category.
        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        assertEquals("请选择业务相关类型", latestToast());
        click(root, R.id.rl_business_type);
        // The business type is answered with a list of names, and the category with an objId and a
        // name shown in tv_type.
        Ui.answer(add, new Intent().putStringArrayListExtra("typeList", new ArrayList<>(Arrays.asList("硬件"))));
        click(root, R.id.rl_type);
        Ui.answer(add, new Intent().putExtra("objId", 3012).putExtra("name", "智能硬件"));
        assertEquals("智能硬件", text(root, R.id.tv_type));
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view), Ui.picture("pot"));
        settle();
        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        Map<String, Object> post = server.store.find("supplyDemands", "title", "智能花盆");
        // A new maker post is stored as 1201, in category 3012, under the user's uid.
        assertEquals(1201, post.get("auditStatus"));
        assertEquals(3012, post.get("typeId"));
        assertEquals(user.get("uid"), post.get("userUid"));

        RecyclerView list = mine.findViewById(R.id.define_sliding_recycler);
        // Delivering RESULT_OK to the list makes it reload and show the new post.
        Shadows.shadowOf(mine).receiveResult(open, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        SupplyDemandTest.layout(list);
        // A post in review shows 审核中, and tapping it only repeats that as a toast.
        assertEquals("审核中", text(list.getChildAt(0), R.id.tv_status));
        mine.onItemclick(0);
        assertEquals("审核中", latestToast());

        // Rejected by the operators: the post reopens in the editor.
        post.put("auditStatus", 1301);
        mine.onBGARefreshLayoutBeginRefreshing(null);
        // Advances the looper past the refresh's delayed work before polling the list.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out on every poll, since the row's text changes only after the reload
        // binds it.
        waitUntil(() -> {
            SupplyDemandTest.layout(list);
            return "审核不通过".equals(text(list.getChildAt(0), R.id.tv_status));
        });
        mine.onItemclick(0);
        Intent edit = Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(AddMakerInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is opened for a result with the post's objId.
        assertEquals(((Number) post.get("objId")).intValue(), edit.getIntExtra("objId", -1));

        // A picture picked in the editor and deleted again leaves the saved cover as it was.
        List<?> cover = new ArrayList<>((List<?>) post.get("img"));
        AddMakerInfoActivity editor = launch(AddMakerInfoActivity.class, edit);
        View form = editor.getWindow().getDecorView();
        View picker = editor.findViewById(R.id.iv_picker_view);
        Ui.pickPictures(editor, picker, Ui.picture("lid"));
        settle();
        // Lays out the picker so its grid of cells exists as children before it is reached into.
        SupplyDemandTest.layout(picker);
        ViewGroup cells = (ViewGroup) ((ViewGroup) picker).getChildAt(0);
        ((ViewGroup) cells.getChildAt(1)).getChildAt(1).performClick();
        // The category is chosen again before saving.
        click(form, R.id.rl_type);
        Ui.answer(editor, new Intent().putExtra("objId", 3012).putExtra("name", "智能硬件"));
        click(form, R.id.tv_commit);
        Ui.tapSheet(editor.getString(R.string.ok_submit));
        waitUntil(editor::isFinishing);
        // Saving after the pick and delete must leave the stored picture list equal to the copy.
        assertEquals(cover, post.get("img"));
    }

    @Test
    public void categoryPickerReturnsAChildAndServerWantsAnApprovedMaker() {
        Session.signIn(server);
        MakeTypeActivity types = launch(MakeTypeActivity.class, intent(MakeTypeActivity.class));
        RecyclerView left = types.findViewById(R.id.mRecyclerView);
        GridView children = types.findViewById(R.id.mGridView);
        // The left list holds three top-level categories, and the first one's two children show on
        // open.
        waitUntil(() -> left.getAdapter().getItemCount() == 3);
        SupplyDemandTest.layout(left);
        waitUntil(() -> children.getAdapter() != null && children.getAdapter().getCount() == 2);
        // The third category has one child, 种植; tapping it finishes the picker with objId 3031 as
        // the result.
        left.getLayoutManager().findViewByPosition(2).performClick();
        waitUntil(() -> children.getAdapter().getCount() == 1);
        assertEquals("种植", ((SpecialType) children.getAdapter().getItem(0)).getName());
        children.getAdapter().getView(0, null, children).performClick();
        assertTrue(types.isFinishing());
        assertEquals(3031, Shadows.shadowOf(types).getResultIntent().getIntExtra("objId", 0));

        // The signed-in user has no maker entry, so publishing a post of type 1103 must leave no
        // such post in the store.
        Posts.publish(server, 1103, "未入驻的创客", true, 3031, "content", "x");
        assertNull(server.store.find("supplyDemands", "title", "未入驻的创客"));
    }
}
