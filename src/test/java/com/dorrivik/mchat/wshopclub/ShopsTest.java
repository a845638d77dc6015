/*
 * Seeds shops, shop types and payments directly into the test server's store, then checks what the
 * finder, list, detail and owner screens show from them. shop stores a row shaped like an approved
 * application: it derives the province id from the city id and takes the commission fee from the
 * named type. names joins a list's tv_name texts in row order so lists compare as one string. The
 * first test walks the finder, list and detail screens, including likes and the hot ordering. The
 * second checks the owner's takings, the paged gatherings list and an edit that keeps the shop's
 * coordinates.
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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.MyShop;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.shop.FindShopActivity;
import com.dorrivik.mchat.ui_.shop.GatheringListActivity;
import com.dorrivik.mchat.ui_.shop.ShopDetailActivity;
import com.dorrivik.mchat.ui_.shop.ShopEnterFirstActivity;
import com.dorrivik.mchat.ui_.shop.ShopListActivity;
import com.dorrivik.mchat.ui_.shop.UnionShopDetailActivity;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Finding union shops by type and region, their list and detail page, and the owner's page with its takings. */
public class ShopsTest extends AppTest {

    /**
     * Returns the id the server store holds for the shop type with that name.
     */
    static Object typeId(String name) {
        return server.store.find("shopTypes", "name", name).get("id");
    }

    /** A shop as league/apply stores it once approved. */
    static Map<String, Object> shop(Object uid, String name, String type, String city, String area, double lat, double lng) {
        // The fee comes from the type, so a 酒店 shop carries that type's rate. The province id
        // takes the city's first two digits, so 330100 gives 330000.
        Map<String, Object> t = server.store.find("shopTypes", "name", type);
        // createTime lies one minute in the past, in yyyy-MM-dd HH:mm:ss form. Each shop starts
        // with zero likes and views and two info pictures.
        return server.store.insert("shops", "uid", uid, "name", name, "image", server.saveFile("logo.png", new byte[]{0}), "briefIntro", name + "简介", "phone", "057112345678",
                "lat", lat, "lng", lng, "provinceId", city.substring(0, 2) + "0000", "provinceName", "", "cityId", city, "cityName", "",
                "areaId", area, "areaName", "西湖区", "address", "北山街1号", "industryId", t.get("id"), "industryName", type,
                "fee", t.get("fee"), "stime", "09:00", "etime", "21:00", "infoImage", server.saveFile("a.png", new byte[]{1}) + ","
                        + server.saveFile("b.png", new byte[]{2}), "state", 0, "likeNum", 0, "viewNum", 0, "qrCode", "", "createTime",
                LocalDateTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Joins the bound rows' names with commas. Gives an empty string when the adapter is empty or
     * unset, because count returns 0 then.
     */
    static String names(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            out.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.tv_name));
        }
        return out.toString();
    }

    @Test
    public void findShopsByTypeAndRegionThenOpenLikeAndSortThem() {
        Wealth.signedIn();
        // Two shops are under city 330100 and one is under 430100, so only the first two should
        // pass the city filter.
        shop(-2, "知味观", "美食", "330100", "330106", 30.25, 120.16);
        shop(-3, "楼外楼", "美食", "330100", "330102", 30.26, 120.15);
        shop(-4, "火宫殿", "美食", "430100", "430102", 28.19, 112.97);
        // The finder starts at exactly 知味观's coordinates, which is why that shop's distance later
        // reads 0.0km.
        FindShopActivity find = launch(FindShopActivity.class, new Intent().putExtra("latitude", 30.25).putExtra("longitude", 120.16));
        RecyclerView types = find.findViewById(R.id.mRecyclerView);
        // Twelve shop types are expected; row 7 is 美食 and is tapped through its name view.
        waitUntil(() -> count(types) == 12);
        assertEquals("G", text(row(types, 0), R.id.tv_name));
        assertEquals("购物", text(row(types, 1), R.id.tv_name));
        View meishi = row(types, 7);
        assertEquals("美食", text(meishi, R.id.tv_name));
        meishi.findViewById(R.id.tv_name).performClick();

        ExpandableListView regions = find.findViewById(R.id.mExListView);
        waitUntil(() -> regions.getExpandableListAdapter().getGroupCount() == 3);
        // Flat positions count groups and open children: position 1 is the second group, and once
        // it is expanded its first child, 杭州市, sits at position 2, which the next click picks.
        regions.performItemClick(null, 1, 1);
        waitUntil(() -> regions.isGroupExpanded(1));
        assertEquals("杭州市", ((android.widget.TextView) regions.getExpandableListAdapter().getChildView(1, 0, true, null, regions)
                .findViewById(R.id.tv_name)).getText().toString());
        regions.performItemClick(null, 2, 2);
        Intent toList = nextScreen(find);
        // Choosing the city opens the list with the type id as a string and the city id as an int.
        assertEquals(String.valueOf(typeId("美食")), toList.getStringExtra("typeId"));
        assertEquals(330100, toList.getIntExtra("cityId", 0));

        ShopListActivity list = launch(ShopListActivity.class, toList);
        RecyclerView shops = list.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(shops) == 2);
        assertEquals("美食", text(root(list), R.id.tv_title));
        assertEquals("知味观,楼外楼", names(shops));
        assertEquals("西湖区 | 0.0km", text(row(shops, 0), R.id.tv_distance));

        // The second shop's page: each visit counts, and a like is taken back by the second tap.
        row(shops, 1).performClick();
        // Opening this page counts one visit, which later puts 楼外楼 first under hot.
        Intent toDetail = nextScreen(list);
        ShopDetailActivity detail = launch(ShopDetailActivity.class, toDetail);
        View d = root(detail);
        waitUntil(() -> "楼外楼".equals(text(d, R.id.tv_shop_name)));
        assertEquals("营业时间：09:00 - 21:00", text(d, R.id.tv_work_time));
        assertEquals("浏览1人次", text(d, R.id.tv_visit_num));
        // Both seeded info pictures appear in the detail gallery.
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        click(d, R.id.tv_like_num);
        waitUntil(() -> "1".equals(text(d, R.id.tv_like_num)));
        // The like reaches the server's row before the second tap takes it back to 0.
        assertEquals(1, server.store.find("shops", "name", "楼外楼").get("likeNum"));
        click(d, R.id.tv_like_num);
        waitUntil(() -> "0".equals(text(d, R.id.tv_like_num)));

        // Hot: the most visited first; the region picker narrows the list to one district.
        click(root(list), R.id.tv_hot);
        waitUntil(() -> count(shops) == 2);
        assertEquals("楼外楼,知味观", names(shops));
        click(root(list), R.id.tv_area);
        // Picking 西湖区 keeps only the shop with area 330106, because 楼外楼 lies in 330102.
        Wealth.pickPlace(popup(), "浙江省", "杭州市", "西湖区");
        waitUntil(() -> count(shops) == 1);
        assertEquals("知味观", names(shops));
        assertEquals("西湖区", text(root(list), R.id.tv_area));
    }

    @Test
    public void ownerSeesTakingsAllGatheringsAndEditsTheShopKeepingItsPlace() {
        // The payer is opened but never signed in; signedIn after it makes the owner the app's
        // session.
        Map<String, Object> payer = Wealth.open("");
        Map<String, Object> me = Wealth.signedIn();
        Map<String, Object> shop = shop(me.get("id"), "湖畔居", "酒店", "330100", "330106", 30.2592, 120.1475);
        // The payments carry the current time so that they fall in today's takings.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Twelve scan payments of 100 to 1200 total 7800. The type-1 transfer of 5.0 shows up in
        // neither the takings nor the gatherings, so twelve rows load, not thirteen.
        for (int i = 1; i <= 12; i++) {
            // Scan payments to the owner, as wealth/scan_pay stores them.
            server.store.insert("transfers", "uid", payer.get("id"), "recId", me.get("id"), "coin", 2, "money", 100.0 * i,
                    "remark", "付款", "type", 2, "time", now);
        }
        server.store.insert("transfers", "uid", payer.get("id"), "recId", me.get("id"), "coin", 2, "money", 5.0,
                "remark", "转账", "type", 1, "time", now);

        MainActivity main = launch(MainActivity.class);
        View tabs = root(main);
        ((RadioButton) tabs.findViewById(R.id.radio_chat)).setChecked(true);
        waitUntil(() -> tabs.findViewById(R.id.tv_business) != null);
        click(tabs, R.id.tv_business);
        Intent toShop = nextScreen(main);
        // The chat tab may start other screens before the shop page, so those are skipped until
        // the union shop page comes.
        while (!UnionShopDetailActivity.class.getName().equals(toShop.getComponent().getClassName())) {
            toShop = nextScreen(main);
        }
        UnionShopDetailActivity page = launch(UnionShopDetailActivity.class, toShop);
        View v = root(page);
        assertEquals("湖畔居", text(v, R.id.tv_shop_name));
        assertEquals("经营中", text(v, R.id.tv_work_satus));
        // Takings after the type's 6.0% fee: 7800 × 0.94 = 7332.0. The latest preview row shows
        // 1200.0 paid and 1200 × 0.94 = 1128.0 received.
        assertEquals("Y 7332.0", text(v, R.id.tv_day_money));
        assertEquals("商家收款明细与结算6.0%)", text(v, R.id.tv_fee));
        RecyclerView preview = page.findViewById(R.id.mRecyclerView2);
        waitUntil(() -> count(preview) == 3);
        assertEquals("+ Y 1200.0", text(row(preview, 0), R.id.tv_pay_money));
        assertEquals("+ Y 1128.0", text(row(preview, 0), R.id.tv_get_money));

        Wealth.tap(page, R.id.tv_see_more);
        GatheringListActivity all = launch(GatheringListActivity.class, nextScreen(page));
        RecyclerView rows = all.findViewById(R.id.mRecyclerView);
        // The first page holds ten rows; scrolling to the end and pulling up by 600 loads the last
        // two.
        waitUntil(() -> count(rows) == 10);
        rows.scrollToPosition(9);
        Wealth.pull(all.findViewById(R.id.mSmartRefreshLayout), -600);
        waitUntil(() -> count(rows) == 12);
        assertEquals(payer.get("name"), text(row(rows, 11), R.id.tv_pay_person));

        // Editing: a new photo is uploaded, the old ones and the map position stay.
        Wealth.tap(page, R.id.ll_base_info);
        Intent toEdit = nextScreen(page);
        // The base info entry opens the first entry screen in update mode with the shop, and its
        // button reads 保存.
        assertTrue(toEdit.getBooleanExtra("isUpdate", false));
        assertEquals("湖畔居", ((MyShop) toEdit.getSerializableExtra("myShop")).getShop().getName());
        ShopEnterFirstActivity edit = launch(ShopEnterFirstActivity.class, toEdit);
        View e = root(edit);
        assertEquals("保存", text(e, R.id.tv_right));
        type(e, R.id.et_phone, "057166668888");
        Wealth.tapAddPhoto((AdapterView<?>) e.findViewById(R.id.mGridView));
        answer(edit, photos(picture("terrace")));
        click(e, R.id.tv_right);
        waitToast("更新成功");
        assertEquals("057166668888", shop.get("phone"));
        // The new photo is appended after the two seeded ones. Latitude is unchanged because the
        // edit keeps the map position.
        String[] photos = ((String) shop.get("infoImage")).split(",");
        assertEquals(3, photos.length);
        assertTrue(photos[2].startsWith(server.base()));
        assertEquals(30.2592, (double) shop.get("lat"), 0);
    }
}
