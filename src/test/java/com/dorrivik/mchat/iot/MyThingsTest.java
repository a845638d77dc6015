/*
 * Drives the internet-of-things screens: publishing an eye and an ear through their forms, the
 * owner's eye and ear lists with off-shelf and delete actions, the menu that opens both lists, and
 * the friend picker that decides who may see an item. The helpers reach into Robolectric's latest
 * dialog and popup window to tap pickers that open as the forms are filled. Each publish test
 * walks the form's validation toasts in order, forces one failed upload with
 * whileWealthServerIsDown, then submits again and checks the stored row. List tests create their
 * items with ThingsTest helpers and switch users with UserUtils.saveUserInfo.
 */
package com.dorrivik.mchat.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.internetofthings.AddEarActivity;
import com.dorrivik.mchat.activity.internetofthings.AddEyeActivity;
import com.dorrivik.mchat.activity.internetofthings.EarDetailActivity;
import com.dorrivik.mchat.activity.internetofthings.MyEarActivity;
import com.dorrivik.mchat.activity.internetofthings.MyEyeActivity;
import com.dorrivik.mchat.activity.internetofthings.MyInternetThingActivity;
import com.dorrivik.mchat.activity.internetofthings.OpenAuthorityActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.recreation.Areas;
import com.dorrivik.mchat.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class MyThingsTest extends Areas {

    /**
     * Takes the dialog most recently shown; the caller must have opened one, or getLatestDialog
     * yields nothing to read.
     */
    static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Confirms the city picker on Beijing and the district named (its third wheel). */
    static void pickPlace(View root, String district) {
        click(root, R.id.ll_choose_place);
        // The custom view's first child holds the wheels side by side; the third wheel is the
        // district, and the first two are left as they open, which the assertions show is Beijing.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialogRoot().findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker districts = (NumberPicker) wheels.getChildAt(2);
        // The index of the name in the displayed values becomes the wheel value; a name not listed
        // gives -1.
        districts.setValue(Arrays.asList(districts.getDisplayedValues()).indexOf(district));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's callback, so the place text is set
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the type named in the type popup the screen opened. */
    static void pickType(String name) {
        // The type list opens as a popup window rather than a dialog, so it is found through the
        // application's shadow.
        View popup = Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView();
        ListView types = popup.findViewById(R.id.mListView);
        for (View row : rowsOf(types)) {
            if (name.equals(text(row, R.id.tv_name))) {
                row.performClick();
                return;
            }
        }
        // Reached only when no row's name matches, so a missing type fails the test with its name.
        throw new AssertionError("no type " + name);
    }

    /** Taps the delete mark of the picture at the position in an ImageShowPickerView. */
    static void deleteAt(View picker, int position) {
        ((ViewGroup) row((RecyclerView) ((ViewGroup) picker).getChildAt(0), position)).getChildAt(1).performClick();
        // Idling runs the removal so that later positions and counts in the picker reflect the
        // deletion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publishingAnEyeNeedsCoverCamerasAndType() {
        Login me = signIn();
        AddEyeActivity add = launch(AddEyeActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_name, "滨江园区");
        type(root, R.id.et_introl, "园区全景");
        // Submitting with only text filled in stops at the cover check, the first of three checks
        // before the device and type checks.
        click(root, R.id.tv_submit);
        assertEquals("请上传封面图", latestToast());

        click(root, R.id.iv_img);
        // Picking the album option starts the image picker, whose answer is a bundle holding the
        // chosen paths under pic_list.
        withText(dialogRoot(), "从手机相册选择").performClick();
        Bundle picked = new Bundle();
        picked.putSerializable("pic_list", new ArrayList<>(Arrays.asList(photo("park"))));
        answer(add, new Intent().putExtras(picked));
        click(root, R.id.tv_submit);
        assertEquals("请添加摄像设备", latestToast());

        click(root, R.id.tv_add_deceive);
        View form = dialogRoot();
        type(form, R.id.et_deceive_name, "南门");
        type(form, R.id.et_deceive_id, "SN-889");
        type(form, R.id.et_deceive_key, "ABCD");
        type(form, R.id.et_wifi, "park-wifi");
        type(form, R.id.et_wifi_key, "12345678");
        // Confirming the five-field device form adds one camera, shown as one row in the grid.
        click(form, R.id.tv_sure);
        assertEquals(1, rowsOf(add.findViewById(R.id.mGridView)).size());
        click(root, R.id.tv_submit);
        assertEquals("请选择类型", latestToast());

        click(root, R.id.ll_choose_type);
        // The popup shows only once the type list has loaded, so the test waits for it to exist
        // and be showing before picking.
        waitUntil(() -> Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow() != null
                && Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow().isShowing());
        pickType("景区");
        assertEquals("景区", text(root, R.id.tv_type));
        click(root, R.id.ll_open);
        assertEquals(OpenAuthorityActivity.class.getName(), Shadows.shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // An empty friend array means no restriction, which the form shows as visible to everyone.
        answer(add, new Intent().putExtra("friendUid", new String[0]));
        assertEquals("所有人", text(root, R.id.tv_open));
        // Choosing this district stores area 110101, as the row assertion below shows.
        pickPlace(root, "东城区");
        assertEquals("北京市北京市东城区", text(root, R.id.tv_place));

        // An upload that fails is reported and leaves the form to submit again.
        whileWealthServerIsDown(() -> {
            click(root, R.id.tv_submit);
            waitUntil(() -> "网络异常，请稍后再试".equals(latestToast()));
        });
        // After the failed upload the form stays open, so the next submit goes through with the
        // same fields.
        assertFalse(add.isFinishing());
        click(root, R.id.tv_submit);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", latestToast());
        Map<String, Object> eye = rows("eyes", "uid", me.getUid()).get(0);
        assertEquals("滨江园区", eye.get("title"));
        // The type picked as 景区 is stored as typeId 2.
        assertEquals(2, eye.get("typeId"));
        assertEquals(110101, eye.get("areaId"));
        assertEquals(1, ((List<?>) eye.get("devices")).size());
        // The stored cover is a URL on the test server, which means the local picture was uploaded
        // and replaced by its address.
        assertTrue(String.valueOf(eye.get("img")).startsWith(server.base()));
    }

    @Test
    public void publishingAnEarUploadsPicturesAndVideosOncePerSubmit() throws IOException {
        Login me = signIn();
        AddEarActivity add = launch(AddEarActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, "寻找渠道伙伴");
        type(root, R.id.et_introl, "面向华北");
        click(root, R.id.tv_submit);
        assertEquals("请上传封面图", latestToast());

        ((View) withText(add.findViewById(R.id.iv_picker_view), "+").getParent()).performClick();
        // Two pictures come back from the photo picker, and they remain the only pictures after
        // the later add-and-delete.
        answer(add, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo("ear"), photo("ear2")))));
        click(root, R.id.tv_submit);
        assertEquals("请上传视频", latestToast());
        ((View) withText(add.findViewById(R.id.iv_picker_view2), "+").getParent()).performClick();
        withText(dialogRoot(), "从手机相册选择").performClick();
        // A four-byte file is enough to stand as the chosen video, since the test only needs a URI
        // for the screen to keep.
        File video = new File(app().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        // The video picker answers with the file's URI as the intent data rather than as extras.
        answer(add, new Intent().setData(Uri.fromFile(video)));
        click(root, R.id.tv_submit);
        assertEquals("请选择类型", latestToast());
        click(root, R.id.ll_choose_type);
        waitUntil(() -> Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow() != null
                && Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow().isShowing());
        pickType("渠道合作");
        // Lets pending work finish before the first full submit.
        settle();

        // The screen does not ask for the place; the server does.
        click(root, R.id.tv_submit);
        // The submit opens a dialog whose button must be tapped before the request is sent; the
        // server then refuses because no place was chosen.
        withText(dialogRoot(), "提交成功").performClick();
        waitUntil(() -> "请选择地区".equals(latestToast()));
        // After a refused submit, a picture and a video added and deleted again leave the others.
        ((View) withText(add.findViewById(R.id.iv_picker_view), "+").getParent()).performClick();
        answer(add, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo("ear3")))));
        // Position 2 is the third picture just added after the two earlier ones, so deleting it
        // leaves the original pair.
        deleteAt(add.findViewById(R.id.iv_picker_view), 2);
        ((View) withText(add.findViewById(R.id.iv_picker_view2), "+").getParent()).performClick();
        withText(dialogRoot(), "从手机相册选择").performClick();
        answer(add, new Intent().setData(Uri.fromFile(video)));
        // Position 1 is the second copy of the clip, so the first one remains.
        deleteAt(add.findViewById(R.id.iv_picker_view2), 1);
        pickPlace(root, "西城区");
        // An upload that fails is reported and closes the loading dialog.
        whileWealthServerIsDown(() -> {
            click(root, R.id.tv_submit);
            withText(dialogRoot(), "提交成功").performClick();
            waitUntil(() -> "网络异常，请稍后再试".equals(latestToast()));
        });
        // The loading dialog, the latest dialog shown, is closed after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(root, R.id.tv_submit);
        withText(dialogRoot(), "提交成功").performClick();
        waitUntil(add::isFinishing);
        assertEquals("发布成功", latestToast());
        Map<String, Object> ear = rows("ears", "uid", me.getUid()).get(0);
        assertEquals("寻找渠道伙伴", ear.get("title"));
        assertEquals(2, ear.get("type"));
        assertEquals(110102, ear.get("areaId"));
        // Two pictures and one video after a refused submit, a failed upload and two deletions
        // show that each submit sends only the current items, with nothing piling up.
        assertEquals(2, ((List<?>) ear.get("imgs")).size());
        assertEquals(1, ((List<?>) ear.get("videos")).size());
        Map<?, ?> clip = (Map<?, ?>) ((List<?>) ear.get("videos")).get(0);
        assertTrue(String.valueOf(clip.get("url")).startsWith(server.base()));
    }

    @Test
    public void myEyesGoOffTheShelfAndAreDeleted() {
        Login me = signIn();
        int kept = ThingsTest.eye("我的园区", 1, ThingsTest.CHAOYANG, ThingsTest.device("门口"));
        int gone = ThingsTest.eye("我的农场", 3, ThingsTest.CHAOYANG, ThingsTest.device("棚"));
        signIn();
        ThingsTest.eye("别人的园区", 1, ThingsTest.CHAOYANG, ThingsTest.device("门"));
        // The session returns to the first user, so the list below shows only that user's two
        // eyes.
        UserUtils.saveUserInfo(app(), me);

        MyEyeActivity mine = launch(MyEyeActivity.class);
        RecyclerView list = mine.findViewById(R.id.define_sliding_recycler);
        // The list loads asynchronously, so the count is awaited before rows are read.
        waitUntil(() -> count(list) == 2);
        assertFalse(ThingsTest.shows(list, "别人的园区"));
        View park = row(list, 0);
        assertEquals("我的园区", text(park, R.id.tv_title));
        assertEquals("下架", text(park, R.id.item_sliding_edit));
        park.findViewById(R.id.item_sliding_edit).performClick();
        // The row's button turns from off-shelf to on-shelf once the server answers, and the
        // stored shelf flag becomes false.
        waitUntil(() -> count(list) == 2 && "上架".equals(text(row(list, 0), R.id.item_sliding_edit)));
        assertEquals("下架成功", latestToast());
        assertEquals(false, rows("eyes", "id", kept).get(0).get("shelf"));

        // Row 1 is the second eye created, so deleting it leaves the one taken off the shelf.
        row(list, 1).findViewById(R.id.item_sliding_delete).performClick();
        waitUntil(() -> count(list) == 1);
        assertEquals("删除成功！", latestToast());
        assertTrue(rows("eyes", "id", gone).isEmpty());
        click(mine.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals(AddEyeActivity.class.getName(), Shadows.shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void myEarsGoOffTheShelfAndOpenTheirPage() {
        Login me = signIn();
        int first = ThingsTest.ear("我的合作一", ThingsTest.CHAOYANG);
        int second = ThingsTest.ear("我的合作二", ThingsTest.YUELU);
        MyEarActivity mine = launch(MyEarActivity.class);
        RecyclerView list = mine.findViewById(R.id.define_sliding_recycler);
        waitUntil(() -> count(list) == 2);
        // The second ear created is in row 0, so this list puts the newest first.
        assertEquals("我的合作二", text(row(list, 0), R.id.tv_title));

        row(list, 1).findViewById(R.id.item_sliding_edit).performClick();
        waitUntil(() -> count(list) == 2 && "上架".equals(text(row(list, 1), R.id.item_sliding_edit)));
        assertEquals("下架成功", latestToast());
        assertEquals(false, rows("ears", "id", first).get(0).get("shelf"));
        row(list, 0).findViewById(R.id.item_sliding_delete).performClick();
        waitUntil(() -> count(list) == 1);
        assertTrue(rows("ears", "id", second).isEmpty());

        // After the delete, the first ear is the only row left, and tapping its body opens its
        // detail with its id.
        row(list, 0).findViewById(R.id.ll_main).performClick();
        Intent detail = nextStarted(mine);
        assertEquals(EarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getIntExtra("objId", 0));
        click(mine.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals(AddEarActivity.class.getName(), Shadows.shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(me.getUid(), rows("ears", "id", first).get(0).get("uid"));
    }

    @Test
    public void myThingsOpensBothOfMyLists() {
        MyInternetThingActivity screen = launch(MyInternetThingActivity.class);
        click(screen.getWindow().getDecorView(), R.id.tv_my_eye);
        // nextStarted takes the started intent off the queue, so the second check sees only the
        // list opened by the second click.
        assertEquals(MyEyeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.getWindow().getDecorView(), R.id.tv_my_ear);
        assertEquals(MyEarActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void whoMaySeeReturnsTheCheckedFriends() {
        Login friend = signIn();
        Login me = signIn();
        // The request is sent as me to the friend with type 1102; the friend then reads their
        // new-friend list and accepts the first entry.
        call(api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(friend.getUid(), "1102", "hi")));
        UserUtils.saveUserInfo(app(), friend);
        String request = data(api().newFriendList(RequestMapUtils.getNewFriendListParams(1, 10))).getDataList().get(0).getObjId();
        call(api().operateFriend(RequestMapUtils.getOperateFriendParams(Arrays.asList(request), 1102)));
        UserUtils.saveUserInfo(app(), me);

        OpenAuthorityActivity who = launch(OpenAuthorityActivity.class);
        View root = who.getWindow().getDecorView();
        click(root, R.id.rb_friends);
        ListView friends = who.findViewById(R.id.listView);
        // The friends list fills after the radio choice loads it, so the single accepted friend is
        // awaited before checking the empty-choice toast.
        waitUntil(() -> friends.getAdapter().getCount() == 1);
        click(root, R.id.tv_right);
        assertEquals("请选择可以查看的好友", latestToast());
        rowsOf(friends).get(0).findViewById(R.id.ll_item).performClick();
        click(root, R.id.tv_right);
        assertEquals(Arrays.asList(friend.getUid()),
                Arrays.asList(Shadows.shadowOf(who).getResultIntent().getStringArrayExtra("friendUid")));
    }
}
