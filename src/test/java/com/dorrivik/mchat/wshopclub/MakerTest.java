/*
 * Exercises the maker section against the test server. An entry is published through the form's
 * checks, then found by type and in the hot list. Another user asks for contact, and the author
 * removes the entry. The publish helper hands the publish screen's result back to the user's maker
 * page, so the caller gets that page with a reloaded list. Checks read the views and the store
 * tables wealthMakers, wealthMakerTypes and wealthMakerContacts. The signed-in user changes
 * partway, so the order of steps decides whose views and contacts are counted.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.answer;
import static com.dorrivik.mchat.wshopclub.Wealth.count;
import static com.dorrivik.mchat.wshopclub.Wealth.nextScreen;
import static com.dorrivik.mchat.wshopclub.Wealth.photos;
import static com.dorrivik.mchat.wshopclub.Wealth.picture;
import static com.dorrivik.mchat.wshopclub.Wealth.popup;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.row;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.maker.MakeListActivity;
import com.dorrivik.mchat.ui_.maker.MakerDetailActivity;
import com.dorrivik.mchat.ui_.maker.MakerMainActivity;
import com.dorrivik.mchat.ui_.maker.MyMakerActivity;
import com.dorrivik.mchat.ui_.maker.PublishMakerActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Maker entries: publishing one, finding it by type or popularity, asking its author to get in touch, removing it. */
public class MakerTest extends AppTest {

    /** Publishes an entry from the user's maker page and returns that page, reloaded. */
    static MyMakerActivity publish(String title, String typeName) {
        MyMakerActivity mine = launch(MyMakerActivity.class);
        Wealth.tap(mine, R.id.tv_right);
        // The same intent is used to launch the publish screen and, at the end, to route its
        // result back to this page.
        Intent toPublish = nextScreen(mine);
        PublishMakerActivity publish = launch(PublishMakerActivity.class, toPublish);
        View v = root(publish);
        click(v, R.id.tv_right);
        // The form checks in a fixed order: a missing title is reported first. With title, content
        // and type set, a missing photo is still refused below.
        assertEquals("请输入标题", latestToast());
        type(v, R.id.et_title, title);
        type(v, R.id.et_content, "寻找志同道合的合伙人");
        click(v, R.id.tv_type);
        ListView types = popup().findViewById(R.id.mListView);
        // The type is picked from the popup list by its shown name, and the chosen name must
        // appear on the form.
        Wealth.pickRow(types, typeName);
        assertEquals(typeName, text(v, R.id.tv_type));
        click(v, R.id.tv_right);
        assertEquals("请选择上传图片", latestToast());
        Wealth.tapAddPhoto((AdapterView<?>) v.findViewById(R.id.mGridView));
        // Answers the photo picker with two pictures; the checks in the test read them back as one
        // cover image and two detail images.
        answer(publish, photos(picture("cover"), picture("team")));
        click(v, R.id.tv_right);
        waitToast("发布成功");
        assertTrue(publish.isFinishing());
        // The publish screen's result code is handed to the maker page by hand with null data,
        // which is what makes that page reload its list.
        Shadows.shadowOf(mine).receiveResult(toPublish, Shadows.shadowOf(publish).getResultCode(), null);
        return mine;
    }

    @Test
    public void makerEntryIsPublishedFoundContactedAndRemoved() {
        Map<String, Object> author = Wealth.signedIn();
        MyMakerActivity mine = publish("智能茶具创业", "科技创新");
        RecyclerView published = mine.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(published) == 1);
        assertEquals("智能茶具创业", text(row(published, 0), R.id.tv_title));
        // The type is shown wrapped in # signs around its name.
        assertEquals("#科技创新#", text(row(published, 0), R.id.tv_type));
        Map<String, Object> entry = server.store.find("wealthMakers", "name", "智能茶具创业");
        assertTrue(((String) entry.get("image")).startsWith(server.base()));
        // infoImage keeps the uploaded URLs comma-separated, so two pieces means both pictures
        // were stored.
        assertEquals(2, ((String) entry.get("infoImage")).split(",").length);

        // The browsing that follows runs under a fresh signedIn call; the author is signed back in
        // with signIn before removing.
        Wealth.signedIn();
        MakerMainActivity main = launch(MakerMainActivity.class);
        GridView types = main.findViewById(R.id.mGridViewType);
        waitUntil(() -> types.getAdapter().getCount() == 4);
        types.getAdapter().getView(0, null, types).performClick();
        Intent byType = nextScreen(main);
        // Position 0 of the type grid must be 科技创新, and its store id is passed as a String extra
        // named typeId.
        assertEquals(String.valueOf(server.store.find("wealthMakerTypes", "name", "科技创新").get("id")), byType.getStringExtra("typeId"));
        MakeListActivity list = launch(MakeListActivity.class, byType);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(rows) > 0);
        assertEquals("智能茶具创业", text(row(rows, 0), R.id.tv_title));
        assertEquals(author.get("name"), text(row(rows, 0), R.id.tv_user_name));

        row(rows, 0).performClick();
        MakerDetailActivity detail = launch(MakerDetailActivity.class, nextScreen(list));
        View d = root(detail);
        waitUntil(() -> "智能茶具创业".equals(text(d, R.id.tv_name)));
        // Opening the detail counts one view, and no contact has been asked for yet; the spacing
        // must match exactly.
        assertEquals("1浏览量   0人申请联系", text(d, R.id.tv_look_num));
        click(d, R.id.tv_change_mp);
        waitToast("申请成功");
        click(d, R.id.tv_change_mp);
        // A second request from the same user is refused with its own toast and does not count
        // again, so contactNum stays at 1.
        waitToast("您已申请过联系");
        assertEquals(1, entry.get("contactNum"));

        // The hot list (most viewed first) is asked for with sortType "1".
        Wealth.tap(main, R.id.iv_hot);
        Intent hot = nextScreen(main);
        assertEquals("1", hot.getStringExtra("sortType"));
        MakeListActivity hotList = launch(MakeListActivity.class, hot);
        RecyclerView hotRows = hotList.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(hotRows) > 0);
        // Finds the highest viewNum over every stored entry. Row 0 of the hot list must have that
        // number, which still passes when several entries tie for the top.
        double most = 0;
        for (Map<String, Object> m : server.store.table("wealthMakers")) {
            most = Math.max(most, ((Number) m.get("viewNum")).doubleValue());
        }
        Map<String, Object> top = server.store.find("wealthMakers", "name", text(row(hotRows, 0), R.id.tv_title));
        assertEquals(most, ((Number) top.get("viewNum")).doubleValue(), 0);

        MyMakerActivity contacted = launch(MyMakerActivity.class);
        Wealth.tap(contacted, R.id.tv_mine_connect);
        RecyclerView contactRows = contacted.findViewById(R.id.mRecyclerView);
        // The contact tab lists the one entry this user asked to contact.
        waitUntil(() -> count(contactRows) == 1);
        assertEquals(View.VISIBLE, contacted.findViewById(R.id.v2).getVisibility());

        // Only its author may remove an entry; removing it also drops the contact requests.
        Wealth.signIn(author);
        MyMakerActivity own = launch(MyMakerActivity.class);
        RecyclerView ownRows = own.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(ownRows) == 1);
        // A second load of the tab while the first is still out lists each entry once.
        Wealth.tap(own, R.id.tv_mine_plush);
        Wealth.tap(own, R.id.tv_mine_plush);
        settle();
        assertEquals(1, count(ownRows));
        Wealth.shown(ownRows, 0).findViewById(R.id.item_sliding_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        waitUntil(() -> count(ownRows) == 0);
        assertNull(server.store.find("wealthMakers", "id", entry.get("id")));
        // Removing the entry also drops its contact rows from the server.
        assertNull(server.store.find("wealthMakerContacts", "makerId", entry.get("id")));
    }
}
