/*
 * Tests the connected-things screens: the area-filtered main list, the camera and project lists
 * and their detail screens, and live video playback. Each test signs in and publishes entries
 * through the same API calls the publish screens use. It then launches a screen, waits for
 * asynchronously loaded rows, and checks the labels, the started intents and the stored rows. The
 * helpers eye and ear return the new entry's id, which later assertions compare against intent
 * extras and like rows. locateInChaoyang stands in for the first location callback, so the main
 * screen filters on that area before anything is picked.
 */
package com.dorrivik.mchat.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.internetofthings.EarDetailActivity;
import com.dorrivik.mchat.activity.internetofthings.EarListActivity;
import com.dorrivik.mchat.activity.internetofthings.EyeDetailActivity;
import com.dorrivik.mchat.activity.internetofthings.EyeListActivity;
import com.dorrivik.mchat.activity.internetofthings.EyeVideoPlayActivity;
import com.dorrivik.mchat.activity.internetofthings.InternetMainActivity;
import com.dorrivik.mchat.activity.internetofthings.MyInternetThingActivity;
import com.dorrivik.mchat.bean.Device;
import com.dorrivik.mchat.bean.ObjBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.recreation.Areas;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ThingsTest extends Areas {
    /**
     * Area ids sent as areaId with each entry; CHAOYANG is also the ad code of the faked location
     * fix, so only entries in that area match it.
     */
    static final int CHAOYANG = 110105;
    static final int YUELU = 430104;

    /**
     * Fills every field a device needs. The device id is "SN-" plus the name, so device("西门") gets
     * "SN-西门" and a test can find that camera's play URL by its name.
     */
    static Device device(String name) {
        Device d = new Device();
        d.setName(name);
        d.setDeviceId("SN-" + name);
        d.setDevicePwd("code");
        d.setWifiId("wifi");
        d.setWifiPwd("pwd");
        return d;
    }

    /** An eye entry sent as the publish screen sends it; returns its id. */
    static int eye(String title, int typeId, int areaId, Device... devices) {
        // The call must answer 成功, so a refused publish fails here rather than later as a missing
        // row.
        assertEquals("成功", call(api().addEye(params("title", title, "content", title + "的介绍", "img", server.saveFile("c.png", new byte[]{1}),
                "typeId", typeId, "areaId", areaId, "open", true, "devices", Arrays.asList(devices)))));
        return last("eyes", title);
    }

    /** An ear entry sent as the publish screen sends it; returns its id. */
    static int ear(String title, int areaId) {
        ObjBean video = new ObjBean();
        // The same saved file serves as both the video URL and its cover image.
        video.url = server.saveFile("v.mp4", new byte[]{1});
        video.img = video.url;
        assertEquals("成功", call(api().addEar(params("title", title, "content", title + "的内容", "type", 1, "areaId", areaId,
                "imgs", new String[]{server.saveFile("c.png", new byte[]{1})}, "videos", new ObjBean[]{video}))));
        return last("ears", title);
    }

    /**
     * When several rows share a title the last one wins. With no matching row, size() - 1 is -1
     * and get throws, so callers must publish first.
     */
    static int last(String table, String title) {
        List<Map<String, Object>> rows = rows(table, "title", title);
        return (Integer) rows.get(rows.size() - 1).get("id");
    }

    /**
     * Scans every bound row's tv_title and returns false on an empty list. A caller that uses it
     * inside waitUntil retries until the adapter has loaded.
     */
    static boolean shows(RecyclerView list, String title) {
        for (int i = 0; i < count(list); i++) {
            if (title.equals(text(row(list, i), R.id.tv_title))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh row view for each position with getView(i, null, list) to read its tv_name,
     * then clicks that position, passing the position as the item id too. A missing name throws,
     * so the test fails with the name that was not found.
     */
    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_name))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The location service's first fix: Beijing (AMap city code 010), 朝阳区. */
    static void locateInChaoyang(InternetMainActivity main) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setCity("北京市");
        fix.setCityCode("010");
        fix.setAdCode(String.valueOf(CHAOYANG));
        // Delivered straight to the activity's listener, so no real location service is involved
        // and the fix is never an error.
        main.onLocationChanged(fix);
    }

    @Test
    public void mainScreenFollowsTheLocationThenThePickedAreaAndLikes() {
        signIn();
        eye("朝阳园区", 1, CHAOYANG, device("门口"));
        eye("岳麓景区", 2, YUELU, device("山顶"));
        int changshaEar = ear("岳麓合作", YUELU);
        InternetMainActivity main = launch(InternetMainActivity.class);
        View root = main.getWindow().getDecorView();
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        locateInChaoyang(main);
        // Waits for both the filtered row and the area-count text, because they arrive separately
        // and checking either alone could race the other.
        waitUntil(() -> shows(list, "朝阳园区") && !text(root, R.id.tv_video).isEmpty());
        assertFalse(shows(list, "岳麓景区"));
        assertEquals("北京市", text(root, R.id.tv_location));
        // The count must be a positive integer without a leading zero, e.g. "1个区域…" passes and
        // "0个区域…" does not.
        assertTrue(text(root, R.id.tv_video).matches("[1-9]\\d*个区域安装了互联视频直播"));

        click(root, R.id.tv_location);
        // The location label opens a popup window, found through Robolectric's shadow of the
        // application as the most recent popup.
        View popup = org.robolectric.Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView();
        ListView provinces = popup.findViewById(R.id.lv_province);
        // Each list in the popup fills after the previous pick, so every step waits for its
        // adapter to exist and reach its expected size. Calling pick earlier would find no row and
        // throw.
        waitUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 2);
        pick(provinces, "湖南省");
        ListView cities = popup.findViewById(R.id.lv_city);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1);
        pick(cities, "长沙市");
        ListView areas = popup.findViewById(R.id.lv_area);
        waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        pick(areas, "岳麓区");
        // After the area is picked, the list must swap over: the Yuelu entry appears and the
        // Chaoyang one is gone.
        waitUntil(() -> shows(list, "岳麓景区") && !shows(list, "朝阳园区"));
        assertEquals("长沙市", text(root, R.id.tv_location));

        click(root, R.id.tv_ear);
        waitUntil(() -> shows(list, "岳麓合作"));
        for (int i = 0; i < count(list); i++) {
            if ("岳麓合作".equals(text(row(list, i), R.id.tv_title))) {
                row(list, i).findViewById(R.id.tv_like).performClick();
                break;
            }
        }
        // The like is stored with the ear's id as typeId, so exactly one row for changshaEar shows
        // the tap reached the server.
        waitUntil(() -> rows("thingLikes", "typeId", changshaEar).size() == 1);
        click(root, R.id.tv_more);
        Intent more = nextStarted(main);
        assertEquals(EarListActivity.class.getName(), more.getComponent().getClassName());
        // The city id is the picked area's code with its last two digits zeroed: 430104 → 430100.
        assertEquals(430100, more.getIntExtra("cityId", 0));
        click(root, R.id.ic_next_text);
        assertEquals(MyInternetThingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eyeListShowsTheEntriesOfTheTappedType() {
        signIn();
        // Sent with typeId 3; the test expects it under the third type row, at index 2.
        int farm = eye("青青农场", 3, CHAOYANG, device("大棚"));
        EyeListActivity screen = launch(EyeListActivity.class);
        RecyclerView types = screen.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(types) == 3);
        assertEquals("农场", text(row(types, 2), R.id.tv_name));
        row(types, 2).performClick();
        GridView grid = screen.findViewById(R.id.mGridView);
        List<View> cells = rowsOf(grid);
        assertEquals("青青农场", text(cells.get(0), R.id.tv_name));
        cells.get(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(EyeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the id returned when the entry was published.
        assertEquals(farm, detail.getIntExtra("objId", 0));
    }

    @Test
    public void eyeDetailListsTheCamerasAndMessagesTheOwner() {
        Login owner = signIn();
        int id = eye("湖畔园区", 1, CHAOYANG, device("东门"), device("西门"));
        // A second sign-in makes the later friend request come from visitor to owner rather than
        // from the owner to itself.
        Login visitor = signIn();
        EyeDetailActivity detail = launch(EyeDetailActivity.class, new Intent(app(), EyeDetailActivity.class).putExtra("objId", id));
        View root = detail.getWindow().getDecorView();
        // The count in brackets is the number of devices sent with the entry, here two.
        waitUntil(() -> "千里眼（2）".equals(text(root, R.id.tv_deceive_num)));
        assertEquals("地址：北京市北京市朝阳区", text(root, R.id.tv_address));
        List<View> cameras = rowsOf(detail.findViewById(R.id.mGridView));
        assertEquals("西门", text(cameras.get(1), R.id.tv_name));
        cameras.get(1).findViewById(R.id.rl_video).performClick();
        Intent play = nextStarted(detail);
        assertEquals(EyeVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The URL array follows the camera order, so index 1 belongs to the second camera and
        // contains its device id.
        assertTrue(play.getStringArrayExtra("url")[1].contains("SN-西门"));

        click(root, R.id.tv_changeMp);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(ask.getWindow().getDecorView()).setText("想合作");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "发送成功".equals(latestToast()));
        // The request row is read by recipient and must name the visitor as sender, with the typed
        // message.
        Map<String, Object> request = rows("friendReqs", "toUid", owner.getUid()).get(0);
        assertEquals(visitor.getUid(), request.get("startUid"));
        assertEquals("想合作", request.get("msg"));
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null when there is
     * none. The caller calls setText on the result without a check.
     */
    static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveVideoReportsTheCameraCannotPlay() {
        signIn();
        // Two addresses are passed, as the detail screen does; the test expects the failure toast
        // for them.
        EyeVideoPlayActivity play = launch(EyeVideoPlayActivity.class, new Intent(app(), EyeVideoPlayActivity.class)
                .putExtra("url", new String[]{"ezopen://open.ys7.com/SN-1/1.live", "ezopen://open.ys7.com/SN-1/1.hd.live"}));
        assertEquals("千里眼直播", text(play.getWindow().getDecorView(), R.id.tv_title));
        waitUntil(() -> "播放失败，可能是摄像头已经关闭".equals(latestToast()));
    }

    @Test
    public void earListOpensOnTheLocatedCityAndSortsByTheFilter() {
        signIn();
        ear("长沙项目", YUELU);
        int older = ear("朝阳项目一", CHAOYANG);
        int newer = ear("朝阳项目二", CHAOYANG);
        // Only the older entry is liked, so it differs from the newer one when the list is
        // reordered by a filter.
        call(api().operationLike(older, 1101));
        InternetMainActivity main = launch(InternetMainActivity.class);
        locateInChaoyang(main);
        click(main.getWindow().getDecorView(), R.id.tv_ear);
        click(main.getWindow().getDecorView(), R.id.tv_more);
        // Launches the list with the exact intent the main screen started, so the cityId it
        // carries decides what is shown.
        EarListActivity list = launch(EarListActivity.class, nextStarted(main));
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitUntil(() -> shows(rows, "朝阳项目一") && shows(rows, "朝阳项目二"));
        assertFalse(shows(rows, "长沙项目"));
        // Before any filter is tapped, the newer entry is first.
        assertEquals("朝阳项目二", text(row(rows, 0), R.id.tv_title));

        click(list.getWindow().getDecorView(), R.id.btn_all);
        // Each filter reloads the list, so the waits check both that rows exist and that the
        // expected one is first.
        waitUntil(() -> count(rows) > 0 && "朝阳项目一".equals(text(row(rows, 0), R.id.tv_title)));
        click(list.getWindow().getDecorView(), R.id.btn_supply);
        waitUntil(() -> count(rows) > 0 && "朝阳项目二".equals(text(row(rows, 0), R.id.tv_title)));
        click(list.getWindow().getDecorView(), R.id.btn_demand);
        waitUntil(() -> count(rows) > 0 && "朝阳项目二".equals(text(row(rows, 0), R.id.tv_title)));
        // Confirms the ids grew in publish order, which the first-row checks above rely on to tell
        // the two entries apart.
        assertTrue(newer > older);
    }

    @Test
    public void earDetailShowsTheEntryAndItsMedia() {
        Login owner = signIn();
        int id = ear("园区招商", CHAOYANG);
        // Opens the detail as a different user, so the friend request below goes to the owner.
        signIn();
        EarDetailActivity detail = launch(EarDetailActivity.class, new Intent(app(), EarDetailActivity.class).putExtra("objId", id));
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> "园区招商".equals(text(root, R.id.tv_ear_title)));
        assertEquals("园区招商的内容", text(root, R.id.tv_ear_content));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_ear_images)).getAdapter().getCount());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_ear_videos)).getAdapter().getCount());
        // One opening of the detail screen raises the stored visit count to exactly 1.
        assertEquals(1, ((Integer) rows("ears", "id", id).get(0).get("visitNum")).intValue());

        click(root, R.id.tv_changeMp);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "发送成功".equals(latestToast()));
        // The dialog is confirmed without typing a message, and a request row is still stored.
        assertEquals(1, rows("friendReqs", "toUid", owner.getUid()).size());
    }
}
