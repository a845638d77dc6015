/*
 * Covers the red-envelope rain from its start screen through the 60-second rain, the summary
 * screen and the advert that credits the grabs, plus the paged grab records and the daily limit.
 * Grabs are made both by tapping packets on screen and by calling the API through grab, params and
 * call, the last two also used by the other classes in this package. The store's rainGrabs rows
 * are the reference for counts and totals. ShadowLooper moves the main looper's clock so timed
 * steps, such as the end of the rain and the video skip, happen at once.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.GrabRedEnvelope;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.RedEnvelope;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.ui_.red_envelope.AdvertisingActivity;
import com.dorrivik.mchat.ui_.red_envelope.RainDialogActivity;
import com.dorrivik.mchat.ui_.red_envelope.RainingActivity;
import com.dorrivik.mchat.ui_.red_envelope.RecordActivity;
import com.dorrivik.mchat.ui_.red_envelope.RedEnvelopeActivity;
import com.dorrivik.mchat.ui_.red_envelope.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import retrofit2.Call;

/** The red-envelope rain: start screen, 60 seconds of grabs, the summary and taking the grabs into the wallet. */
public class RainTest extends AppTest {

    @Test
    public void rainGrabsPacketsAndTheAdvertTakesThemIntoTheWallet() {
        // The account starts with 0.0 MJL, and grabs stay out of the wallet until the advert takes
        // them in.
        Map<String, Object> account = Wealth.signedIn();
        // An advert video left at once does not end the rain opened after it.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoUrl", server.saveFile("ad.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        // The player is built, then paused, stopped and destroyed straight away; the rain below
        // must still run its full course after that.
        Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().pause().stop().destroy();
        RedEnvelopeActivity start = launch(RedEnvelopeActivity.class);
        View startRoot = start.getWindow().getDecorView();
        // Waits for the rain's time window to load before tapping start.
        waitUntil(() -> "每天 00:00-23:59".equals(text(startRoot, R.id.tv_rain_time)));
        click(startRoot, R.id.tv_get);
        Intent toRain = Wealth.nextScreen(start);
        assertEquals(RainingActivity.class.getName(), toRain.getComponent().getClassName());

        // Built with a controller rather than launch, so the rain can be destroyed here after its
        // timer has fired.
        ActivityController<RainingActivity> rainController = Robolectric.buildActivity(RainingActivity.class, toRain).setup();
        View rainRoot = rainController.get().getWindow().getDecorView();
        // Opening the rain makes the first grab; each tapped packet one more.
        waitUntil(() -> "已抢红包 1 次".equals(text(rainRoot, R.id.tv_get_times)));
        Wealth.tapPacket(rainRoot.findViewById(R.id.mRedPacketTest));
        waitUntil(() -> "已抢红包 2 次".equals(text(rainRoot, R.id.tv_get_times)));
        Wealth.tapPacket(rainRoot.findViewById(R.id.mRedPacketTest));
        waitUntil(() -> "已抢红包 3 次".equals(text(rainRoot, R.id.tv_get_times)));
        List<Map<String, Object>> grabs = server.store.where("rainGrabs", "uid", account.get("id"));
        // Three rows: the grab made on opening and the two taps.
        assertEquals(3, grabs.size());
        double total = 0;
        for (Map<String, Object> grab : grabs) {
            total += (double) grab.get("money");
        }
        // The screen shows the sum rounded to cents. For example, 0.1 + 0.2 gives
        // 0.30000000000000004, which Math.round(x * 100) / 100.0 turns into 0.3, matching the
        // displayed double.
        total = Math.round(total * 100) / 100.0;
        assertEquals("获黄金币 " + total + " 枚", text(rainRoot, R.id.tv_get_num));
        assertEquals(0.0, (double) account.get("balanceMJL"), 0);

        // After 60 seconds the rain hands its counts to the summary.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertNull(nextStarted(rainController.get()));
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        Intent toSummary = Wealth.nextScreen(rainController.get());
        assertTrue(rainController.get().isFinishing());
        rainController.destroy();
        RainDialogActivity summary = launch(RainDialogActivity.class, toSummary);
        View summaryRoot = summary.getWindow().getDecorView();
        // The summary repeats the three grabs and the same rounded total.
        assertEquals("3个红包", text(summaryRoot, R.id.tv_num));
        assertEquals("M " + total, text(summaryRoot, R.id.tv_money));
        click(summaryRoot, R.id.iv_get);
        Intent toAdvert = Wealth.nextScreen(summary);
        assertEquals(AdvertisingActivity.class.getName(), toAdvert.getComponent().getClassName());

        AdvertisingActivity advert = launch(AdvertisingActivity.class, toAdvert);
        // The advert credits the total: the balance rises from 0.0 by exactly that amount, and the
        // third grab row is marked inAccount.
        Wealth.waitToast("领取成功");
        assertEquals(total + " M", text(advert.getWindow().getDecorView(), R.id.tv_money));
        assertEquals(total, (double) account.get("balanceMJL"), 0);
        assertTrue((boolean) grabs.get(2).get("inAccount"));
    }

    @Test
    public void videoAdvertShowsItsSkipButtonWhenTheCountdownEnds() {
        String video = server.saveFile("ad.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The summary is opened directly with its extras: four grabs worth 1.5, coin 1, a video
        // URL and activity id 7. With these extras, claiming opens the video player.
        Intent fromRain = new Intent(RuntimeEnvironment.getApplication(), RainDialogActivity.class).putExtra("grabNum", 4)
                .putExtra("totalGrab", 1.5).putExtra("coin", 1).putExtra("videoUrl", video).putExtra("activityId", "7")
                .putExtra("webUrl", "").putExtra("content", "红包雨来啦");
        RainDialogActivity summary = launch(RainDialogActivity.class, fromRain);
        click(summary.getWindow().getDecorView(), R.id.iv_get);
        Intent toVideo = Wealth.nextScreen(summary);
        assertEquals(VideoPlayerActivity.class.getName(), toVideo.getComponent().getClassName());
        assertEquals(video, toVideo.getStringExtra("videoUrl"));

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, toVideo).setup();
        View root = controller.get().getWindow().getDecorView();
        assertEquals("视频广告", text(root, R.id.tv_title));
        // The skip button stays hidden during the countdown and appears once 41 seconds have
        // passed.
        assertEquals(View.GONE, root.findViewById(R.id.tv_right).getVisibility());
        ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_right).getVisibility());
        click(root, R.id.tv_right);
        // Skipping passes the summary's total and activity id on to the advert.
        Intent toAdvert = Wealth.nextScreen(controller.get());
        controller.destroy();
        assertEquals(AdvertisingActivity.class.getName(), toAdvert.getComponent().getClassName());
        assertEquals(1.5, toAdvert.getDoubleExtra("totalGrab", 0), 0);
        assertEquals("7", toAdvert.getStringExtra("activityId"));
    }

    @Test
    public void recordsListTwentyGrabsAPageNewestFirst() throws IOException {
        Map<String, Object> account = Wealth.signedIn();
        // 21 grabs are one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            grab();
        }
        List<Map<String, Object>> grabs = server.store.where("rainGrabs", "uid", account.get("id"));
        RecordActivity records = launch(RecordActivity.class);
        View root = records.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // Row 0 is the newest grab, which is the 21st stored row at index 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        View newest = Wealth.row(list, 0);
        assertEquals("红包雨", text(newest, R.id.tv_name));
        assertEquals("M " + grabs.get(20).get("money"), text(newest, R.id.tv_money));
        assertEquals(grabs.get(20).get("time"), text(newest, R.id.tv_time));
        View srl = root.findViewById(R.id.mSmartRefreshLayout);
        // Scrolled to the end, a pull up loads the next page; back at the top, a pull down starts again.
        list.scrollToPosition(19);
        Wealth.pull(srl, -600);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("M " + grabs.get(0).get("money"), text(Wealth.row(list, 20), R.id.tv_money));
        list.scrollToPosition(0);
        Wealth.pull(srl, 600);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void dailyGrabLimitLeavesAnUnclaimedSummaryThenRefusesMore() throws IOException {
        Map<String, Object> account = Wealth.signedIn();
        GrabRedEnvelope last = null;
        // The loop runs 31 times, with i going from 0 to 30 inclusive. The first 30 calls succeed
        // and the last one meets the daily limit.
        for (int i = 0; i <= 30; i++) {
            last = grab();
        }
        // The 31st tap of the day grabs nothing and ends the rain.
        assertEquals(3, last.getInAct());
        // The refused answer keeps the count at 30 and reports money 0.0, and the store still
        // holds 30 rows.
        assertEquals(30, last.getUserData().getGrabNum());
        assertEquals(0.0, last.getUserData().getMoney(), 0);
        assertEquals(30, server.store.where("rainGrabs", "uid", account.get("id")).size());

        // The rain opened then, with a packet tapped at once: both answers end it, and one summary opens.
        RedEnvelope.InfoEntity info = call(Wealth.api().getRedEnvelopeRain(Wealth.params().getUrlParams())).getData().getInfo();
        // activityInfo is fetched from the API so the rain can open without its start screen.
        // After settle exactly one summary intent is queued, so a second nextStarted returns null.
        ActivityController<RainingActivity> rain = Robolectric.buildActivity(RainingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RainingActivity.class).putExtra("activityInfo", info)).setup();
        Wealth.tapPacket(rain.get().findViewById(R.id.mRedPacketTest));
        settle();
        assertEquals(RainDialogActivity.class.getName(), nextStarted(rain.get()).getComponent().getClassName());
        assertNull(nextStarted(rain.get()));
        rain.destroy();

        // With grabs still unclaimed, the start button opens the summary instead of the rain,
        // carrying all 30 grabs.
        ActivityController<RedEnvelopeActivity> controller = Robolectric.buildActivity(RedEnvelopeActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitUntil(() -> !text(root, R.id.tv_rain_time).isEmpty());
        click(root, R.id.tv_get);
        Intent unclaimed = Wealth.nextScreen(controller.get());
        assertEquals(RainDialogActivity.class.getName(), unclaimed.getComponent().getClassName());
        assertEquals(30, unclaimed.getIntExtra("grabNum", 0));
        RainDialogActivity summary = launch(RainDialogActivity.class, unclaimed);
        assertEquals("---------   您还有未领取的   ---------", text(summary.getWindow().getDecorView(), R.id.tv_text));

        // The first in-account call credits the unclaimed total to the wallet. A second call finds
        // nothing left, and grabbing an id that does not exist is refused.
        String id = String.valueOf(server.store.table("rains").get(0).get("id"));
        assertEquals(0, call(Wealth.api().getInAccount(params("id", id))).errorCode);
        assertEquals(unclaimed.getDoubleExtra("totalGrab", 0), (double) account.get("balanceMJL"), 0.001);
        assertEquals("没有可领取的红包", call(Wealth.api().getInAccount(params("id", id))).getErrorMsg());
        assertEquals("数据不存在", call(Wealth.api().grabRedEnvelope(params("id", "-5"))).getErrorMsg());

        // Everything taken in and no grabs left: the button says so.
        controller.pause().resume();
        waitUntil(() -> {
            click(root, R.id.tv_get);
            return "超出可抢次数".equals(latestToast());
        });
        controller.destroy();
    }

    /**
     * Grabs from the first rain in the store as the signed-in account and returns the answer's
     * data.
     */
    private static GrabRedEnvelope grab() throws IOException {
        String id = String.valueOf(server.store.table("rains").get(0).get("id"));
        return call(Wealth.api().grabRedEnvelope(params("id", id))).getData();
    }

    /**
     * Starts from Wealth.params, adds one key and returns the request map that the API methods
     * take.
     */
    static Map<String, RequestBody> params(String key, Object value) {
        AjaxParams params = Wealth.params();
        params.put(key, value);
        return params.getUrlParams();
    }

    /**
     * Runs the call synchronously on the calling thread and returns the parsed body without
     * checking the HTTP status. Callers then read errorCode or the message.
     */
    static <T> HttpBaseBean<T> call(Call<HttpBaseBean<T>> call) throws IOException {
        return call.execute().body();
    }
}
