/*
 * Checks the statistics screen, and the two data offers reached from it, against the test server.
 * totals reads every total the screen shows into numbers in a fixed order. This lets a test take a
 * snapshot, insert ledger entries and exchange deals into the store, relaunch the screen and
 * compare the totals by position. The other tests cover the report's email check, a district data
 * order that ends as an unpaid order row, and a pay button that has to wait for a price that
 * failed to load under an expired session.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.popup;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.tap;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.BuyDataActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.GetDataActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.StatisticDataActivity;
import com.dorrivik.mchat.ui_.webshop.WebStaticDataActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** The platform statistics: spending and exchange totals, the big data report by email, buying a district's data (unpaid). */
public class StatisticDataTest extends AppTest {
    /**
     * Order matters, because totals reads the texts in this order. The expected raises in the
     * first test assume two amounts in each consumption text, twelve numbers in all.
     */
    private static final int[] TOTALS = {R.id.tv_day_consumption, R.id.tv_month_consumption, R.id.tv_year_consumption,
            R.id.tv_day_exchange, R.id.tv_month_exchange, R.id.tv_year_exchange, R.id.tv_day_exchange_num, R.id.tv_month_exchange_num, R.id.tv_year_exchange_num};

    /** The totals the screen shows, as numbers: MJL and YJL spent per period, then MJL exchanged and deals. */
    static double[] totals(StatisticDataActivity stats) {
        View v = root(stats);
        // Waits until the year deal count has text, taken as the sign that the totals have loaded.
        waitUntil(() -> text(v, R.id.tv_year_exchange_num).length() > 0);
        StringBuilder all = new StringBuilder();
        for (int id : TOTALS) {
            // Each run of characters other than digits, dot and minus becomes a space, so a text
            // holding two amounts gives two numbers and bare labels give none.
            all.append(text(v, id).replaceAll("[^0-9.-]+", " ")).append(' ');
        }
        // Trimming first stops a leading space from creating an empty first part, which
        // parseDouble would reject.
        String[] parts = all.toString().trim().split(" +");
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Double.parseDouble(parts[i]);
        }
        return out;
    }

    @Test
    public void todaysSpendingAndDealsRaiseTheTotalsOfTheirPeriods() {
        Map<String, Object> me = Wealth.signedIn();
        StatisticDataActivity stats = launch(StatisticDataActivity.class, Wealth.mineEntry(4, StatisticDataActivity.class));
        ViewPager banner = Wealth.find(stats.findViewById(R.id.banner), ViewPager.class);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getCount());
        // The snapshot taken before lets existing data stay in place, because only the raise is
        // asserted.
        double[] before = totals(stats);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Spent today (ledger entries out), spent long ago, and an exchange-hall deal today.
        server.store.insert("wealthDetails", "uid", me.get("id"), "type", 3, "coin", 1, "inout", -1, "subType", 2, "title", "消费", "icon", "",
                "money", -12.5, "updateTime", now);
        server.store.insert("wealthDetails", "uid", me.get("id"), "type", 3, "coin", 2, "inout", -1, "subType", 2, "title", "消费", "icon", "",
                "money", -3.0, "updateTime", now);
        // The 2001 entry lies outside every period and raises nothing.
        server.store.insert("wealthDetails", "uid", me.get("id"), "type", 3, "coin", 1, "inout", -1, "subType", 2, "title", "消费", "icon", "",
                "money", -99.0, "updateTime", "2001-01-01 10:00:00");
        // One deal of 40 today raises each exchange amount by 40 and each deal count by 1.
        server.store.insert("exchangeDeals", "mjl", 40.0, "buyTime", now);
        // A freshly launched screen fetches the totals again.
        double[] after = totals(launch(StatisticDataActivity.class));
        // Twelve positions: spending of 12.5 and 3.0 for day, month and year in turn, then 40
        // exchanged for each period, then one deal for each.
        double[] raised = {12.5, 3.0, 12.5, 3.0, 12.5, 3.0, 40, 40, 40, 1, 1, 1};
        for (int i = 0; i < raised.length; i++) {
            assertEquals("total " + i, before[i] + raised[i], after[i], 0.001);
        }

        // More: managers see the web statistics with their session; others are offered to buy a district's data.
        tap(stats, R.id.iv_more);
        Wealth.started(stats, BuyDataActivity.class);
        // Marking the account as a manager switches the same button to the web statistics, whose
        // URL ends with the session token and user id.
        me.put("manager", 1);
        tap(stats, R.id.iv_more);
        String web = Wealth.started(stats, WebStaticDataActivity.class).getStringExtra("webUrl");
        assertTrue(web, web.endsWith("?token=" + me.get("token") + "&uid=" + me.get("id")));
    }

    @Test
    public void bigDataReportGoesToAValidEmail() {
        Map<String, Object> me = Wealth.signedIn();
        StatisticDataActivity stats = launch(StatisticDataActivity.class, Wealth.mineEntry(4, StatisticDataActivity.class));
        tap(stats, R.id.tv_get_data);
        Intent toReport = Wealth.started(stats, GetDataActivity.class);
        GetDataActivity report = launch(GetDataActivity.class, toReport);
        View v = root(report);
        click(v, R.id.tv_pay);
        assertEquals("邮箱合适不正确", latestToast());
        // wang.li@example gets the same refusal as the empty field. The valid address is stored as
        // a request, and the screen finishes with RESULT_OK.
        type(v, R.id.et_email, "wang.li@example");
        click(v, R.id.tv_pay);
        assertEquals("邮箱合适不正确", latestToast());
        type(v, R.id.et_email, "wang.li@example.com");
        click(v, R.id.tv_pay);
        waitToast("获取成功");
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(report).getResultCode());
        assertEquals("wang.li@example.com", server.store.find("bigDataRequests", "uid", me.get("id")).get("email"));
    }

    @Test
    public void districtDataIsOrderedAndLeftUnpaid() {
        Map<String, Object> me = Wealth.signedIn();
        StatisticDataActivity stats = launch(StatisticDataActivity.class, Wealth.mineEntry(4, StatisticDataActivity.class));
        tap(stats, R.id.iv_more);
        BuyDataActivity buy = launch(BuyDataActivity.class, Wealth.started(stats, BuyDataActivity.class));
        View v = root(buy);
        // The price has to load from the server first; the pay tap without a region then stops at
        // a toast.
        waitUntil(() -> "支付 ¥ 9.9".equals(text(v, R.id.tv_pay)));
        click(v, R.id.tv_pay);
        assertEquals("请选择区域", latestToast());
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "浙江省", "杭州市", "上城区");
        // The chosen place shows as province, city and district joined by hyphens.
        assertEquals("浙江省-杭州市-上城区", text(v, R.id.tv_area_choose));
        type(v, R.id.et_email, "data@");
        click(v, R.id.tv_pay);
        assertEquals("邮箱合适不正确", latestToast());
        type(v, R.id.et_email, "data@example.com");
        click(v, R.id.tv_pay);
        Intent toPay = Wealth.started(buy, ConfirmPayActivity.class);
        assertEquals(1103, toPay.getIntExtra("payType", 0));

        ConfirmPayActivity pay = launch(ConfirmPayActivity.class, toPay);
        // The confirm screen shows the same 9.9 that the buy screen showed.
        assertEquals("￥ 9.9", text(root(pay), R.id.tv_money));
        tap(pay, R.id.tv_wechatpay);
        tap(pay, R.id.tv_pay);
        // Paying with WeChat records an order row; the order is left unpaid, so its status stays
        // 0.
        waitUntil(() -> server.store.find("dataOrders", "uid", me.get("id")) != null);
        Map<String, Object> order = server.store.find("dataOrders", "uid", me.get("id"));
        // The region id is that of the chosen district, and money matches the price shown.
        assertEquals(330102, order.get("regionId"));
        assertEquals("data@example.com", order.get("email"));
        assertEquals(9.9, order.get("money"));
        assertEquals(1, order.get("payType"));
        assertEquals(0, order.get("status"));
    }

    @Test
    public void districtDataWaitsForItsPrice() {
        Map<String, Object> me = Wealth.signedIn();
        // Under the expired token the price request fails with the login toast; the token is
        // restored afterwards.
        Object token = me.get("token");
        me.put("token", "expired");
        BuyDataActivity buy = launch(BuyDataActivity.class);
        View v = root(buy);
        waitToast("登录已失效，请重新登录");
        me.put("token", token);
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "浙江省", "杭州市", "上城区");
        type(v, R.id.et_email, "data@example.com");
        // Before any price has loaded the pay tap starts no screen. Once the price shows, the same
        // tap opens payment with 9.9.
        click(v, R.id.tv_pay);
        assertNull(nextStarted(buy));
        waitUntil(() -> "支付 ¥ 9.9".equals(text(v, R.id.tv_pay)));
        click(v, R.id.tv_pay);
        assertEquals(9.9, Wealth.started(buy, ConfirmPayActivity.class).getDoubleExtra("money", 0), 0);
    }
}
