/*
 * Tests the one-to-one conversation screen under Robolectric against the test server. Each test
 * seeds users and a chat and opens WsConversationActivity with the extras built by conversation.
 * It then acts on the input bar, the more panel or the rows. Afterwards it checks both the stored
 * chatMsgs rows, read through last, and the rendered rows, read through rows. Robolectric only
 * records the screens the chat starts, so a test either launches them from the captured intent or
 * hands their result back with receiveResult, in the same order the real flow would.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.new_ui.PaySuccessActivity;
import com.dorrivik.mchat.new_ui.RelayListActivity;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class WsConversationTest extends AppTest {

    /** The extras the chat list puts for a row. */
    static Intent conversation(String chatId, String title, String targetUid, String chatType) {
        // Builds the launch intent for these tests; chatType is put as a string such as "1101".
        return new Intent(RuntimeEnvironment.getApplication(), WsConversationActivity.class)
                .putExtra("chatId", chatId).putExtra("title", title).putExtra("targetUid", targetUid).putExtra("chatType", chatType);
    }

    /**
     * Lays the message list out on every call, so rows added since the last layout exist as
     * children.
     */
    static RecyclerView rows(WsConversationActivity activity) {
        return Screens.laidOut((RecyclerView) activity.findViewById(R.id.mRecyclerView));
    }

    private static View root(WsConversationActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Amy's screen of her real-name chat with Bob, after Bob said "在吗". */
    private WsConversationActivity openChat(ChatUsers amy, ChatUsers bob, String chatId) {
        // Bob's message is the one row the screen waits for, so each test using this helper starts
        // with exactly one stored and shown message.
        bob.say(chatId, "在吗");
        amy.use();
        WsConversationActivity activity = launch(WsConversationActivity.class, conversation(chatId, "实" + bob.card.getNickName(), bob.uid, "1101"));
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void sendsTextAndShowsBothSides() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        bob.say(chatId, "在吗");
        amy.use();

        WsConversationActivity activity = launch(WsConversationActivity.class, conversation(chatId, "实Bob", bob.uid, "1101"));
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 1);
        assertEquals("实Bob", text(activity, R.id.tv_title));
        // unread returns an Object that is null when the user has no state row, so the equality
        // check is written from the Integer side.
        waitUntil(() -> Integer.valueOf(0).equals(unread(chatId, amy)));
        type(activity.getWindow().getDecorView(), R.id.emojicon_edit_text, "你好");
        // The send button only shows once the input holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 2);

        List<Map<String, Object>> msgs = server.store.where("chatMsgs", "chatId", chatId);
        // Index 1 is Amy's message, stored after Bob's; its msgTitle carries Amy's prefixed name.
        assertEquals("你好", msgs.get(1).get("msgText"));
        assertEquals("实Amy", msgs.get(1).get("msgTitle"));
        assertEquals("", text(activity, R.id.emojicon_edit_text));
        RecyclerView list = rows(activity);
        assertEquals("在吗", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_msg_text)).getText().toString());
        assertEquals("你好", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_msg_text)).getText().toString());
        // Bob's message has view type 2 and Amy's own has type 1, so the two sides render with
        // different layouts.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        // Sending raised Bob's unread count to one, while Amy's count went back to zero when she
        // opened the chat.
        assertEquals(1, unread(chatId, bob));
    }

    /**
     * Scans the chat's state rows for the user's uid and returns that row's unread value, or null
     * if no row matches.
     */
    private static Object unread(String chatId, ChatUsers user) {
        for (Map<String, Object> st : server.store.where("chatStates", "chatId", chatId)) {
            if (user.uid.equals(st.get("uid"))) {
                return st.get("unread");
            }
        }
        return null;
    }

    @Test
    public void morePanelSendsCardsAndOpensRedPacketAndTransfer() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        WsConversationActivity activity = openChat(amy, bob, chatId);
        click(root(activity), R.id.iv_more);
        // iv_more opens the panel that holds the buttons clicked below.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_more2).getVisibility());

        click(root(activity), R.id.tv_bottom_mine_mp);
        // Sending one's own card stores a msgType 6 row whose JSON extra holds Amy's uid.
        Screens.tapInDialog("实名铭片");
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 2);
        Map<String, Object> card = last(chatId);
        assertEquals(6, card.get("msgType"));
        assertTrue(String.valueOf(card.get("msgContentExtra")).contains("\"uid\":\"" + amy.uid + "\""));
        View cardRow = rows(activity).getChildAt(1);
        assertEquals("实Amy", text(cardRow, R.id.tv_mp_nick_name));
        click(cardRow, R.id.ll_mp_main);
        Intent home = nextStarted(activity);
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        // Tapping the card row opens the owner's home page with type 1102.
        assertEquals(1102, home.getIntExtra("type", 0));

        click(root(activity), R.id.tv_bottom_change_mp);
        Intent folder = nextStarted(activity);
        assertEquals(CardFolderActivity.class.getName(), folder.getComponent().getClassName());
        assertTrue(folder.getBooleanExtra("isChangeMp", false));
        // Hands the folder's answer back with result code 1104 and a card named 实Cat; the screen
        // sends it as the third message, titled from the name extra.
        Shadows.shadowOf(activity).receiveResult(folder, 1104, new Intent().putExtra("name", "实Cat").putExtra("img", "")
                .putExtra("msgContentExtra", "{\"uid\":\"42\",\"chatType\":1101}"));
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 3);
        assertEquals("实Cat", last(chatId).get("msgTitle"));

        click(root(activity), R.id.tv_bottom_read_packet);
        Intent packet = nextStarted(activity);
        assertEquals(RedPacketActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(bob.uid, packet.getStringExtra("recUid"));
        // The red packet screen gets Bob's uid as the recipient and sendType 2.
        assertEquals(2, packet.getIntExtra("sendType", 0));

        click(root(activity), R.id.tv_transfer);
        // The dialog's 紫金币 entry opens TransferAccountsActivity with coin 2, the chat id and the
        // chat title.
        Screens.tapInDialog("紫金币转账");
        Intent transfer = nextStarted(activity);
        assertEquals(TransferAccountsActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(bob.uid, transfer.getStringExtra("recUid"));
        assertEquals(chatId, transfer.getStringExtra("chatId"));
        assertEquals("实Bob", transfer.getStringExtra("name"));
        assertEquals(2, transfer.getIntExtra("coin", 0));
        assertEquals(1, transfer.getIntExtra("sendType", 0));
    }

    /**
     * Amy sends Bob a red packet of 1 MJL from their chat (paid from the sign-in package, taken from the box into the
     * wallet); Bob takes it there.
     */
    @Test
    public void redPacketSentInTheChatIsTakenByTheFriend() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        ChatUsers.wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(activityContext())
                .receivePackage(params("type", 0).getUrlParams()));
        ChatUsers.wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(activityContext())
                .cashWallet(params("type", 2, "coin", 1, "money", 2).getUrlParams()));
        WsConversationActivity activity = openChat(amy, bob, chatId);
        click(root(activity), R.id.iv_more);
        click(root(activity), R.id.tv_bottom_read_packet);
        Intent packet = nextStarted(activity);
        // Robolectric only recorded the start, so the packet screen is launched here from the same
        // intent.
        RedPacketActivity send = launch(RedPacketActivity.class, packet);
        click(send.getWindow().getDecorView(), R.id.tv_type);
        // tv_mjl sits in the dialog that tv_type just opened; picking it sets the packet's coin.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_mjl);
        type(send.getWindow().getDecorView(), R.id.et_money, "1");
        click(send.getWindow().getDecorView(), R.id.tv_transfer);
        Intent password = nextStarted(send);
        // Answers the password screen with RESULT_OK and a pay password, which lets the send go
        // ahead.
        Shadows.shadowOf(send).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("payPwd", "123456"));
        // The send completes over the network, so the test waits until the packet screen sets
        // result 1103.
        waitUntil(() -> Shadows.shadowOf(send).getResultCode() == 1103);
        // Hands that result to the chat as the answer to its packet request; the chat then stores
        // the packet as a msgType 5 message.
        Shadows.shadowOf(activity).receiveResult(packet, 1103, Shadows.shadowOf(send).getResultIntent());
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 2);
        assertEquals(5, last(chatId).get("msgType"));

        bob.use();
        // Bob opens the same chat from his side, titled with Amy's prefixed name.
        WsConversationActivity bobs = launch(WsConversationActivity.class, conversation(chatId, "实Amy", amy.uid, "1101"));
        waitUntil(() -> rows(bobs).getAdapter().getItemCount() == 2);
        click(rows(bobs).getChildAt(1), R.id.rl_red_packet);
        // Opening the packet waits on a network reply before the result screen starts.
        waitUntil(() -> Shadows.shadowOf(bobs).peekNextStartedActivity() != null);
        Intent taken = nextStarted(bobs);
        assertEquals(GetRedPacketActivity.class.getName(), taken.getComponent().getClassName());
        // These are the extras of Bob's view of the packet: the amount text, the coin, and that it
        // is a red packet he did not send.
        assertEquals("金额 M1.0", taken.getStringExtra("msg"));
        assertEquals(1, taken.getIntExtra("coin", 0));
        assertTrue(taken.getBooleanExtra("isRedPacket", false));
        assertFalse(taken.getBooleanExtra("isMine", true));

        // A second tap on the same packet only shows a toast saying it was already taken.
        click(rows(bobs).getChildAt(1), R.id.rl_red_packet);
        waitUntil(() -> "红包已领取".equals(latestToast()));
    }

    /** A transfer made from the chat: the payer sees it paid (PaySuccessActivity), and it shows in the chat. */
    @Test
    public void transferFromTheChatShowsInIt() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        ChatUsers.wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(activityContext())
                .receivePackage(params("type", 0).getUrlParams()));
        ChatUsers.wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(activityContext())
                .cashWallet(params("type", 2, "coin", 1, "money", 2).getUrlParams()));
        WsConversationActivity activity = openChat(amy, bob, chatId);
        click(root(activity), R.id.iv_more);
        click(root(activity), R.id.tv_transfer);
        // The 黄金币 entry this time; the coin text in the chat row below reflects this choice.
        Screens.tapInDialog("黄金币转账");
        TransferAccountsActivity transfer = launch(TransferAccountsActivity.class, nextStarted(activity));
        type(transfer.getWindow().getDecorView(), R.id.et_monney, "1.5");
        click(transfer.getWindow().getDecorView(), R.id.tv_transfer);
        Shadows.shadowOf(transfer).receiveResult(nextStarted(transfer), Activity.RESULT_OK, new Intent().putExtra("payPwd", "123456"));
        // The payment finishes asynchronously, so the test waits until the success screen is
        // started.
        waitUntil(() -> Shadows.shadowOf(transfer).peekNextStartedActivity() != null);
        Intent paid = nextStarted(transfer);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        PaySuccessActivity success = launch(PaySuccessActivity.class, paid);
        assertEquals("M 1.5", text(success.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("等待 Bob（*Bob）确认收款", text(success.getWindow().getDecorView(), R.id.tv_name));
        // tv_finish closes the success screen and returns to the chat.
        click(success.getWindow().getDecorView(), R.id.tv_finish);
        assertTrue(success.isFinishing());

        // The transfer row reaches the chat without any result being passed back, unlike the red
        // packet.
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 2);
        View row = rows(activity).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_transfer).getVisibility());
        assertEquals("M 1.5", text(row, R.id.tv_transfer_money));
        assertEquals("黄金币转账", text(row, R.id.tv_transfer_coin_text));
    }

    private static android.content.Context activityContext() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads kv as key-value pairs, so params("type", 2, "coin", 1) puts type=2 and coin=1. An odd
     * length throws ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    private static com.dorrivik.mchat.http_.AjaxParams params(Object... kv) {
        com.dorrivik.mchat.http_.AjaxParams params = new com.dorrivik.mchat.http_.AjaxParams(activityContext());
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        return params;
    }

    @Test
    public void pickedPhotoIsUploadedAndSent() throws java.io.IOException {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        WsConversationActivity activity = openChat(amy, bob, chatId);
        click(root(activity), R.id.iv_more);
        click(root(activity), R.id.tv_bottom_photo);
        Intent pick = nextStarted(activity);
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());

        java.io.File photo = new java.io.File(activity.getCacheDir(), "beach.jpg");
        // Four bytes are enough, since the test only checks that a file is uploaded and linked.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()));
        // Answers the selector with the photo's path under "select_result"; the screen uploads the
        // file and then sends a msgType 2 message.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 2);
        Map<String, Object> sent = last(chatId);
        assertEquals(2, sent.get("msgType"));
        // The stored image address points into the test server's files/ area, which shows the
        // upload finished before the send.
        assertTrue(String.valueOf(sent.get("msgImage")).startsWith(server.base() + "files/"));
        assertEquals(View.VISIBLE, rows(activity).getChildAt(1).findViewById(R.id.msg_image).getVisibility());
    }

    @Test
    public void longPressForwardsAndDeletes() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        WsConversationActivity activity = openChat(amy, bob, chatId);
        String msgId = String.valueOf(last(chatId).get("id"));

        // Long-pressing the text opens the popup whose entries tapInPopup finds by their label.
        rows(activity).getChildAt(0).findViewById(R.id.tv_msg_text).performLongClick();
        Screens.tapInPopup("转发");
        Intent relay = nextStarted(activity);
        assertEquals(RelayListActivity.class.getName(), relay.getComponent().getClassName());
        // The forward screen receives the message's stored id as a string.
        assertEquals(msgId, relay.getStringExtra("msgId"));

        rows(activity).getChildAt(0).findViewById(R.id.tv_msg_text).performLongClick();
        Screens.tapInPopup("删除");
        // Delete asks for confirmation in a dialog before anything changes.
        Screens.tapInDialog("删除消息");
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 0);
        // The message row stays in the store; deleting only adds Amy's uid to hiddenFor, so only
        // her view loses it.
        assertTrue(((List<?>) last(chatId).get("hiddenFor")).contains(amy.uid));
    }

    @Test
    public void blankTextIsRefused() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1102);
        WsConversationActivity activity = openChat(amy, bob, chatId);
        // A text of spaces only is refused with a toast, so the store keeps just Bob's message.
        type(root(activity), R.id.emojicon_edit_text, "   ");
        click(root(activity), R.id.btn_send);
        waitUntil(() -> "消息内容不能为空".equals(latestToast()));
        assertEquals(1, server.store.where("chatMsgs", "chatId", chatId).size());
    }

    /** A pull for older history that fails on the network, then another: the older page still comes. */
    @Test
    public void failedPullForOlderHistoryLoadsItOnTheNextPull() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1101);
        // 101 messages is one more than the first page of 100, so the older page holds exactly
        // one.
        for (int i = 0; i < 101; i++) {
            bob.say(chatId, "第" + i + "条");
        }
        amy.use();
        WsConversationActivity activity = launch(WsConversationActivity.class, conversation(chatId, "实Bob", bob.uid, "1101"));
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 100);
        // Scrolls to the oldest shown message, so that a downward pull asks for older history.
        rows(activity).scrollToPosition(0);
        View refresh = activity.findViewById(R.id.mSmartRefreshLayout);
        // The pull that fails here must leave the next pull asking for the same older page.
        whileWealthServerIsDown(() -> Screens.pull(refresh, 400));
        Screens.pull(refresh, 400);
        waitUntil(() -> rows(activity).getAdapter().getItemCount() == 101);
    }

    /**
     * Returns the newest stored message of the chat; with no messages, get(-1) throws.
     */
    private static Map<String, Object> last(String chatId) {
        List<Map<String, Object>> msgs = server.store.where("chatMsgs", "chatId", chatId);
        return msgs.get(msgs.size() - 1);
    }

    private static String text(WsConversationActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
