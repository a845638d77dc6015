/*
 * Robolectric tests of publishing: opening the add form from the own-posts screen, filling it with
 * a place from the popup picker, business types and pictures, then editing and deleting own posts,
 * editing the business type list, and checking what the server refuses. Ui helpers answer bottom
 * sheets, picture pickers and activity results, and each test finishes by reading the stub
 * server's store to confirm what was saved. Posts seeds settled users and posts through the app's
 * own API call.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.AddSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.BusinessTypeActivity;
import com.dorrivik.mchat.activity.supplydemand.MineSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.bean.MyAddress;
import com.dorrivik.mchat.yellow.Session;
import com.dorrivik.mchat.yellow.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SupplyPublishTest extends AppTest {

    /**
     * Clicks the row whose MyAddress name matches, passing no view and using the position as the
     * id; a name missing from the list fails at once with AssertionError instead of a later
     * timeout.
     */
    private static void pickPlace(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((MyAddress) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** The first row of the list shows that title. */
    private static boolean shows(RecyclerView list, String title) {
        SupplyDemandTest.layout(list);
        return title.equals(text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void newSupplyIsPublishedWithPlaceTagsAndPictures() {
        Map<String, Object> user = Posts.settledUser(server, 1101);
        MineSupplyDemandActivity mine = launch(MineSupplyDemandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineSupplyDemandActivity.class).putExtra("type", 1101));
        click(mine.getWindow().getDecorView(), R.id.ic_next_text);
        // The form is started for a result, which is why RESULT_OK is checked on it after
        // publishing.
        Intent open = Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(AddSupplyDemandActivity.class.getName(), open.getComponent().getClassName());

        AddSupplyDemandActivity add = launch(AddSupplyDemandActivity.class, open);
        View root = add.getWindow().getDecorView();
        // Every submit goes through the confirm sheet; with the form empty, the title is the first
        // field refused.
        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        assertEquals("请输入标题", latestToast());

        type(root, R.id.et_title, "供应优质大米");
        type(root, R.id.et_introl, "东北新米，量大从优");
        click(root, R.id.rl_address);
        View places = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = places.findViewById(R.id.lv_province);
        ListView cities = places.findViewById(R.id.lv_city);
        ListView areas = places.findViewById(R.id.lv_area);
        // Each list of the place popup fills only after the level above it is chosen, so the test
        // waits for every adapter before picking from it.
        waitUntil(() -> provinces.getAdapter() != null);
        pickPlace(provinces, "湖南省");
        waitUntil(() -> cities.getAdapter() != null);
        pickPlace(cities, "长沙市");
        waitUntil(() -> areas.getAdapter() != null);
        pickPlace(areas, "岳麓区");
        assertEquals("湖南省长沙市岳麓区", text(root, R.id.tv_address));

        click(root, R.id.rl_business_type);
        // Ui.answer hands the form the result the business type screen would return; the form then
        // shows only that it was edited.
        Ui.answer(add, new Intent().putStringArrayListExtra("typeList", new ArrayList<>(Arrays.asList("批发", "零售"))));
        assertEquals("已编辑", text(root, R.id.tv_business_type));

        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        // Title, place and tags are set, so a missing cover is the next refusal.
        assertEquals("请添加供求封面图", latestToast());
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view), Ui.picture("cover"));
        // The second picker holds the supply pictures: one cover and two samples give the img and
        // supplyImg sizes 1 and 2 checked below.
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view2), Ui.picture("sample1"), Ui.picture("sample2"));
        settle();
        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        assertEquals("发布成功", latestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());

        Map<String, Object> post = server.store.find("supplyDemands", "title", "供应优质大米");
        // The saved row belongs to the signed-in settled user and keeps the joined place text, the
        // chosen tags and the supply flag.
        assertEquals(user.get("uid"), post.get("userUid"));
        assertEquals("湖南省长沙市岳麓区", post.get("regionStr"));
        assertEquals(Arrays.asList("批发", "零售"), post.get("tag"));
        assertEquals(1, ((List<?>) post.get("img")).size());
        assertEquals(2, ((List<?>) post.get("supplyImg")).size());
        assertEquals(true, post.get("supply"));
    }

    @Test
    public void ownPostsAreListedEditedAndDeleted() {
        Posts.settledUser(server, 1101);
        Map<String, Object> first = Posts.publish(server, 1101, "我的供应一", true, 0, "supplyImg", Arrays.asList("s.jpg"),
                "provinceId", 110000, "cityId", 110100, "areaId", 110105);
        Posts.publish(server, 1101, "我的需求一", false, 0);
        MineSupplyDemandActivity mine = launch(MineSupplyDemandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineSupplyDemandActivity.class).putExtra("type", 1101));
        RecyclerView list = mine.findViewById(R.id.define_sliding_recycler);
        // Of the two posts only one shows per tab, the supply tab first.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我的供求", text(mine.getWindow().getDecorView(), R.id.ic_title));
        click(mine.getWindow().getDecorView(), R.id.btn_demand);
        // A count of 1 alone also holds for the rows left from the supply tab, so the first row's
        // title is checked as well.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && !mine.isFinishing());
        waitUntil(() -> shows(list, "我的需求一"));
        click(mine.getWindow().getDecorView(), R.id.btn_supply);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        waitUntil(() -> shows(list, "我的供应一"));

        // Editing: the form opens with the post, a changed title is saved under the same id.
        mine.onEdit(0);
        Intent edit = Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
        // Editing opens the same form for result, carrying the post's objId.
        assertEquals(((Number) first.get("objId")).intValue(), edit.getIntExtra("objId", -1));
        AddSupplyDemandActivity add = launch(AddSupplyDemandActivity.class, edit);
        View root = add.getWindow().getDecorView();
        assertEquals("我的供应一", text(root, R.id.et_title));
        // The supply or demand choice is hidden while an existing post is edited.
        assertEquals(View.GONE, add.findViewById(R.id.mRadioGroup).getVisibility());
        // A cover picked and deleted again leaves the saved one.
        View covers = add.findViewById(R.id.iv_picker_view);
        Ui.pickPictures(add, covers, Ui.picture("extra"));
        SupplyDemandTest.layout(covers);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) covers).getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
        type(root, R.id.et_title, "我的供应一（新）");
        click(root, R.id.tv_commit);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        // The update keeps the post's region and single cover while its title changes.
        assertEquals("我的供应一（新）", first.get("title"));
        assertEquals("北京市北京市朝阳区", first.get("regionStr"));
        assertEquals(1, ((List<?>) first.get("img")).size());
        mine.onBGARefreshLayoutBeginRefreshing(null);
        // Refreshing and advancing the looper 1100 ms reloads the list so the new title can show.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        waitUntil(() -> shows(list, "我的供应一（新）"));
        SupplyDemandTest.layout(list);
        assertEquals("我的供应一（新）", text(list.getChildAt(0), R.id.tv_content));

        // Opening a post from the own list also counts a view on the server.
        mine.onItemclick(0);
        waitUntil(() -> {
            Intent next = Shadows.shadowOf(mine).peekNextStartedActivity();
            return next != null && SupplyDemandDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(1, first.get("viewNum"));

        // Deleting removes the row both from the list and from the store.
        mine.onDelete(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", latestToast());
        assertNull(server.store.find("supplyDemands", "objId", first.get("objId")));
    }

    @Test
    public void businessTypesAreAddedRemovedAndHandedBack() {
        Session.signIn(server);
        BusinessTypeActivity types = launch(BusinessTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusinessTypeActivity.class)
                .putStringArrayListExtra("typeList", new ArrayList<>(Arrays.asList("批发"))));
        View root = types.getWindow().getDecorView();
        RecyclerView list = types.findViewById(R.id.mRecyclerView);
        // Starting from ["批发"], the empty name is refused with a toast and the other two are
        // added, giving 3 rows.
        for (String name : new String[]{"", "零售", "代工"}) {
            click(root, R.id.tv_add);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            type(dialog, R.id.et_name, name);
            click(dialog, R.id.tv_ok);
        }
        assertEquals("请输入类型", latestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        SupplyDemandTest.layout(list);
        // Removing position 1 drops "零售", leaving ["批发", "代工"], which the screen hands back when
        // closed.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());

        click(root, R.id.ic_next_text);
        assertTrue(types.isFinishing());
        assertEquals(Arrays.asList("批发", "代工"), Shadows.shadowOf(types).getResultIntent().getStringArrayListExtra("typeList"));
    }

    @Test
    public void serverRefusesPostsWithoutApprovedEntryAndForeignEdits() throws Exception {
        Session.signIn(server);
        // Without an approved entry, a company (1101) post is not stored.
        Posts.publish(server, 1101, "未入驻发布", true, 0);
        assertNull(server.store.find("supplyDemands", "title", "未入驻发布"));
        // Information supply and demand (1102) needs no entry.
        assertTrue(Posts.publish(server, 1102, "信息发布" + System.nanoTime(), true, 201) != null);

        // A second settled user tries to save under the first user's objId; neither a row with the
        // new title appears nor does the first post's title change.
        Posts.settledUser(server, 1101);
        Map<String, Object> own = Posts.publish(server, 1101, "他人的供应" + System.nanoTime(), true, 0);
        Posts.settledUser(server, 1101);
        Posts.publish(server, 1101, "改别人的", true, 0, "objId", own.get("objId"));
        assertNull(server.store.find("supplyDemands", "title", "改别人的"));
        assertTrue(String.valueOf(own.get("title")).startsWith("他人的供应"));
    }
}
