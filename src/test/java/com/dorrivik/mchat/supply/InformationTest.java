/*
 * Drives the information screens against the test server: the home page's popular news and section
 * links, the paged news tabs, the category screens, category supply and demand with its publish
 * form, brands, and company notices. Each test seeds rows straight into the server's store, signs
 * in, launches a screen and waits for its lists to fill. It then checks which screen and extras
 * each click starts, and what the forms write back to the store. Form tests step through the
 * validation toasts in the order the screens check their fields.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.NewsInformationActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.activity.information.AddNotictionActivity;
import com.dorrivik.mchat.activity.information.BrandActivity;
import com.dorrivik.mchat.activity.information.InfoAddSupplyDemandActivity;
import com.dorrivik.mchat.activity.information.InfoSupplyDemandActivity;
import com.dorrivik.mchat.activity.information.MoreBrandActivity;
import com.dorrivik.mchat.activity.information.MpInformationActivity;
import com.dorrivik.mchat.activity.information.NewClassActivity;
import com.dorrivik.mchat.activity.information.NewInfoActivity;
import com.dorrivik.mchat.activity.information.NewInfoFragment;
import com.dorrivik.mchat.activity.supplydemand.MineSupplyDemandActivity;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.bean.BrandList;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.yellow.Session;
import com.dorrivik.mchat.yellow.Ui;
import com.pacific.adapter.RecyclerAdapter;
import com.youth.banner.Banner;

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

public class InformationTest extends AppTest {

    /**
     * Builds an explicit intent for the given screen, ready to hand to launch.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** News the operators published (information type 1102). */
    private static Map<String, Object> news(String title, int classifyId, int visits) {
        Map<String, Object> row = server.store.insert("information", "type", 1102, "classifyId", classifyId, "title", title,
                "introduce", title + "摘要", "img", Arrays.asList("n.jpg"), "numVisit", visits, "createTimeStr", "2025-03-01",
                "visitUrl", server.base() + "files/" + title + ".html");
        // The store's generated id is copied to objId, so the row carries its id under both keys.
        row.put("objId", row.get("id"));
        return row;
    }

    /**
     * Returns the class name of the next started activity; it throws a NullPointerException if the
     * click started nothing.
     */
    private static String startedClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void informationHomeShowsPopularNewsAndOpensItsSections() {
        // Visits 1, 100000 and 90000 decide the order: the 100000-visit item must come first, and
        // the third item has its pictures cleared below.
        news("冷门资讯", 11, 1);
        news("热门资讯", 12, 100000);
        // Emptying img checks that an item without pictures still gets a row with its title.
        news("无图资讯", 12, 90000).put("img", new ArrayList<>());
        Session.signIn(server);
        MpInformationActivity home = launch(MpInformationActivity.class, intent(MpInformationActivity.class));
        ListView list = home.findViewById(R.id.mListView);
        // Requires at least three rows, not exactly three, so other information rows already in
        // the store do not fail the wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals("热门资讯", ((InformationList.DataBean) list.getAdapter().getItem(0)).getTitle());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView without being attached, which is enough to
            // read its title text.
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
        }
        assertTrue(titles.contains("无图资讯"));
        // Clicking the first row, the most-visited item, must open the web page for that item's
        // own visitUrl.
        list.getAdapter().getView(0, null, list).performClick();
        Intent page = nextStarted(home);
        assertEquals(WebViewMessageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.base() + "files/热门资讯.html", page.getStringExtra("visitUrl"));

        View root = home.getWindow().getDecorView();
        // Each section link is clicked, then the screen it started is checked before the next
        // click.
        click(root, R.id.tv_class);
        assertEquals(NewClassActivity.class.getName(), startedClass(home));
        click(root, R.id.tv_info);
        assertEquals(NewInfoActivity.class.getName(), startedClass(home));
        click(root, R.id.tv_brand);
        assertEquals(BrandActivity.class.getName(), startedClass(home));
        click(root, R.id.tv_notiction);
        Intent notices = nextStarted(home);
        assertEquals(NewsInformationActivity.class.getName(), notices.getComponent().getClassName());
        // The notices link opens the shared news-information screen with type 1100.
        assertEquals(1100, notices.getIntExtra("type", 0));
    }

    @Test
    public void newsTabsListEachCategoryPaged() {
        // Twelve items in category 13 with visits 0 to 11 give one full page of ten plus a second
        // page of two.
        for (int i = 0; i < 12; i++) {
            news("市场行情" + i, 13, i);
        }
        Session.signIn(server);
        NewInfoActivity info = launch(NewInfoActivity.class, intent(NewInfoActivity.class));
        TabLayout tabs = info.findViewById(R.id.mTabLayout);
        // The tab count is four: the fixed 热门 tab plus the categories served, with category 13
        // fourth.
        waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("市场行情", tabs.getTabAt(3).getText().toString());

        tabs.getTabAt(3).select();
        // Advances the main looper by 600 ms so that work posted with a delay after selecting the
        // tab runs before its fragment is looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        NewInfoFragment market = null;
        // The fragment is found by its classifyId argument; if none matches, market stays null and
        // the next line throws.
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewInfoFragment && f.getArguments().getInt("classifyId") == 13) {
                market = (NewInfoFragment) f;
            }
        }
        RecyclerView list = market.getView().findViewById(R.id.define_sliding_recycler);
        // The first load stops at ten of the twelve items; calling the load-more callback directly
        // with null fetches the remaining two, making twelve.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        market.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        @SuppressWarnings("unchecked")
        List<InformationList.DataBean> rows = ((RecyclerAdapter<InformationList.DataBean>) list.getAdapter()).getAll();
        // Every row must carry the category's prefix, so rows from another category leaking into
        // the tab would fail.
        for (InformationList.DataBean row : rows) {
            assertTrue(row.getTitle().startsWith("市场行情"));
        }
    }

    @Test
    public void categoriesOpenTheirSupplyDemandOrReturnTheChoice() {
        Session.signIn(server);
        NewClassActivity classes = launch(NewClassActivity.class, intent(NewClassActivity.class));
        RecyclerView left = classes.findViewById(R.id.mRecyclerView);
        GridView grid = classes.findViewById(R.id.mGridView);
        // The left list must hold exactly two top-level categories, and the grid shows the first
        // one's children until another is chosen.
        waitUntil(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 2);
        // Lays out the left list so findViewByPosition can return its rows.
        SupplyDemandTest.layout(left);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Choosing the second category swaps the grid to its children: 钢材 first, and the second
        // child is opened with typeId 204 and name 化工.
        left.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("钢材", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = nextStarted(classes);
        assertEquals(InfoSupplyDemandActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(204, open.getIntExtra("typeId", 0));
        assertEquals("化工", open.getStringExtra("name"));
        // The header's right-hand entry opens the publish form.
        click(classes.getWindow().getDecorView(), R.id.ic_next_text);
        assertEquals(InfoAddSupplyDemandActivity.class.getName(), startedClass(classes));

        // With isChoose set, the same screen returns the tapped child instead of opening it:
        // tapping the first child finishes with typeId 201 as the result.
        NewClassActivity choose = launch(NewClassActivity.class, intent(NewClassActivity.class).putExtra("isChoose", true));
        GridView choices = choose.findViewById(R.id.mGridView);
        waitUntil(() -> choices.getAdapter().getCount() == 2);
        choices.getAdapter().getView(0, null, choices).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(201, Shadows.shadowOf(choose).getResultIntent().getIntExtra("typeId", 0));
    }

    @Test
    public void categorySupplyDemandIsListedByTabAndPublishedWithItsCategory() {
        Map<String, Object> user = Session.signIn(server);
        String tag = "I" + System.nanoTime() % 100000;
        // Two fruit posts, one supply and one demand, under type 201 and one vegetable post under
        // 202; the fruit screen must list both fruit posts and not the vegetable one.
        Posts.publish(server, 1102, tag + "出售苹果", true, 201, "typeName", "水果");
        Posts.publish(server, 1102, tag + "求购香蕉", false, 201, "typeName", "水果");
        Posts.publish(server, 1102, tag + "出售白菜", true, 202, "typeName", "蔬菜");
        InfoSupplyDemandActivity fruit = launch(InfoSupplyDemandActivity.class, intent(InfoSupplyDemandActivity.class)
                .putExtra("typeId", 201).putExtra("name", "水果"));
        RecyclerView list = fruit.findViewById(R.id.mRecyclerView);
        // Lets delayed work from opening the screen run before polling for the list.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> SupplyDemandTest.titles(list).contains(tag + "求购香蕉"));
        assertTrue(SupplyDemandTest.titles(list).contains(tag + "出售苹果"));
        assertTrue(!SupplyDemandTest.titles(list).contains(tag + "出售白菜"));
        // The supply filter must drop the demand post and keep the supply post.
        click(fruit.getWindow().getDecorView(), R.id.btn_supply);
        waitUntil(() -> !SupplyDemandTest.titles(list).contains(tag + "求购香蕉") && SupplyDemandTest.titles(list).contains(tag + "出售苹果"));
        click(fruit.getWindow().getDecorView(), R.id.ic_next_text);
        Intent mine = nextStarted(fruit);
        assertEquals(MineSupplyDemandActivity.class.getName(), mine.getComponent().getClassName());
        // The screen's "mine" entry passes type 1102 on to the user's own list.
        assertEquals(1102, mine.getIntExtra("type", 0));

        // Publishing: category picked on the category screen, a cover picture, demand.
        InfoAddSupplyDemandActivity add = launch(InfoAddSupplyDemandActivity.class, intent(InfoAddSupplyDemandActivity.class));
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, tag + "求购葡萄");
        type(root, R.id.et_introl, "每周十箱");
        // Submitting goes through a confirmation sheet; the cover picture is checked first, before
        // the category.
        click(root, R.id.ic_next_text);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        assertEquals("请上传封面图", latestToast());
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view), Ui.picture("grape"));
        // Lets the picture pick finish before submitting again.
        settle();
        click(root, R.id.ic_next_text);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        assertEquals("请选择供求类型", latestToast());
        click(root, R.id.ll_type);
        // The category row opens the category screen for a result with isChoose set; Ui.answer
        // then returns fruit 201 as that result.
        assertTrue(Shadows.shadowOf(add).peekNextStartedActivityForResult().intent.getBooleanExtra("isChoose", false));
        Ui.answer(add, new Intent().putExtra("typeId", 201).putExtra("name", "水果"));
        // Choosing demand makes the stored post's supply flag false.
        click(root, R.id.rdb_demand);
        click(root, R.id.ic_next_text);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        // The stored post must carry the signed-in user's uid and the chosen category's id and
        // name.
        Map<String, Object> post = server.store.find("supplyDemands", "title", tag + "求购葡萄");
        assertEquals(user.get("uid"), post.get("userUid"));
        assertEquals(201, post.get("typeId"));
        assertEquals("水果", post.get("typeName"));
        assertEquals(false, post.get("supply"));

        // Clicking the fruit list's first row, after laying it out, must start the detail screen;
        // the wait polls because the start can come after the click returns.
        SupplyDemandTest.layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();
        waitUntil(() -> {
            Intent next = nextStarted(fruit);
            return next != null && SupplyDemandDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aFailedPictureUploadClosesTheLoadingAndASecondSubmitPublishes() {
        Session.signIn(server);
        String tag = "U" + System.nanoTime() % 100000;
        InfoAddSupplyDemandActivity add = launch(InfoAddSupplyDemandActivity.class, intent(InfoAddSupplyDemandActivity.class));
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, tag + "出售梨");
        type(root, R.id.et_introl, "每周五箱");
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view), Ui.picture("pear"));
        settle();
        click(root, R.id.ll_type);
        Ui.answer(add, new Intent().putExtra("typeId", 201).putExtra("name", "水果"));
        // Within this block submitting must end with the network-error toast; outside it the same
        // form is resubmitted unchanged.
        whileWealthServerIsDown(() -> {
            click(root, R.id.ic_next_text);
            Ui.tapSheet(add.getString(R.string.ok_submit));
            waitUntil(() -> "网络异常，请稍后再试".equals(latestToast()));
        });
        // The loading dialog must be closed after the failed upload, or it would stay over the
        // form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(root, R.id.ic_next_text);
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        // The second submit stores exactly one picture, the one picked before the failure.
        assertEquals(1, ((List<?>) server.store.find("supplyDemands", "title", tag + "出售梨").get("img")).size());
    }

    @Test
    public void brandsShowHotAndRecommendedAndFilterOnTheMorePage() {
        Session.signIn(server);
        BrandActivity brands = launch(BrandActivity.class, intent(BrandActivity.class));
        GridView hot = brands.findViewById(R.id.mGridView);
        GridView recommended = brands.findViewById(R.id.mGridView2);
        // The banner's first child is its ViewPager, whose adapter gives the slide count.
        ViewPager banner = (ViewPager) ((Banner) brands.findViewById(R.id.mbanner)).getChildAt(0);
        waitUntil(() -> hot.getAdapter() != null && recommended.getAdapter() != null && banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getCount());
        // Four hot brands: the first is the large picture, the other three the grid.
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals(2, recommended.getAdapter().getCount());
        // 星河家居 must be the first recommended brand.
        assertEquals("星河家居", ((BrandList.DataBean) recommended.getAdapter().getItem(0)).getName());
        View root = brands.getWindow().getDecorView();
        // The large picture and the settle-in link each open a web page titled by the screen; the
        // settle-in page uses a visitUrl under the server's files path.
        click(root, R.id.iv_big);
        assertEquals("品牌详情", nextStarted(brands).getStringExtra("title"));
        click(root, R.id.tv_expand);
        // The settle-in page starts only after a delay, so the test polls before taking the
        // intent.
        waitUntil(() -> Shadows.shadowOf(brands).peekNextStartedActivity() != null);
        Intent entry = nextStarted(brands);
        assertEquals("品牌入驻", entry.getStringExtra("title"));
        assertTrue(entry.getStringExtra("visitUrl").startsWith(server.base() + "files/"));
        click(root, R.id.tv_more);
        assertEquals(MoreBrandActivity.class.getName(), startedClass(brands));

        MoreBrandActivity more = launch(MoreBrandActivity.class, intent(MoreBrandActivity.class));
        RecyclerView list = more.findViewById(R.id.define_sliding_recycler);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // With no filter the page lists six brands.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        click(more.getWindow().getDecorView(), R.id.btn_isHighPopularity);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The popularity filter keeps six brands but puts 山野蜂蜜 first; the recommend filter narrows
        // them to four.
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && "山野蜂蜜".equals(brandNames(list).get(0)));
        click(more.getWindow().getDecorView(), R.id.btn_isRecommend);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Opening search and typing 茶 must leave exactly one brand, 华锦茶业.
        click(more.getWindow().getDecorView(), R.id.iv_search);
        type(more.getWindow().getDecorView(), R.id.et_key, "茶");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(() -> brandNames(list).equals(new ArrayList<>(Arrays.asList("华锦茶业"))));
    }

    /**
     * Reads the names in adapter order from the list's adapter, cast to RecyclerAdapter of brand
     * rows.
     */
    @SuppressWarnings("unchecked")
    private static List<String> brandNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (BrandList.DataBean b : ((RecyclerAdapter<BrandList.DataBean>) list.getAdapter()).getAll()) {
            out.add(b.getName());
        }
        return out;
    }

    @Test
    public void approvedCompanySeesPublishAndItsNoticeIsStoredWithItsPicture() {
        Map<String, Object> user = Posts.settledUser(server, 1101);
        NewsInformationActivity notices = launch(NewsInformationActivity.class, intent(NewsInformationActivity.class).putExtra("type", 1100));
        // The publish entry becomes visible only after the screen learns the user's entry status,
        // so the test waits for it before reading its text.
        waitUntil(() -> notices.findViewById(R.id.ic_next_text).getVisibility() == View.VISIBLE);
        assertEquals("发布", text(notices.getWindow().getDecorView(), R.id.ic_next_text));
        click(notices.getWindow().getDecorView(), R.id.ic_next_text);
        AddNotictionActivity add = launch(AddNotictionActivity.class, nextStarted(notices));
        View root = add.getWindow().getDecorView();
        // Empty submits step through the checks in order: title, then author or source, then
        // picture.
        click(root, R.id.tv_commit);
        assertEquals("请输入公告标题", latestToast());
        type(root, R.id.et_title, "喜讯：公司乔迁");
        type(root, R.id.et_context, "本公司已迁至新址。");
        click(root, R.id.tv_commit);
        assertEquals("请输入作者或来源", latestToast());
        type(root, R.id.et_author, "行政部");
        click(root, R.id.tv_commit);
        assertEquals("请上传公告图片", latestToast());
        Ui.pickPictures(add, add.findViewById(R.id.iv_picker_view), Ui.picture("notice"));
        settle();
        click(root, R.id.tv_commit);
        // Submitting with all fields opens the confirmation sheet; the screen finishes after the
        // server accepts.
        Ui.tapSheet(add.getString(R.string.ok_submit));
        waitUntil(add::isFinishing);
        assertEquals("发布成功", latestToast());
        Map<String, Object> notice = server.store.find("information", "title", "喜讯：公司乔迁");
        // The notice is stored as type 1100 under the user's uid with the one picked picture.
        assertEquals(1100, notice.get("type"));
        assertEquals(user.get("uid"), notice.get("userUid"));
        assertEquals(1, ((List<?>) notice.get("img")).size());

        // Drains the started intents left over from the form, so the next one read is the one
        // started by the notice-rules link.
        while (nextStarted(add) != null) {
            // the picker opened before
        }
        click(root, R.id.tv_know);
        // The rules page starts after a wait, so it is polled for before it is read.
        waitUntil(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("发布须知", nextStarted(add).getStringExtra("title"));
    }
}
