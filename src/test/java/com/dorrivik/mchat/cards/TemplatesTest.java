/*
 * Walks the card template screens against seeded server data. The slice screen's rows open the
 * template-kind screen with a kind code: 1103 custom, 1102 real name, 1101 nickname. Its buy row
 * opens the bought-template list, and its new mark is gone after a return. The kind screen lists
 * kinds and their types, and industry types are sorted by letter with a sidebar. A type's template
 * grid can be searched and opens the maker. The helpers read type names from the adapter, tap a
 * row's inner view, and look up a seeded type's id.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MakeMingActivity;
import com.dorrivik.mchat.activity.MingRealNickActivity;
import com.dorrivik.mchat.activity.MingRelNickTemplateActivity;
import com.dorrivik.mchat.activity.MingSliceTemplateActivity;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class TemplatesTest extends CardsTestBase {

    /**
     * Items of the types adapter are MingBean.TypeList; any other item type fails the cast.
     */
    private static String typeName(ListView list, int position) {
        return ((MingBean.TypeList) list.getAdapter().getItem(position)).getName();
    }

    /** Taps a template type row (its linear_realnick) and returns the screen it opens. */
    private static Intent openType(MingRelNickTemplateActivity templates, ListView types, int position) {
        // The row's click comes from its linear_realnick view, so a fresh row view is built and
        // that view is clicked, not the list item.
        types.getAdapter().getView(position, null, types).findViewById(R.id.linear_realnick).performClick();
        return nextStarted(templates);
    }

    /** The id of the seeded template type with that name. */
    static int typeId(String name) {
        synchronized (server.store) {
            Map<String, Object> type = server.store.find("cardModelTypes", "name", name);
            // The id may be stored as any number type; going through its text, a Long 7 becomes
            // "7" and then 7.
            return Integer.parseInt(String.valueOf(type.get("id")));
        }
    }

    @Test
    public void sliceRowsOpenTheirTemplateKinds() {
        signIn();
        MingSliceTemplateActivity slice = launch(MingSliceTemplateActivity.class, new Intent(app(), MingSliceTemplateActivity.class));
        View root = slice.getWindow().getDecorView();
        assertEquals("铭片模板", text(root, R.id.ic_title));
        int[] rows = {R.id.relat_custom, R.id.relat_relname, R.id.relat_nickname};
        // Paired with rows by index: relat_custom gives 1103, relat_relname 1102, relat_nickname
        // 1101.
        int[] codes = {1103, 1102, 1101};
        for (int i = 0; i < rows.length; i++) {
            click(root, rows[i]);
            // Each click's started intent is read in turn, while the slice screen itself stays
            // open.
            Intent next = nextStarted(slice);
            assertEquals(MingRelNickTemplateActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(codes[i], next.getIntExtra("relnickname", 0));
        }
    }

    @Test
    public void buyRowOpensBoughtTemplatesAndItsMarkGoesAway() {
        signIn();
        // Built with a controller rather than launched, so the test can later run the slice screen
        // through pause, stop, restart and resume.
        ActivityController<MingSliceTemplateActivity> controller = Robolectric.buildActivity(MingSliceTemplateActivity.class,
                new Intent(app(), MingSliceTemplateActivity.class)).setup();
        MingSliceTemplateActivity slice = controller.get();
        assertEquals(View.VISIBLE, slice.findViewById(R.id.buyIcon).getVisibility());
        click(slice.getWindow().getDecorView(), R.id.relat_buy);
        Intent buy = nextStarted(slice);
        assertEquals(MingRealNickActivity.class.getName(), buy.getComponent().getClassName());
        // The buy list is opened with type -1, whereas a type's list carries the kind code such as
        // 1102.
        assertEquals(-1, buy.getIntExtra("type", 0));

        MingRealNickActivity bought = launch(MingRealNickActivity.class, buy);
        assertEquals("铭片模板购买", text(bought.getWindow().getDecorView(), R.id.ic_title));
        waitUntil(() -> "暂无结果".equals(latestToast())); // nothing was paid for
        // Bringing the slice screen back through restart and resume makes it check its mark again,
        // now after the buy list was opened once.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, slice.findViewById(R.id.buyIcon).getVisibility());
    }

    @Test
    public void kindsListTypesAndIndustryTypesAreSortedWithLetters() {
        signIn();
        MingRelNickTemplateActivity templates = launch(MingRelNickTemplateActivity.class,
                new Intent(app(), MingRelNickTemplateActivity.class).putExtra("relnickname", 1102));
        View root = templates.getWindow().getDecorView();
        assertEquals("实名模板", text(root, R.id.ic_title));
        ListView kinds = templates.findViewById(R.id.listview_rel);
        ListView types = templates.findViewById(R.id.listview_nick);
        waitUntil(() -> kinds.getAdapter() != null);
        // The real-name kind has two kinds, industry first, and the types list starts with the
        // industry kind's three types.
        assertEquals(2, kinds.getAdapter().getCount());
        assertEquals("行业模板", ((MingBean) kinds.getAdapter().getItem(0)).getName());
        assertEquals(3, types.getAdapter().getCount());

        // Selecting the second kind shows its single type and hides the letter sidebar.
        kinds.performItemClick(null, 1, 1);
        assertEquals(1, types.getAdapter().getCount());
        assertEquals("简约", typeName(types, 0));
        assertEquals(View.GONE, templates.findViewById(R.id.sidebar).getVisibility());

        kinds.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, templates.findViewById(R.id.sidebar).getVisibility());
        // Industry types are ordered by the letter of their name.
        assertEquals("房产", typeName(types, 0)); // F, J, Q
        assertEquals("教育", typeName(types, 1));
        assertEquals("汽车", typeName(types, 2));

        // Position 1 is "教育" after sorting; its intent carries the kind code as "type", the seeded
        // id, the name, and the kind's title.
        Intent list = openType(templates, types, 1);
        assertEquals(MingRealNickActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1102, list.getIntExtra("type", 0));
        assertEquals(typeId("教育"), list.getIntExtra("typeId", 0));
        assertEquals("教育", list.getStringExtra("name"));
        assertEquals("行业模板", list.getStringExtra("title"));
    }

    @Test
    public void customKindLoadsNothing() {
        signIn();
        MingRelNickTemplateActivity custom = launch(MingRelNickTemplateActivity.class,
                new Intent(app(), MingRelNickTemplateActivity.class).putExtra("relnickname", 1103));
        waitUntil(() -> true);
        assertEquals("自定义模板", text(custom.getWindow().getDecorView(), R.id.ic_title));
        // The custom kind hides the kind and type lists, shows linear_ming and never sets an
        // adapter on the kinds list.
        assertEquals(View.GONE, custom.findViewById(R.id.linear_relnick).getVisibility());
        assertEquals(View.VISIBLE, custom.findViewById(R.id.linear_ming).getVisibility());
        assertEquals(null, ((ListView) custom.findViewById(R.id.listview_rel)).getAdapter());
    }

    @Test
    public void templatesOfATypeAreSearchableAndOpenTheMaker() {
        signIn();
        MingRelNickTemplateActivity kinds = launch(MingRelNickTemplateActivity.class,
                new Intent(app(), MingRelNickTemplateActivity.class).putExtra("relnickname", 1101));
        ListView types = kinds.findViewById(R.id.listview_nick);
        waitUntil(() -> types.getAdapter() != null);
        assertEquals("昵称模板", text(kinds.getWindow().getDecorView(), R.id.ic_title));
        MingRealNickActivity models = launch(MingRealNickActivity.class, openType(kinds, types, 1));
        View root = models.getWindow().getDecorView();
        // The title joins the kind title and the type name with ">".
        assertEquals("个性模板>风景", text(root, R.id.ic_title));
        GridView grid = models.findViewById(R.id.gridview_realnick);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, models.findViewById(R.id.linear_ming).getVisibility());

        // Searching "模板2" keeps only "风景模板2" of the two templates; "没有" matches none and gives the
        // empty toast.
        type(root, R.id.linear_search, "模板2");
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        RealNickModleBean.DataList model = (RealNickModleBean.DataList) grid.getAdapter().getItem(0);
        assertEquals("风景模板2", model.getName());
        type(root, R.id.linear_search, "没有");
        waitUntil(() -> "暂无结果".equals(latestToast()));

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_realnick).performClick();
        Intent maker = nextStarted(models);
        assertEquals(MakeMingActivity.class.getName(), maker.getComponent().getClassName());
        // The maker gets the chosen template's own id under "typeId", not the type's id.
        assertEquals(model.getId(), maker.getIntExtra("typeId", 0));
        assertEquals("风景模板2", maker.getStringExtra("name"));
        assertTrue(maker.hasExtra("infoUrl"));
    }
}
