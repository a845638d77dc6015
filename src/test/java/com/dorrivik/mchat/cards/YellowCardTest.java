/*
 * Checks yellow-page cards using a record that `yellowPage` puts in the server store as an
 * approved page. The user's card shows its attach icon only on the back face while paging. That
 * icon opens the yellow attached page, where saved text reaches the store record. The directory
 * lists only the pages of the chosen area and industry, and opens the chosen one.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AttachedActivity;
import com.dorrivik.mchat.activity.MingRealNickActivity;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeHuangYeActivity;
import com.dorrivik.mchat.activity.MyYellowCardActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.YellowCardFragment;
import com.dorrivik.mchat.widget.InfiniteViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YellowCardTest extends CardsTestBase {

    /** The user's approved yellow page with its card made (what the yellow pages' apply, review and web maker leave). */
    static Map<String, Object> yellowPage(Login user) {
        synchronized (server.store) {
            // applyStatus 2 marks the page approved; content and images start empty, so the
            // attached page shows its empty hint.
            return server.store.insert("yellowPages", "userUid", user.getUid(), "applyStatus", 2, "companyName", "一中",
                    "imageFront", "http://127.0.0.1:9/y-front.png", "imageBack", "http://127.0.0.1:9/y-back.png",
                    "content", "", "images", new ArrayList<>(), "visitNum", 0);
        }
    }

    @Test
    public void attachIconShowsOnTheBackAndOpensTheYellowAttachedPage() {
        Login me = signIn();
        Map<String, Object> page = yellowPage(me);
        MyYellowCardActivity mine = launch(MyYellowCardActivity.class, new Intent(app(), MyYellowCardActivity.class)
                .putExtra("userid", me.getUid()));
        // The card fragment is added only after the page loads.
        waitUntil(() -> !fragments(mine, YellowCardFragment.class).isEmpty());
        View card = fragments(mine, YellowCardFragment.class).get(0).getView();
        InfiniteViewPager pager = card.findViewById(R.id.viewpager);
        // Faces alternate as the pager advances: front with the icon GONE, back with it VISIBLE,
        // front again, then back, where the icon is clicked.
        assertEquals(View.GONE, card.findViewById(R.id.iv_attach).getVisibility());
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_attach).getVisibility());
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(View.GONE, card.findViewById(R.id.iv_attach).getVisibility());
        pager.setCurrentItem(pager.getCurrentItem() + 1);

        click(card, R.id.iv_attach);
        Intent attached = nextStarted(mine);
        assertEquals(AttachedActivity.class.getName(), attached.getComponent().getClassName());
        // Type 1103 opens the attached page for a yellow page, with the owner's uid.
        assertEquals(1103, attached.getIntExtra("type", 0));
        assertEquals(me.getUid(), attached.getStringExtra("uid"));

        AttachedActivity yellow = launch(AttachedActivity.class, attached);
        assertEquals("黄页附页", text(yellow.getWindow().getDecorView(), R.id.ic_title));
        waitUntil(() -> "暂无黄页附页信息".equals(String.valueOf(((EditText) yellow.findViewById(R.id.et_content)).getHint())));
        type(yellow.getWindow().getDecorView(), R.id.et_content, "本校创办于1950年");
        click(yellow.getWindow().getDecorView(), R.id.ic_next_text);
        // The save is confirmed in a dialog by its upload_ok button.
        clickInDialog(yellow.getString(R.string.upload_ok));
        waitUntil(yellow::isFinishing);
        // The map returned by insert is read after the save, so these lines check what the server
        // wrote to that record.
        synchronized (server.store) {
            assertEquals("本校创办于1950年", page.get("content"));
            // No pictures were added, so the stored list stays empty.
            assertEquals(List.of(), page.get("images"));
        }
    }

    @Test
    public void directoryListsTheApprovedPagesOfOneCityAndIndustry() {
        signIn();
        Map<String, Object> school = yellowPage(register());
        Map<String, Object> other = yellowPage(register());
        synchronized (server.store) {
            school.put("industryId", 99101);
            school.put("areaId", 99201);
            other.put("industryId", 99101);
            // Both pages share industry 99101 but sit in areas 99201 and 99202, so the directory
            // for 99201 should list only the school.
            other.put("areaId", 99202);
        }
        MingRealNickActivity directory = launch(MingRealNickActivity.class, new Intent(app(), MingRealNickActivity.class)
                .putExtra("type", 1103).putExtra("industryId", 99101).putExtra("areaId", 99201)
                .putExtra("area", "海淀区").putExtra("industry", "教育"));
        assertEquals("黄页目录", text(directory.getWindow().getDecorView(), R.id.ic_title));
        GridView grid = directory.findViewById(R.id.gridview_realnick);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent page = nextStarted(directory);
        assertEquals(QiYeHuangYeActivity.class.getName(), page.getComponent().getClassName());
        // The page's numeric id travels as "uid" and its owner's uid as "userid".
        assertEquals(school.get("id"), page.getIntExtra("uid", 0));
        assertEquals(school.get("userUid"), page.getStringExtra("userid"));
    }
}
