/*
 * Covers two screens reached from the Mine tab: the user's own album and the saved-collections
 * list. Posts and collections are created through the API, and the screens are opened from the
 * intents the tab starts. Rows are built with the adapter's getView, so the checks do not depend
 * on which rows happen to be laid out. Deletion goes through the sheet's confirm item and is
 * checked both in the list and in the store. pullUp, shared with CircleRulesTest, loads the next
 * page.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.activity.FriendCollectionActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.MineFragment;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class AlbumAndCollectionTest extends Session {

    /** Scrolls the list to its end and drags it up past the trigger distance, as a user loading more does. */
    static void pullUp(View layout, ListView list) {
        // Jumps to the last item so the pull starts from the bottom of the list.
        list.setSelection(list.getCount() - 1);
        // Lets the selection be laid out before the gesture begins.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        // The three events share one down time, so they form a single gesture. It presses low at y
        // 1500, moves to 200 and releases at 10, an upward drag of 1490 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void albumShowsOwnPicturePostsAndDeletesOne() {
        Login me = signIn();
        String picture = server.saveFile("a.jpg", new byte[]{1, 2, 3});
        as(me, me, api -> {
            // One post has text only and one has two pictures; the album lists only the second.
            api.postPhoto(RequestMapUtils.postPhoto("只有文字", null, 1100)).execute();
            api.postPhoto(RequestMapUtils.postPhoto("两张照片", new String[]{picture, picture}, 1100)).execute();
        });
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_photo);
        Intent toAlbum = nextStarted(main);
        // The Mine tab opens the album with relnickname 2.
        assertEquals(2, toAlbum.getIntExtra("relnickname", 0));
        CollectionActivity album = launch(CollectionActivity.class, toAlbum);
        ListView list = album.findViewById(R.id.listview_collection);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("两张照片", text(row, R.id.collection_content));
        // 共2张 (two in total) counts both entries in the picture array, even though they are the
        // same saved file.
        assertEquals("共2张", text(row, R.id.photo_number));

        row.findViewById(R.id.photo_delete).performClick();
        tapSheet(album.getString(R.string.delete_ok));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        synchronized (server.store) {
            // The text-only post is still stored, so only the picture post was deleted.
            assertEquals(1, server.store.where("circles", "userUid", me.getUid()).size());
        }
    }

    @Test
    public void collectionsPageByTenAndOneIsRemoved() {
        Login me = signIn();
        Login friend = register();
        befriend(friend, me, 1101, me);
        as(me, me, api -> {
            for (int i = 1; i <= 12; i++) {
                api.postCollection(RequestMapUtils.postCollection("消息" + i, friend.getUid())).execute();
            }
        });
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_collection);
        FriendCollectionActivity collections = launch(FriendCollectionActivity.class, nextStarted(main));
        ListView list = collections.findViewById(R.id.collection_listview);
        // The first page holds ten of the twelve collections, newest first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("消息12", text(newest, R.id.collection_content));
        assertEquals(friend.getNickName(), text(newest, R.id.collection_name));

        pullUp(collections.findViewById(R.id.refreshlayout), list);
        waitUntil(() -> list.getAdapter().getCount() == 12);

        // The long click is fired through the listener with the row built earlier, which holds
        // 消息12 at position 0.
        AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
        longClick.onItemLongClick(list, newest, 0, 0);
        tapSheet(collections.getString(R.string.delete_ok));
        waitUntil(() -> "删除成功".equals(latestToast()));
        synchronized (server.store) {
            // Eleven collections remain, and 消息12 is gone.
            assertEquals(11, server.store.where("collections", "userUid", me.getUid()).size());
            assertTrue(server.store.find("collections", "content", "消息12") == null);
        }
        // After the delete, the list reloads from its first page, so it holds ten again, now
        // headed by 消息11.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("消息11", text(list.getAdapter().getView(0, null, list), R.id.collection_content));
    }
}
