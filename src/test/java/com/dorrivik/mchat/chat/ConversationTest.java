/*
 * Drives the group conversation screen with real users and the IM client. Each test signs users
 * up, creates a card group, delivers messages as one user and then opens the conversation as
 * another through open, which starts it the way the group list does. The list rows, the activities
 * started and the stub server's store are then compared with what each tap or long press should
 * produce. The @Before step sets a static role on ChatFragment before every test, because what the
 * screen offers depends on it.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ConversationActivity;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.imkit.widget.provider.TakingPicturesActivity;

public class ConversationTest extends AppTest {

    /**
     * Runs before each test, so every conversation is opened under userType 1102.
     */
    @Before
    public void realNameRole() {
        ChatFragment.userType = 1102;
    }

    /** The group conversation as the group list opens it (RongIM.startConversation). */
    private static ConversationActivity open(String gidNo, String name) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.GROUP, gidNo, name);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return launch(ConversationActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The conversation's message list, whose children are the message rows in display order.
     */
    private static ViewGroup rows(ConversationActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    /** The connected user's messages of the group, oldest first. */
    private static List<Message> messages(String gidNo) {
        List<Message> out = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, gidNo, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                out.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitUntil(() -> true);
        return out;
    }

    /** The user sends a message to the group the way the IM server hands one over. */
    private static void deliver(ChatUsers from, String gidNo, MessageContent content) {
        from.use();
        RongIMClient.getInstance().sendMessage(Message.obtain(gidNo, Conversation.ConversationType.GROUP, content), null, null, null);
        waitUntil(() -> true);
    }

    /**
     * Text sent from the input shows as a white row, another member's as a black one; a long press
     * can collect or delete a message, and the info icon opens the group panel.
     */
    @Test
    public void groupConversationSendsTextCollectsItAndOpensThePanel() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String gidNo = amy.cardGroupWith(bob);
        // Bob's message goes first, so Amy's own message becomes row 1 and the second item in
        // messages.
        deliver(bob, gidNo, TextMessage.obtain("欢迎"));
        amy.use();
        ConversationActivity activity = open(gidNo, "实Amy、实Bob");
        assertEquals("实Amy、实Bob", text(root(activity), R.id.tv_title));
        // Member names load after the screen opens, so the test waits for Bob's user info before
        // reading it.
        waitUntil(() -> RongUserInfoManager.getInstance().getUserInfo(bob.uid) != null);
        assertEquals("Bob", RongUserInfoManager.getInstance().getUserInfo(bob.uid).getName());
        // The current user's own entry carries the real name, while Bob's carries his nickName.
        assertEquals("实Amy", RongUserInfoManager.getInstance().getUserInfo(amy.uid).getName());

        type(root(activity), android.R.id.edit, "大家好");
        click(root(activity), android.R.id.button1);
        // Two rows means Bob's earlier message plus the one just sent.
        waitUntil(() -> rows(activity).getChildCount() == 2);
        Message sent = messages(gidNo).get(1);
        assertEquals("大家好", ((TextMessage) sent.getContent()).getContent());
        assertEquals(amy.uid, sent.getSenderUserId());
        TextView theirs = (TextView) rows(activity).getChildAt(0);
        TextView mine = (TextView) rows(activity).getChildAt(1);
        assertEquals("大家好", mine.getText().toString());
        assertEquals(Color.WHITE, mine.getCurrentTextColor());
        assertEquals(Color.BLACK, theirs.getCurrentTextColor());

        // Collecting the row stores its text in the server's collections table under Amy's uid.
        mine.performLongClick();
        Screens.tapInDialog("确认收藏");
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertEquals("大家好", server.store.where("collections", "userUid", amy.uid).get(0).get("content"));

        // Deleting the same row leaves only Bob's message on screen.
        rows(activity).getChildAt(1).performLongClick();
        Screens.tapInDialog("删除消息");
        waitUntil(() -> rows(activity).getChildCount() == 1);

        // The panel is started with the IM group id as its chatId extra.
        click(root(activity), R.id.iv_info);
        Intent panel = nextStarted(activity);
        assertEquals(GroupPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(gidNo, panel.getStringExtra("chatId"));

        // Closed again before the members' answer arrives (the server held meanwhile): it reaches no screen.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.GROUP, gidNo, "实Amy、实Bob");
        Intent again = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Locking server.store while the activity is built and destroyed is what holds the server;
        // settle then lets the delayed answer arrive after the screen is gone, and the test passes
        // if nothing throws.
        synchronized (server.store) {
            Robolectric.buildActivity(ConversationActivity.class, again.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class)).setup().destroy();
        }
        settle();
    }

    /**
     * Each input plugin either starts a wealth screen aimed at the group or, for the camera, asks
     * for permissions first and then sends the photo it gets back.
     */
    @Test
    public void pluginsOpenTransferAndRedPacketAndSendAPhoto() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String gidNo = amy.cardGroupWith(bob);
        ConversationActivity activity = open(gidNo, "实Amy、实Bob");

        // A transfer is started with coin 2 and sendType 1, a red packet below with sendType 2,
        // both addressed to the group id as recUid.
        Screens.tap(root(activity), "转账");
        Intent transfer = nextStarted(activity);
        assertEquals(TransferAccountsActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(gidNo, transfer.getStringExtra("recUid"));
        assertEquals(2, transfer.getIntExtra("coin", 0));
        assertEquals(1, transfer.getIntExtra("sendType", 0));

        Screens.tap(root(activity), "红包");
        Intent packet = nextStarted(activity);
        assertEquals(RedPacketActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(gidNo, packet.getStringExtra("recUid"));
        assertEquals(2, packet.getIntExtra("sendType", 0));

        // Without the camera and storage permissions the first tap only starts the permission
        // request.
        Screens.tap(root(activity), "拍摄");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        Shadows.shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(root(activity), "拍摄");
        Intent camera = nextStarted(activity);
        assertEquals(TakingPicturesActivity.class.getName(), camera.getComponent().getClassName());
        Uri photo = Uri.parse("file:///data/photo_1.jpg");
        // The captured photo URI comes back as the camera's result, and the screen sends it as an
        // ImageMessage, which becomes the only row.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(photo));
        waitUntil(() -> rows(activity).getChildCount() == 1);
        assertTrue(messages(gidNo).get(0).getContent() instanceof ImageMessage);
    }

    /**
     * A packet or transfer row opens the details screen from its JSON extra, marks whether the
     * current user sent it, and a packet already taken shows a toast instead of opening again.
     */
    @Test
    public void tappingPacketsAndTransfersOpensTheirDetails() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String gidNo = amy.cardGroupWith(bob);
        ImageMessage packet = ImageMessage.obtain(Uri.parse("file:///hb.png"), Uri.parse("file:///hb.png"));
        // The extra holds the id, coin, sendType and msg the details screen is started with.
        packet.setExtra("{\"id\":\"31\",\"coin\":1,\"sendType\":2,\"msg\":\"恭喜发财\"}");
        deliver(amy, gidNo, packet);
        RichContentMessage transfer = RichContentMessage.obtain("转账", "Y 8", "");
        // sendType 1 makes this a transfer, so its details open with isRedPacket false.
        transfer.setExtra("{\"id\":\"32\",\"coin\":2,\"sendType\":1,\"msg\":\"饭钱\"}");
        deliver(bob, gidNo, transfer);
        ImageMessage bobs = ImageMessage.obtain(Uri.parse("file:///hb.png"), Uri.parse("file:///hb.png"));
        // This packet's id comes from a real payment to Amy, so tapping it asks the server about a
        // packet that exists.
        bobs.setExtra("{\"id\":\"" + redPacket(bob, amy) + "\",\"coin\":1,\"sendType\":2,\"msg\":\"Bob的红包\"}");
        deliver(bob, gidNo, bobs);
        amy.use();

        ConversationActivity activity = open(gidNo, "实Amy、实Bob");
        // Rows follow delivery order: Amy's packet, Bob's transfer, Bob's packet.
        waitUntil(() -> rows(activity).getChildCount() == 3);
        rows(activity).getChildAt(0).performClick();
        Intent mine = nextStarted(activity);
        assertEquals(GetRedPacketActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("恭喜发财", mine.getStringExtra("msg"));
        assertEquals(1, mine.getIntExtra("coin", 0));
        assertTrue(mine.getBooleanExtra("isMine", false));
        assertTrue(mine.getBooleanExtra("isRedPacket", false));

        rows(activity).getChildAt(1).performClick();
        Intent theirs = nextStarted(activity);
        assertEquals(GetRedPacketActivity.class.getName(), theirs.getComponent().getClassName());
        assertEquals("饭钱", theirs.getStringExtra("msg"));
        assertEquals(2, theirs.getIntExtra("coin", 0));
        assertFalse(theirs.getBooleanExtra("isMine", true));
        assertFalse(theirs.getBooleanExtra("isRedPacket", true));

        // Bob's packet opens only after a server answer, so the test waits for the started
        // activity before reading it.
        rows(activity).getChildAt(2).performClick();
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent taken = nextStarted(activity);
        assertEquals(GetRedPacketActivity.class.getName(), taken.getComponent().getClassName());
        assertEquals("Bob的红包", taken.getStringExtra("msg"));
        assertFalse(taken.getBooleanExtra("isMine", true));
        assertTrue(taken.getBooleanExtra("isRedPacket", false));
        // A second tap on the same packet shows a toast instead of opening it again.
        rows(activity).getChildAt(2).performClick();
        waitUntil(() -> "红包已领取".equals(latestToast()));
    }

    /**
     * A rich message with no extra is shown as a row, but a tap starts no activity.
     */
    @Test
    public void tappingARichMessageWithoutExtraOpensNothing() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String gidNo = amy.cardGroupWith(bob);
        deliver(bob, gidNo, RichContentMessage.obtain("分享", "一篇文章", ""));
        amy.use();

        ConversationActivity activity = open(gidNo, "实Amy、实Bob");
        waitUntil(() -> rows(activity).getChildCount() == 1);
        rows(activity).getChildAt(0).performClick();
        assertEquals(null, Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    /** The id of a red packet of 1 MJL from one user to another, paid as RedPacketActivity pays it. */
    private static String redPacket(ChatUsers from, ChatUsers to) {
        from.use();
        com.dorrivik.mchat.http_.IRetrofitServer api = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(RuntimeEnvironment.getApplication());
        com.dorrivik.mchat.http_.AjaxParams sign = new com.dorrivik.mchat.http_.AjaxParams(RuntimeEnvironment.getApplication());
        sign.put("type", 0);
        ChatUsers.wealth(api.receivePackage(sign.getUrlParams()));
        com.dorrivik.mchat.http_.AjaxParams cash = new com.dorrivik.mchat.http_.AjaxParams(RuntimeEnvironment.getApplication());
        cash.put("type", 2);
        cash.put("coin", 1);
        cash.put("money", 2);
        ChatUsers.wealth(api.cashWallet(cash.getUrlParams()));
        com.dorrivik.mchat.http_.AjaxParams pay = new com.dorrivik.mchat.http_.AjaxParams(RuntimeEnvironment.getApplication());
        pay.put("recUid", to.uid);
        // One unit of coin 1, sent as type 1 with sendType 2, which the tapping test uses as a red
        // packet.
        pay.put("money", 1.0);
        pay.put("coin", 1);
        pay.put("type", 1);
        pay.put("sendType", 2);
        pay.put("payPwd", com.dorrivik.mchat.util_.MD5.getMD5("123456", true));
        return ChatUsers.wealth(api.scanPay(pay.getUrlParams())).getId();
    }
}
