/*
 * Tests the screen that shows a pool card and lets the viewer send their own nickname card to its
 * owner. open starts it the way the card cloud does: the owner's uid plus the front and back image
 * URLs stored in the owner's row. send fills in the message dialog and confirms it. A successful
 * send stores one "friendReqs" row and closes the screen, a refused one keeps the screen open, and
 * the card's attach button opens the owner's page.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AttachedActivity;
import com.dorrivik.mchat.activity.CardCloudInfoActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.VPCardFragment;
import com.dorrivik.mchat.widget.InfiniteViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

public class CardCloudInfoTest extends CardsTestBase {

    /** The screen as the card cloud opens it for a card of the pool. */
    static CardCloudInfoActivity open(Login owner) {
        // The image URLs are taken from the owner's stored row, so the screen gets what cardOwner
        // stored: nickCardFrontImg and nickCardBackImg.
        Map<String, Object> row = row(owner);
        Intent intent = new Intent(app(), CardCloudInfoActivity.class).putExtra("userUid", owner.getUid())
                .putExtra("imageFront", (String) row.get("nickCardFrontImg"))
                .putExtra("imageBack", (String) row.get("nickCardBackImg"));
        CardCloudInfoActivity info = launch(CardCloudInfoActivity.class, intent);
        // Lets work the screen posted while starting run before the test acts.
        ShadowLooper.idleMainLooper();
        return info;
    }

    /** Types the message into the send dialog and confirms it. */
    static void send(CardCloudInfoActivity info, String message) {
        click(info.getWindow().getDecorView(), R.id.bt_send);
        // The send dialog is the latest one shown. Its first EditText takes the message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = find(dialog.getWindow().getDecorView(), EditText.class);
        text.setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sendsMyNicknameCardWithAMessage() {
        Login me = signIn();
        Login owner = CardCloudTest.cardOwner("1");
        CardCloudInfoActivity info = open(owner);
        assertEquals("铭片云", text(info.getWindow().getDecorView(), R.id.tv_title));

        // The spaces around the message are trimmed before it is stored, as the msg check below
        // shows.
        send(info, "  你好，交换一下  ");
        waitUntil(() -> "发送成功".equals(latestToast()));
        assertTrue(info.isFinishing());
        synchronized (server.store) {
            List<Map<String, Object>> reqs = server.store.where("friendReqs", "startUid", me.getUid());
            assertEquals(1, reqs.size());
            assertEquals(owner.getUid(), reqs.get(0).get("toUid"));
            // friendType is stored as the string "1101", not as a number.
            assertEquals("1101", reqs.get(0).get("friendType"));
            assertEquals("你好，交换一下", reqs.get(0).get("msg"));
        }
    }

    @Test
    public void refusedSendKeepsTheScreenOpen() {
        Login me = signIn();
        Login owner = CardCloudTest.cardOwner("1");
        synchronized (server.store) {
            // The friendship is seeded in both directions, so the server refuses the request. The
            // empty message shows that a blank message still reaches the server call.
            server.store.insert("friends", "uid", me.getUid(), "friendUid", owner.getUid(), "friendType", 1101);
            server.store.insert("friends", "uid", owner.getUid(), "friendUid", me.getUid(), "friendType", 1101);
        }
        CardCloudInfoActivity info = open(owner);
        send(info, "");
        waitUntil(() -> "对方已经是您的好友".equals(latestToast()));
        assertFalse(info.isFinishing());
    }

    @Test
    public void cardShowsFrontAndBackAndOpensTheOwnersAttachedPage() {
        signIn();
        Login owner = CardCloudTest.cardOwner("2");
        CardCloudInfoActivity info = open(owner);
        VPCardFragment card = fragments(info, VPCardFragment.class).get(0);
        InfiniteViewPager pager = card.getView().findViewById(R.id.viewpager);
        // The infinite pager reports more pages than the card has sides, so moving one page on
        // stays inside the adapter.
        assertTrue(pager.getAdapter().getCount() > 2);
        pager.setCurrentItem(pager.getCurrentItem() + 1);

        click(card.getView(), R.id.iv_attach);
        Intent attached = nextStarted(info);
        assertEquals(AttachedActivity.class.getName(), attached.getComponent().getClassName());
        // These are the extras AttachedTest.open passes: type 1101 and the owner's uid, not the
        // viewer's.
        assertEquals(1101, attached.getIntExtra("type", 0));
        assertEquals(owner.getUid(), attached.getStringExtra("uid"));
    }
}
