/*
 * Tests the personal panel, the screen showing another user's profile. It covers reaching the
 * panel from a friend's avatar in the circle and deleting that friend, and sending a friend
 * request with a message to a stranger. It also checks sharing a viewed card's front through the
 * system chooser. Server state is set up through as(...) calls or direct store writes, and
 * outcomes are read from the screen, toasts and store rows.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class PersonalPanelTest extends Session {

    @Test
    public void friendsAvatarInCircleOpensPanelWhereFriendIsDeleted() {
        Login me = signIn();
        Login friend = register();
        befriend(friend, me, 1102, me);
        // The friend sets a real name, a motto and one post with way 1100 so the circle has a row
        // to show under that name.
        as(friend, me, api -> {
            api.postbaseinfo(RequestMapUtils.postBaseInfo("李四", "李", "四", "", "", "", "", "", "", "", null)).execute();
            api.postextinfo(RequestMapUtils.postExtInfo("", "", 1, "", "", "", "", "", "", "", 0, "", "", "厚德载物",
                    "", "", "", "", "", null, null)).execute();
            api.postPhoto(RequestMapUtils.postPhoto("hello", null, 1100)).execute();
        });
        CollectionActivity circle = launch(CollectionActivity.class, new Intent(app(), CollectionActivity.class).putExtra("relnickname", 1));
        ListView list = circle.findViewById(R.id.listview_collection);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.collection_username));
        // The avatar is expected to start the panel with the friend's uid as an extra.
        row.findViewById(R.id.collection_icon).performClick();
        Intent toPanel = nextStarted(circle);
        assertEquals(friend.getUid(), toPanel.getStringExtra("uid"));

        PersonalPanelActivity panel = launch(PersonalPanelActivity.class, toPanel);
        View screen = panel.getWindow().getDecorView();
        // linear_allInfo turns visible once the profile has loaded, so fields are read only after
        // that.
        waitUntil(() -> panel.findViewById(R.id.linear_allInfo).getVisibility() == View.VISIBLE);
        assertEquals("李四", text(screen, R.id.tv_name));
        assertEquals("厚德载物", text(screen, R.id.tv_motto));
        // For a friend, the real-name request button is expected hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.btn_real).getVisibility());
        click(screen, R.id.bt_del);
        tapSheet("确定");
        waitUntil(() -> "删除成功".equals(latestToast()));
        // After deletion the button reads 添加好友, and the store holds no friends row for either
        // side.
        assertEquals("添加好友", text(screen, R.id.bt_del));
        synchronized (server.store) {
            assertTrue(server.store.where("friends", "uid", me.getUid()).isEmpty());
            assertTrue(server.store.where("friends", "uid", friend.getUid()).isEmpty());
        }
    }

    @Test
    public void strangersPanelSendsFriendRequestWithMessage() {
        Login me = signIn();
        Login stranger = register();
        PersonalPanelActivity panel = launch(PersonalPanelActivity.class, new Intent(app(), PersonalPanelActivity.class)
                .putExtra("uid", stranger.getUid()));
        View screen = panel.getWindow().getDecorView();
        waitUntil(() -> panel.findViewById(R.id.linear_allInfo).getVisibility() == View.VISIBLE);
        // A stranger's panel is expected to show the nickname and hide delete.
        assertEquals(stranger.getNickName(), text(screen, R.id.tv_name));
        assertEquals(View.GONE, panel.findViewById(R.id.bt_del).getVisibility());

        click(screen, R.id.btn_real);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is found by searching its views, then the positive button sends.
        editText(ask.getWindow().getDecorView()).setText("我是张三");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work left by the click before polling the store.
        ShadowLooper.idleMainLooper();
        waitUntil(() -> requests(stranger).size() == 1);
        Map<String, Object> req = requests(stranger).get(0);
        assertEquals(me.getUid(), String.valueOf(req.get("startUid")));
        assertEquals("1102", String.valueOf(req.get("friendType")));
        assertEquals("我是张三", req.get("msg"));

        // Deleting someone who is not a friend is refused by the server.
        as(me, me, api -> assertEquals("对方不是您的好友", api.delFriend(stranger.getUid(), false).execute().body().getMsg()));
    }

    @Test
    public void otherWayOfSharingSendsTheViewedCardsFront() {
        signIn();
        // Two people get fronts of different widths, 4 and 6, so a share of the wrong or an
        // earlier card fails the width check.
        for (int size : new int[]{4, 6}) {
            Login person = register();
            Bitmap front = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            front.compress(Bitmap.CompressFormat.PNG, 100, png);
            synchronized (server.store) {
                // saveFile stores the PNG, and its return value becomes the row's
                // nickCardFrontImg.
                row(person).put("nickCardFrontImg", server.saveFile(person.getUid() + "_front.png", png.toByteArray()));
            }
            PersonalPanelActivity panel = launch(PersonalPanelActivity.class, new Intent(app(), PersonalPanelActivity.class)
                    .putExtra("uid", person.getUid()));
            waitUntil(() -> panel.findViewById(R.id.linear_allInfo).getVisibility() == View.VISIBLE);
            click(panel.getWindow().getDecorView(), R.id.bt_share);
            tapSheet("其他方式");
            Intent[] chooser = new Intent[1];
            // chooser is a one-element array so the lambda can keep the intent it polled for.
            waitUntil(() -> (chooser[0] = nextStarted(panel)) != null);
            // The chooser wraps the share intent in EXTRA_INTENT. That intent's EXTRA_STREAM uri
            // is decoded by path to compare widths.
            Uri shared = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(size, BitmapFactory.decodeFile(shared.getPath()).getWidth());
        }
    }

    /**
     * Depth-first search returning root itself or the first EditText under it, or null when there
     * is none.
     */
    private static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Friend requests addressed to the user, read under the store's lock.
     */
    private static List<Map<String, Object>> requests(Login to) {
        synchronized (server.store) {
            return server.store.where("friendReqs", "toUid", to.getUid());
        }
    }
}
