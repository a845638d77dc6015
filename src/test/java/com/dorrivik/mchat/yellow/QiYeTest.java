/*
 * Exercises the enterprise yellow-page screens against a page the directory test helper creates as
 * approved. The tests cover the page's header and section links, the detail screen with its
 * distance from the user, the one-time report form, and the paged rewards and penalties lists.
 * Each screen is opened with the page id as uid after the location and phone-state permissions are
 * granted. Private members of the page screen and of the refresh layout are reached by reflection
 * to feed a location fix and to start and watch loading more.
 */
package com.dorrivik.mchat.yellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.MapsInitializer;
import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeHuangYeActivity;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeInfoActivity;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeReportActivity;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeRewardsActivity;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

/**
 * Each test creates its own page and signs in before launching a screen.
 */
public class QiYeTest extends AppTest {

    /**
     * Every page is named 云帆物流 with the fixed values 3 and 4401, plus the given key-value details.
     */
    private static Map<String, Object> page(Object... details) {
        return YellowDirectoryTest.approvedPage("云帆物流", 3, 4401, details);
    }

    private static Intent open(Class<?> screen, Map<String, Object> page) {
        // The user has allowed location (the enterprise page asks for it).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The page id is held as a Number, so it is converted to the int extra the screens read.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", ((Number) page.get("id")).intValue());
    }

    @Test
    public void enterprisePageShowsThePageAndOpensItsSections() throws Exception {
        Map<String, Object> page = page("imageFront", "f.jpg", "imageBack", "b.jpg", "runStatus", "存续",
                "annualReport", "2025年报", "bulletin", "春节放假通知", "images", Arrays.asList("1.jpg", "2.jpg"));
        Session.signIn(server);
        QiYeHuangYeActivity qiye = launch(QiYeHuangYeActivity.class, open(QiYeHuangYeActivity.class, page)
                .putExtra("userid", String.valueOf(page.get("userUid"))));
        View root = qiye.getWindow().getDecorView();
        waitUntil(() -> "云帆物流".equals(text(root, R.id.tv_companyName)));
        assertEquals("存续", text(root, R.id.tv_otherInfo));
        // The first visit counts as one view.
        assertEquals("浏览：1", text(root, R.id.tv_look));
        // The count comes from the two images in the page details.
        assertEquals("企业图片(2)", text(root, R.id.tv_imageTitle));
        waitUntil(() -> qiye.findViewById(R.id.mine_yellow).getVisibility() == View.VISIBLE);

        click(root, R.id.tv_gonggao);
        // The notice opens as a popup window, read back as the application's latest one.
        View notice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("春节放假通知", text(notice, R.id.tv_content_notice));
        click(notice, R.id.iv_close);

        // The location SDK reports a fix to the screen's listener; the detail screen gets it.
        Field field = QiYeHuangYeActivity.class.getDeclaredField("locationListener");
        field.setAccessible(true);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(23.1);
        fix.setLongitude(113.3);
        ((AMapLocationListener) field.get(qiye)).onLocationChanged(fix);
        click(root, R.id.rl_companyClick);
        Intent info = nextStarted(qiye);
        assertEquals(QiYeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(page.get("id"), info.getIntExtra("uid", 0));
        // The fix's latitude reaches the detail screen as an extra.
        assertEquals(23.1, info.getDoubleExtra("latitude", 0), 1e-9);

        click(root, R.id.tv_reward);
        Intent rewards = nextStarted(qiye);
        assertEquals(QiYeRewardsActivity.class.getName(), rewards.getComponent().getClassName());
        // The rewards link passes type 1 and the penalties link type 0 to the same screen.
        assertEquals(1, rewards.getIntExtra("type", -1));
        click(root, R.id.tv_chengfa);
        assertEquals(0, nextStarted(qiye).getIntExtra("type", -1));
        click(root, R.id.tv_report);
        assertEquals(QiYeReportActivity.class.getName(), nextStarted(qiye).getComponent().getClassName());
        click(root, R.id.tv_video);
        assertEquals("该企业尚未安装视频监控", latestToast());
    }

    @Test
    public void companyDetailsShowWithTheDistanceFromTheUser() {
        // No map tiles or key checks from AMap's servers here: the map runs offline.
        MapsInitializer.setNetworkEnable(false);
        Map<String, Object> page = page("uscCode", "91440101MA5XXXX", "legal", "王五", "regCapital", "500万",
                "address", "广州市天河路1号", "cmpTel", "020-12345678", "introduction", "物流服务",
                "latitude", "23.13", "longitude", "113.32");
        Session.signIn(server);
        QiYeInfoActivity info = launch(QiYeInfoActivity.class, open(QiYeInfoActivity.class, page)
                .putExtra("latitude", 23.13).putExtra("longitude", 113.42));
        View root = info.getWindow().getDecorView();
        waitUntil(() -> "云帆物流".equals(text(root, R.id.tv_name)));
        assertEquals("91440101MA5XXXX", text(root, R.id.tv_code));
        assertEquals("王五", text(root, R.id.tv_person));
        assertEquals("广州市天河路1号", text(root, R.id.tv_address_two));
        // Both points lie at latitude 23.13 and differ by 0.1 degrees of longitude, which is about
        // 10.2 km at that latitude.
        assertEquals("10.2km", text(root, R.id.tv_distance));

        click(root, R.id.tv_isOpen);
        assertEquals("收起", text(root, R.id.tv_isOpen));
        // Expanding sets the introduction to 10000 lines, more than it can hold, so the full text
        // shows.
        assertEquals(10000, ((TextView) info.findViewById(R.id.tv_qiye_jianjie)).getMaxLines());
        click(root, R.id.ll_qiye_phone);
        // The phone row dials the company number through a tel: URI.
        assertEquals("tel:020-12345678", nextStarted(info).getDataString());

        // Without a position the distance stays empty; an unknown page is refused.
        QiYeInfoActivity noFix = launch(QiYeInfoActivity.class, open(QiYeInfoActivity.class, page));
        waitUntil(() -> "云帆物流".equals(text(noFix.getWindow().getDecorView(), R.id.tv_name)));
        // Without latitude and longitude extras, the distance text is left empty.
        assertEquals("", text(noFix.getWindow().getDecorView(), R.id.tv_distance));
        // A company without a recorded location still shows its details.
        QiYeInfoActivity unplaced = launch(QiYeInfoActivity.class, open(QiYeInfoActivity.class, page("legal", "赵六")));
        waitUntil(() -> "赵六".equals(text(unplaced.getWindow().getDecorView(), R.id.tv_person)));
        // No page in the store has uid 1, so the server answers with 数据不存在.
        launch(QiYeInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), QiYeInfoActivity.class).putExtra("uid", 1));
        waitUntil(() -> "数据不存在".equals(latestToast()));
    }

    @Test
    public void reportIsSentOnceAndGreysTheButton() {
        Map<String, Object> page = page();
        Session.signIn(server);
        QiYeReportActivity report = launch(QiYeReportActivity.class, open(QiYeReportActivity.class, page));
        View root = report.getWindow().getDecorView();
        click(root, R.id.tv_submit);
        // Submitting asks for confirmation on a sheet; the empty content is refused only after
        // confirming.
        Ui.tapSheet(report.getString(R.string.ok_submit_report));
        assertEquals("请描述举报该企业的内容信息", latestToast());

        type(root, R.id.opinion_edit, "虚假宣传，电话打不通");
        click(root, R.id.tv_submit);
        Ui.tapSheet(report.getString(R.string.ok_submit_report));
        waitUntil(report::isFinishing);
        assertEquals("发布成功", latestToast());
        // The report is stored under the page's id.
        Map<String, Object> sent = server.store.find("yellowPageReports", "yellowPageId", page.get("id"));
        assertEquals("虚假宣传，电话打不通", sent.get("content"));

        // The page now shows as reported: the button no longer opens the form.
        QiYeHuangYeActivity qiye = launch(QiYeHuangYeActivity.class, open(QiYeHuangYeActivity.class, page));
        waitUntil(() -> "云帆物流".equals(text(qiye.getWindow().getDecorView(), R.id.tv_companyName)));
        click(qiye.getWindow().getDecorView(), R.id.tv_report);
        // The button on a reported page starts nothing.
        assertNull(nextStarted(qiye));

        // A second report from the same user is refused by the server.
        QiYeReportActivity again = launch(QiYeReportActivity.class, open(QiYeReportActivity.class, page));
        type(again.getWindow().getDecorView(), R.id.opinion_edit, "再次举报");
        click(again.getWindow().getDecorView(), R.id.tv_submit);
        Ui.tapSheet(report.getString(R.string.ok_submit_report));
        waitUntil(() -> "您已举报过该企业".equals(latestToast()));
        // The refused screen stays open, unlike after the first report.
        assertFalse(again.isFinishing());
    }

    @Test
    public void rewardsArePagedTwentyAtATimeAndPenaltiesListedApart() throws Exception {
        Map<String, Object> page = page();
        for (int i = 1; i <= 25; i++) {
            // 25 rewards, all with operate 1, dated on 25 days of one month.
            server.store.insert("rewardPunish", "pageId", page.get("id"), "operate", 1, "createDate", "2025-01-" + i, "content", "奖励" + i);
        }
        // One penalty with operate 0, listed on the penalty screen only.
        server.store.insert("rewardPunish", "pageId", page.get("id"), "operate", 0, "createDate", "2025-02-01", "content", "违规停车");
        Session.signIn(server);
        QiYeRewardsActivity rewards = launch(QiYeRewardsActivity.class, open(QiYeRewardsActivity.class, page).putExtra("type", 1));
        ListView list = rewards.findViewById(R.id.listView);
        assertEquals("奖励", text(rewards.getWindow().getDecorView(), R.id.ic_title));
        // The first page holds 20 of the 25.
        waitUntil(() -> list.getAdapter().getCount() == 20);

        // startLoadMore is private, so the test invokes it by reflection in place of a pull-up.
        Method loadMore = MaterialRefreshLayout.class.getDeclaredMethod("startLoadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(rewards.findViewById(R.id.refreshlayout));
        // The second page adds the remaining 5.
        waitUntil(() -> list.getAdapter().getCount() == 25);
        // An empty third page keeps the rows.
        loadMore.invoke(rewards.findViewById(R.id.refreshlayout));
        // The third page is empty; the test waits for the layout's loading flag to clear, then
        // checks that no rows were dropped.
        waitUntil(() -> !((Boolean) flag(rewards.findViewById(R.id.refreshlayout))));
        assertEquals(25, list.getAdapter().getCount());

        QiYeRewardsActivity penalties = launch(QiYeRewardsActivity.class, open(QiYeRewardsActivity.class, page).putExtra("type", 0));
        ListView penaltyList = penalties.findViewById(R.id.listView);
        assertEquals("惩罚", text(penalties.getWindow().getDecorView(), R.id.ic_title));
        // Only the operate 0 row is listed under penalties.
        waitUntil(() -> penaltyList.getAdapter().getCount() == 1);
    }

    /**
     * Reads the layout's private loadingMore flag; reflection failures become an
     * IllegalStateException, so the waiting lambda needs no checked exception.
     */
    private static Object flag(View layout) {
        try {
            Field f = MaterialRefreshLayout.class.getDeclaredField("loadingMore");
            f.setAccessible(true);
            return f.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
