/*
 * Tests the screen that shows and edits one user's attached page, with the page picked by the
 * "type" extra (1101 and 1102 give different titles) and whose it is by "uid". Each test opens the
 * screen with those extras, acts on it like a user, then reads the page the stub server stored in
 * "cardPages" back under the store's lock. The tests check that text and pictures are saved and
 * read back, that blank text is refused, that a removed picture is dropped, that new gallery
 * pictures are uploaded ahead of kept ones, and that another user's page is read-only.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AttachedActivity;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class AttachedTest extends CardsTestBase {

    /**
     * The two extras are all the screen is given. launch runs the activity through setup(), so it
     * is created and resumed before this returns.
     */
    static AttachedActivity open(int type, String uid) {
        Intent intent = new Intent(app(), AttachedActivity.class).putExtra("type", type).putExtra("uid", uid);
        return launch(AttachedActivity.class, intent);
    }

    /**
     * Returns this user's stored row for that page type, or null if there is none. Both sides go
     * through String.valueOf, so a row seeded with the string "1101" matches the int 1101. The
     * same holds for a stored number. The lock is the one every other read or write of the store
     * in these tests takes.
     */
    static Map<String, Object> page(Login user, int realOrNick) {
        synchronized (server.store) {
            for (Map<String, Object> page : server.store.where("cardPages", "uid", user.getUid())) {
                if (String.valueOf(realOrNick).equals(String.valueOf(page.get("realOrNick")))) {
                    return page;
                }
            }
            return null;
        }
    }

    /**
     * The save button is the title bar's next item. It asks for confirmation first, and the dialog
     * is answered by the upload_ok string.
     */
    private static void save(AttachedActivity attached) {
        click(attached.getWindow().getDecorView(), R.id.ic_next_text);
        clickInDialog(attached.getString(R.string.upload_ok));
    }

    @Test
    public void ownRealNamePageIsWrittenAndReadBack() {
        Login me = signIn();
        AttachedActivity attached = open(1102, me.getUid());
        assertEquals("实名附铭", text(attached.getWindow().getDecorView(), R.id.ic_title));
        // Typing waits until the hint has shown, which tells that the first load has finished.
        // String.valueOf turns a hint that is still null into "null" rather than failing.
        waitUntil(() -> "请输入附页信息".equals(String.valueOf(((EditText) attached.findViewById(R.id.et_content)).getHint())));

        type(attached.getWindow().getDecorView(), R.id.et_content, "十年教龄\n擅长数学");
        save(attached);
        waitUntil(() -> "保存成功".equals(latestToast()));
        // The screen closes only after the save succeeds, so its text is checked before the stored
        // row is read.
        assertTrue(attached.isFinishing());
        assertEquals("十年教龄\n擅长数学", page(me, 1102).get("content"));
        // Saving the 1102 page must not create a 1101 one.
        assertEquals(null, page(me, 1101));

        // A second screen has nothing typed in it, so text that shows up there came back from the
        // server.
        AttachedActivity again = open(1102, me.getUid());
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.et_content).length() > 0);
        assertEquals("十年教龄\n擅长数学", text(again.getWindow().getDecorView(), R.id.et_content));
    }

    @Test
    public void emptyTextIsNotSaved() {
        Login me = signIn();
        AttachedActivity attached = open(1101, me.getUid());
        assertEquals("昵称附铭", text(attached.getWindow().getDecorView(), R.id.ic_title));
        // Text of spaces only counts as empty.
        type(attached.getWindow().getDecorView(), R.id.et_content, "   ");
        save(attached);
        // The toast is checked without waiting: the refusal happens on the screen, before any
        // server call, and the screen stays open.
        assertEquals("请输入附页内容", latestToast());
        assertFalse(attached.isFinishing());
        assertEquals(null, page(me, 1101));
    }

    @Test
    public void removedPictureIsLeftOutOnSave() {
        Login me = signIn();
        synchronized (server.store) {
            // The page is seeded straight into the store, so the screen loads two existing
            // pictures.
            server.store.insert("cardPages", "uid", me.getUid(), "realOrNick", "1101", "content", "旧的",
                    "images", List.of("http://127.0.0.1:9/p1.jpg", "http://127.0.0.1:9/p2.jpg"));
        }
        AttachedActivity attached = open(1101, me.getUid());
        ListView pictures = attached.findViewById(R.id.listview_attach);
        waitUntil(() -> pictures.getAdapter() != null);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(View.GONE, attached.findViewById(R.id.atttach_pic).getVisibility()); // level 1: two pictures at most

        // Calls the long-click listener directly for row 0 (p1), with no row view. Choosing the
        // delete entry then drops it from the list.
        pictures.getOnItemLongClickListener().onItemLongClick(pictures, null, 0, 0);
        clickInDialog("删除");
        assertEquals(1, pictures.getAdapter().getCount());
        type(attached.getWindow().getDecorView(), R.id.et_content, "新的");
        save(attached);
        waitUntil(attached::isFinishing);
        assertEquals("新的", page(me, 1101).get("content"));
        // Only p2 is saved: the removed picture is left out rather than kept from the stored row.
        assertEquals(List.of("http://127.0.0.1:9/p2.jpg"), page(me, 1101).get("images"));
    }

    @Test
    public void picturesFromTheGalleryAreUploadedAheadOfTheKeptOnes() {
        Login me = signIn();
        synchronized (server.store) {
            server.store.insert("cardPages", "uid", me.getUid(), "realOrNick", "1102", "content", "旧的",
                    "images", List.of("http://127.0.0.1:9/old.jpg"));
        }
        // Prepares a gallery that holds one picture, desk.png, for the picture dialog to list.
        MultiSelPicTest.device(MultiSelPicTest.devicePictures("attach", "desk.png"));
        AttachedActivity attached = open(1102, me.getUid());
        waitUntil(() -> ((ListView) attached.findViewById(R.id.listview_attach)).getAdapter() != null);

        click(attached.getWindow().getDecorView(), R.id.atttach_pic); // room for one more at level 1
        AlertDialog gallery = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks desk.png in the dialog's grid. The positive button then confirms the choice.
        find(gallery.getWindow().getDecorView(), GridView.class).performItemClick(null, 1, 1); // cell 0 is the camera
        gallery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        save(attached);
        waitUntil(attached::isFinishing);
        List<?> images = (List<?>) page(me, 1102).get("images");
        // Trace: the new upload lands under the server's files/ path at index 0, and the kept
        // old.jpg moves to index 1.
        assertEquals(2, images.size());
        assertTrue(String.valueOf(images.get(0)).startsWith(server.base() + "files/"));
        assertTrue(String.valueOf(images.get(0)).endsWith("desk.png"));
        assertEquals("http://127.0.0.1:9/old.jpg", images.get(1));
    }

    @Test
    public void firstPageIsSavedWithAPictureFromTheGallery() {
        Login me = signIn();
        MultiSelPicTest.device(MultiSelPicTest.devicePictures("first", "desk.png"));
        AttachedActivity attached = open(1101, me.getUid());
        waitUntil(() -> "请输入附页信息".equals(String.valueOf(((EditText) attached.findViewById(R.id.et_content)).getHint())));

        click(attached.getWindow().getDecorView(), R.id.atttach_pic);
        AlertDialog gallery = (AlertDialog) ShadowDialog.getLatestDialog();
        find(gallery.getWindow().getDecorView(), GridView.class).performItemClick(null, 1, 1);
        gallery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(attached.getWindow().getDecorView(), R.id.et_content, "第一页");
        save(attached);
        waitUntil(attached::isFinishing);
        List<?> images = (List<?>) page(me, 1101).get("images");
        assertEquals(1, images.size());
        assertTrue(String.valueOf(images.get(0)).endsWith("desk.png"));
    }

    @Test
    public void someoneElsesPageIsReadOnly() {
        signIn();
        // signIn and register give two different users. The screen is then opened with the other
        // user's uid, while the user signed in first is the one using it.
        Login other = register();
        synchronized (server.store) {
            server.store.insert("cardPages", "uid", other.getUid(), "realOrNick", "1101", "content", "他的附页",
                    "images", List.of());
        }
        AttachedActivity attached = open(1101, other.getUid());
        waitUntil(() -> "他的附页".equals(text(attached.getWindow().getDecorView(), R.id.et_content)));
        // Read-only means three things: the text cannot take focus, and both the save button and
        // the add-picture button are hidden.
        assertFalse(attached.findViewById(R.id.et_content).isFocusable());
        assertEquals(View.GONE, attached.findViewById(R.id.ic_next_text).getVisibility());
        assertEquals(View.GONE, attached.findViewById(R.id.atttach_pic).getVisibility());
    }
}
