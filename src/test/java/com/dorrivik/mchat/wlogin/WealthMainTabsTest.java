/*
 * Checks the four tabs of the main screen against the stub server's store. Tests seed rows with
 * server.store.insert, shaped like those other routes write, then compare screen text with values
 * recomputed from the same store. Covered are the wealth tab's daily sign-in reward, balances and
 * banners, and an advert's reward claimed by two video screens at once. Also covered are the
 * income tab's lists and the home tab's location-driven shop lists, shop types and exchange
 * ticker. tab() switches tabs by checking a radio button and letting pending work run. Waits on
 * work done off the main looper poll in real time with a deadline.
 */
package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.main.MainChatFragment;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.ui_.mine.business_college.VideoPlayActivity;
import com.dorrivik.mchat.ui_.shop.NotEnterActivity;
import com.dorrivik.mchat.ui_.shop.ShopListActivity;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The four tabs of the wealth half's main screen, each showing what the server holds for the signed-in user. */
public class WealthMainTabsTest extends AppTest {

    /**
     * The decor view is returned rather than a fragment's view, so ids of whichever tab is now
     * shown can be found from it.
     */
    private static View tab(MainActivity main, int radio) {
        View root = main.getWindow().getDecorView();
        ((RadioButton) root.findViewById(radio)).setChecked(true);
        waitUntil(() -> true);
        return root;
    }

    @Test
    public void wealthTabClaimsDailySignInShowsBalancesRainAndBanners() {
        // account is read again after the server acts (boxMJL below), so it is expected to show
        // the server's later writes.
        Map<String, Object> account = Wealth.signedIn();
        MainActivity first = launch(MainActivity.class);
        // The first main screen of the day claims the daily sign-in, which opens the red packet
        // screen with the reward text and the isSign flag.
        Intent sign = Wealth.nextScreen(first);
        assertEquals(GetRedPacketActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("2个金币", sign.getStringExtra("msg"));
        assertTrue(sign.getBooleanExtra("isSign", false));
        // The 2 coins go into boxMJL, while balanceMJL stays at 0.0, as the second visit shows.
        assertEquals(2.0, (double) account.get("boxMJL"), 0);

        // Once a day: the next visit claims nothing and shows the box.
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The box amount is filled once the server answers, so wait for its exact text.
        waitUntil(() -> "2.0".equals(text(root, R.id.tv_boxMJL)));
        assertEquals("0.0", text(root, R.id.tv_balanceMJL));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_redpacket_rain).getVisibility());
        // Intents without a component are not screens and are skipped; what is left must be
        // nothing, so this visit claimed no second reward.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(null, next);

        // The banner's first child is its ViewPager, whose adapter is set only after the banners
        // load.
        ViewPager pager = (ViewPager) ((Banner) root.findViewById(R.id.mBanner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent web = Wealth.nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Page order follows the store: page 0 opens the url of the first type-1 banner row.
        assertEquals(server.store.where("banners", "type", 1).get(0).get("url"), web.getStringExtra("webUrl"));

        WebViewActivity page = launch(WebViewActivity.class, web);
        // The web view must load exactly the webUrl extra, unchanged.
        assertEquals(web.getStringExtra("webUrl"), Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void adBannerPlaysTheAdAndCreditsItsRewardOnce() throws InterruptedException {
        Map<String, Object> account = Wealth.signedIn();
        MainActivity main = launch(MainActivity.class);
        // Takes the sign-in red packet screen out first, so the checks below see only the advert's
        // screens.
        Wealth.started(main, GetRedPacketActivity.class);
        View root = main.getWindow().getDecorView();
        ViewPager pager = (ViewPager) ((Banner) root.findViewById(R.id.mBanner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null);
        // The banner with mode 1 is the one tied to an advert through its advertId.
        Map<String, Object> banner = server.store.find("banners", "mode", 1);
        Map<String, Object> ad = server.store.get("adverts", banner.get("advertId"));
        ((View) pager.getAdapter().instantiateItem(pager, server.store.where("banners", "type", 1).indexOf(banner))).performClick();
        Intent play = Wealth.started(main, VideoPlayActivity.class);
        assertEquals(ad.get("video"), play.getStringExtra("url"));

        // Opened twice at once: each screen asks for the reward 40 s after it opens, on its timer's own thread (real
        // time); one gets it and the reward screen, the other the refusal.
        launch(VideoPlayActivity.class, play);
        VideoPlayActivity again = launch(VideoPlayActivity.class, play);
        // The reward timers run on their own threads in real time, so the loop sleeps between
        // main-looper runs and stops after 60 s whether or not the toast came.
        long end = System.currentTimeMillis() + 60_000;
        while (!ShadowToast.showedToast("红包已领取") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast("红包已领取"));
        Intent reward = Wealth.started(again, GetRedPacketActivity.class);
        // The message is the reward truncated to an int plus the coin suffix: money 3.0 gives
        // "3个金币".
        assertEquals((int) (double) ad.get("money") + "个金币", reward.getStringExtra("msg"));
        // The balance started at 0.0 and equals one reward, so the second screen's claim credited
        // nothing.
        assertEquals((double) ad.get("money"), (double) account.get("balanceMJL"), 0);
    }

    @Test
    public void incomeTabListsIncomeKindsAndWhatCameIn() {
        Map<String, Object> account = Wealth.signedIn();
        MainActivity main = launch(MainActivity.class);
        // Waits until the sign-in stamps today's date, in ISO form from the JVM's default zone, so
        // its income row exists before the tab loads.
        waitUntil(() -> java.time.LocalDate.now().toString().equals(account.get("signDate")));
        // A transfer received (written by the transfer screens' route) counts as a YJL income.
        server.store.insert("wealthDetails", "uid", account.get("id"), "type", 3, "coin", 2, "inout", 1, "subType", 8,
                "title", "转账收益", "icon", "", "money", 5.5, "updateTime", Wealth.now());
        View root = tab(main, R.id.radio_three);
        RecyclerView gold = root.findViewById(R.id.mGlodRv);
        RecyclerView purple = root.findViewById(R.id.mPurRv);
        RecyclerView incomes = root.findViewById(R.id.mRecyclerView);
        // Two income rows are expected: the sign-in reward and the seeded transfer.
        waitUntil(() -> incomes.getAdapter().getItemCount() == 2);
        assertEquals(5, gold.getAdapter().getItemCount());
        assertEquals("邀请收益", text(Wealth.row(gold, 0), R.id.tv_name));
        // Row 4 of the purple list shows the seeded 5.5 with the YJL suffix.
        assertEquals("5.5YJL", text(Wealth.row(purple, 4), R.id.tv_money));
        View signIn = Wealth.row(incomes, 0);
        assertEquals("黄金币/MJL", text(signIn, R.id.tv_type));
        assertEquals("签到红包当日收益", text(signIn, R.id.tv_day_title));
        // The sign-in row shows its day amount with a plus sign; the transfer row below shows its
        // amount in the all-time column.
        assertEquals("+2.0", text(signIn, R.id.tv_day_money));
        assertEquals("紫金币/YJL", text(Wealth.row(incomes, 1), R.id.tv_type));
        assertEquals("+5.5", text(Wealth.row(incomes, 1), R.id.tv_all_money));
    }

    @Test
    public void homeTabShowsShopTypesTickerAndShops() throws InterruptedException {
        Wealth.signedIn();
        // Deals of the exchange hall and a shop of the shop-entry steps, as their routes would store them.
        server.store.insert("exchangeDeals", "buyTime", Wealth.now(), "mjl", 10.0, "rate", 1.5);
        server.store.insert("exchangeDeals", "buyTime", Wealth.now(), "mjl", 20.0, "rate", 2.5);
        server.store.insert("shops", "uid", -1, "name", "远方的店", "industryId", 2, "areaId", 2, "lat", 31.2, "lng", 121.5,
                "likeNum", 0, "viewNum", 0, "phone", "02112345678", "address", "南京路1号", "areaName", "黄浦区", "briefIntro", "", "image", "");
        server.store.insert("shops", "uid", -1, "name", "最受欢迎的店", "industryId", 1, "areaId", 1, "lat", 39.9, "lng", 116.4,
                "likeNum", 1000000, "viewNum", 5, "phone", "01012345678", "address", "长安街1号", "areaName", "东城区", "briefIntro", "好店", "image", "");
        // Without these grants the screen cannot ask for a location, and the nearby list would not
        // load.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        // Consumes the sign-in red packet screen.
        assertEquals(GetRedPacketActivity.class.getName(), Wealth.nextScreen(main).getComponent().getClassName());
        View root = tab(main, R.id.radio_chat);
        // The first location fix loads the nearby shops, nearest first.
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The fix is 0.01° north and east of the near shop: about 1.11 km north and 0.85 km east,
        // so about 1.4 km, which fits the one-digit km pattern below.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The AMap client reads the fix on its own thread: give it up to 30 s on a slow machine.
        long end = System.currentTimeMillis() + 30_000;
        while (!text(root, R.id.tv_near_shop).startsWith("附近商家（") && System.currentTimeMillis() < end) {
            // The fix is sent again each round in case the location client has not yet started
            // listening, and the main looper's clock moves 1 s each time.
            Shadows.shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertTrue(text(root, R.id.tv_near_shop).startsWith("附近商家（"));
        RecyclerView shops = root.findViewById(R.id.mRecyclerView);
        assertEquals("最受欢迎的店", text(Wealth.row(shops, 0), R.id.tv_name));
        // The distance line is the area name, a bar, then kilometres with one decimal.
        assertTrue(text(Wealth.row(shops, 0), R.id.tv_distance).matches("东城区 \\| [0-9]\\.[0-9]km"));

        GridView types = root.findViewById(R.id.mGridViewShopClass);
        // Five shop types are expected once they load; the first and last names are checked.
        waitUntil(() -> types.getAdapter().getCount() == 5);
        assertEquals("美食", text(types.getAdapter().getView(0, null, types), R.id.tv_type_name));
        assertEquals("其他", text(types.getAdapter().getView(4, null, types), R.id.tv_type_name));
        types.getAdapter().getView(0, null, types).performClick();
        Intent shopList = Wealth.nextScreen(main);
        assertEquals(ShopListActivity.class.getName(), shopList.getComponent().getClassName());
        // The type id is passed as a string made from the first shop type row's id.
        assertEquals(String.valueOf(server.store.table("shopTypes").get(0).get("id")), shopList.getStringExtra("typeId"));

        waitUntil(() -> text(root, R.id.tv_exchange_data).startsWith("1:"));
        double sum = 0;
        for (Map<String, Object> deal : server.store.table("exchangeDeals")) {
            sum += (double) deal.get("rate");
        }
        int deals = server.store.table("exchangeDeals").size();
        // The ticker shows 1: and the mean rate over all deals in the store, rounded to two
        // decimals: (1.5 + 2.5) / 2 = 2.0, Math.round(200) / 100.0 = 2.0, so the text is "1:2.0".
        assertEquals("1:" + Math.round(sum / deals * 100) / 100.0, text(root, R.id.tv_exchange_data));
        // The flipper holds one child per deal, up to 10.
        assertEquals(Math.min(10, deals), ((ViewFlipper) root.findViewById(R.id.vf)).getChildCount());

        click(root, R.id.tv_recommend_shop);
        waitUntil(() -> text(root, R.id.tv_recommend_shop).startsWith("推荐商家（"));
        // The recommended label counts every shop in the store, and the most-liked shop comes
        // first.
        assertEquals("推荐商家（" + server.store.table("shops").size() + "）", text(root, R.id.tv_recommend_shop));
        View best = Wealth.row(shops, 0);
        assertEquals("最受欢迎的店", text(best, R.id.tv_name));
        assertEquals("1000000", text(best, R.id.tv_like_num));
        // Two tabs tapped before the first answers (called directly: the stub server answers before a second tap
        // gets past the click debounce): only the last tab's shops are listed.
        MainChatFragment chat = (MainChatFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        chat.onViewClicked(root.findViewById(R.id.tv_recommend_shop));
        chat.onViewClicked(root.findViewById(R.id.tv_all_shop));
        waitUntil(() -> text(root, R.id.tv_all_shop).startsWith("全部商家（"));
        // settle lets an answer to the earlier recommended request arrive if it is coming, so the
        // count checks the list that stays.
        settle();
        assertEquals(server.store.table("shops").size(), shops.getAdapter().getItemCount());

        click(root, R.id.tv_business);
        // Both seeded shops belong to uid -1, not the signed-in account, and the business entry
        // opens the not-entered screen.
        assertEquals(NotEnterActivity.class.getName(), Wealth.nextScreen(main).getComponent().getClassName());
    }
}
