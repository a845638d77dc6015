/*
 * Drives the charity screens against the in-process server: the project list with its hot and new
 * tabs, one project's detail page with its donation popup, and the full donor list. The donor
 * signs in and gets 2 MJL through claimPackage, then donates twice. Each step is checked on screen
 * and in server.store, where the sum of the welfareRecords rows is the total the page must show.
 * Every donation opens a new popup window, so popup() must be called again after each tap on
 * contribute.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.chathall.MoreInterestListActivity;
import com.dorrivik.mchat.ui_.chathall.MxInterestActivity;
import com.dorrivik.mchat.ui_.chathall.MxInterestDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;

/** 铭信公益: the projects, a donation of MJL from the wallet, and the donors' list. */
public class CharityTest extends AppTest {

    /**
     * Returns the content of the popup window Robolectric recorded most recently. After a second
     * tap on contribute this is the new window, not the earlier one, so callers fetch it again
     * rather than keep a reference.
     */
    private static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Adds up the money column of every welfareRecords row for the project, giving the total the
     * detail page should display. No rows gives 0.0, and the cast expects each stored money value
     * to be a Double.
     */
    private static double raised(Object welfareId) {
        double sum = 0;
        for (Map<String, Object> d : server.store.where("welfareRecords", "welfareId", welfareId)) {
            sum += (double) d.get("money");
        }
        return sum;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void donationFromTheWalletShowsOnTheProjectAndItsDonorList() throws IOException {
        // Signing in and claiming the package leaves the donor with 2.0 MJL. The popup's balance
        // line and the two donations of 1 below depend on that: 2.0 becomes 1.0, then 0.0.
        Map<String, Object> donor = Wealth.signedIn();
        ExchangeTest.claimPackage();
        MxInterestActivity projects = launch(MxInterestActivity.class);
        View root = projects.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // The adapter fills asynchronously, so the row count is polled until both seeded projects
        // are present.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Nothing raised yet: the hot list keeps the projects' order.
        assertEquals("山区助学", text(Wealth.row(list, 0), R.id.tv_title));
        // The banner's first child is its ViewPager. Its adapter stays null until the banner's
        // data arrives, so both the null check and the page count are polled.
        ViewPager pager = (ViewPager) ((Banner) root.findViewById(R.id.mBanner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // The hot tab tapped again just before: its answer, arriving late, adds no rows.
        projects.onViewClicked(root.findViewById(R.id.tv_hot));
        click(root, R.id.tv_new);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && "爱心午餐".equals(text(Wealth.row(list, 0), R.id.tv_title)));
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("让留守儿童吃上热乎的午餐", text(Wealth.row(list, 0), R.id.tv_content));
        Wealth.row(list, 0).performClick();
        Intent toDetail = Wealth.nextScreen(projects);
        // The detail screen receives the project's id as a string extra, so the stored id is
        // turned into a string before the two are compared.
        Object id = server.store.find("welfares", "name", "爱心午餐").get("id");
        assertEquals(String.valueOf(id), toDetail.getStringExtra("id"));

        MxInterestDetailActivity detail = launch(MxInterestDetailActivity.class, toDetail);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> "爱心午餐".equals(text(page, R.id.tv_name)));
        assertEquals("2030-12-31", text(page, R.id.tv_endTime));
        // before comes from the store, not the screen, so the page must show it in String.valueOf
        // form, e.g. a sum of 3 appears as 3.0.
        double before = raised(id);
        assertEquals(String.valueOf(before), text(page, R.id.tv_money));
        click(page, R.id.tv_contribute);
        View form = popup();
        // On a phone-sized screen the project's picture leaves room for the donation's controls.
        waitUntil(() -> ((ImageView) form.findViewById(R.id.iv_icon)).getDrawable() != null);
        assertShown(form, R.id.iv_close, R.id.et_money, R.id.mCheckBox, R.id.tv_sure);
        assertEquals("2.0MJL", text(form, R.id.tv_balanceMJL));
        // Three submissions in turn: an empty amount is refused on the spot with a prompt toast; 5
        // is more than the 2.0 MJL held and is refused by the server; 1 with the checkbox ticked
        // goes through and is recorded as anonymous.
        click(form, R.id.tv_sure);
        assertEquals("请输入黄金币金额", latestToast());
        type(form, R.id.et_money, "5");
        click(form, R.id.tv_sure);
        Wealth.waitToast("黄金币余额不足");
        type(form, R.id.et_money, "1");
        ((CheckBox) form.findViewById(R.id.mCheckBox)).setChecked(true);
        click(form, R.id.tv_sure);
        Wealth.waitToast("捐赠成功");
        // The page total and the donor's balance both move by exactly the 1 donated, so before + 1
        // is compared in the same String.valueOf form.
        waitUntil(() -> String.valueOf(before + 1).equals(text(page, R.id.tv_money)));
        assertEquals(1.0, (double) donor.get("balanceMJL"), 0);
        RecyclerView records = page.findViewById(R.id.mRecyclerView);
        // Row 0 holds the newest record, and its name text keeps a trailing space after the verb.
        assertEquals("匿名用户捐出 ", text(Wealth.row(records, 0), R.id.tv_name));
        assertEquals("1.0黄金币/MJL", text(Wealth.row(records, 0), R.id.tv_money));

        // Named this time: the donors' list has both, newest first.
        click(page, R.id.tv_contribute);
        // popup() is read again for each action because the contribute tap opened a new window.
        // The checkbox is left unticked, so this record carries the donor's name.
        type(popup(), R.id.et_money, "1");
        click(popup(), R.id.tv_sure);
        waitUntil(() -> String.valueOf(before + 2).equals(text(page, R.id.tv_money)));
        click(page, R.id.tv_see_more);
        Intent toAll = Wealth.nextScreen(detail);
        MoreInterestListActivity all = launch(MoreInterestListActivity.class, toAll);
        RecyclerView donors = all.findViewById(R.id.mRecyclerView);
        // The full list must hold every stored record for the project. Newest first, the named
        // donation sits above the anonymous one.
        assertEquals(server.store.where("welfareRecords", "welfareId", id).size(), donors.getAdapter().getItemCount());
        assertEquals(donor.get("name") + "捐出 ", text(Wealth.row(donors, 0), R.id.tv_name));
        assertEquals("匿名用户捐出 ", text(Wealth.row(donors, 1), R.id.tv_name));
        // The two donations of 1 have used up the whole 2.0 MJL balance.
        assertEquals(0.0, (double) donor.get("balanceMJL"), 0);

        // The projects that raised most come first.
        click(root, R.id.tv_hot);
        // Back on the hot tab, the project that now holds donations ranks first, ahead of the one
        // that led before any were made.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && "爱心午餐".equals(text(Wealth.row(list, 0), R.id.tv_title)));
    }
}
