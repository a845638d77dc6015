/*
 * Runs transfers from the pay-to-friend screen against the test server, checking both wallets and
 * the records the server writes. The first test walks the refusals (no sum, wrong pay password,
 * too little balance) before a paid transfer. The second adds the real-name check for a large
 * gold-coin sum and a transfer made from a private chat, which posts a chat message. toFriend is
 * shared with the red-packet test, which opens its own screen with the same extras.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.new_ui.PaySuccessActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A transfer to a card friend: the pay password, the wallets on the server, the real-name check of large sums. */
public class TransferTest extends AppTest {

    /** The transfer screen as the card folder opens it for a friend (TabCardFolderFragment with sendType 1). */
    static Intent toFriend(Class<?> screen, Map<String, Object> card, int coin, int sendType) {
        // recUid and name come from the friend's card and img is left empty. coin picks the
        // wallet: 1 is gold and 2 is purple in these tests. sendType tells the screen how it was
        // opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("recUid", (String) card.get("uid"));
        intent.putExtra("name", (String) card.get("nickName"));
        intent.putExtra("img", "");
        intent.putExtra("coin", coin);
        intent.putExtra("sendType", sendType);
        return intent;
    }

    @Test
    public void transferMovesMoneyBetweenWallets() {
        String friendPhone = Accounts.freshPhone();
        Map<String, Object> friend = Accounts.open(friendPhone);
        Map<String, Object> me = Accounts.signedIn();
        // The YJL a recharge would have brought.
        me.put("balanceYJL", 100.0);
        TransferAccountsActivity screen = launch(TransferAccountsActivity.class, toFriend(TransferAccountsActivity.class, Accounts.card(friendPhone), 2, 1));
        View root = screen.getWindow().getDecorView();
        // The balance is loaded from the server after launch, so the test waits for it before
        // typing.
        waitUntil(() -> "余额 Y 100.0".equals(text(root, R.id.tv_balance)));
        // The friend's card has no real name yet, so the parentheses after the nickname stay
        // empty.
        assertEquals(Accounts.card(friendPhone).get("nickName") + "（）", text(root, R.id.tv_name));

        click(root, R.id.tv_transfer);
        // A send with no sum is refused locally, before any pay password is asked.
        assertEquals("请输入金额", latestToast());
        type(root, R.id.et_monney, "30");
        type(root, R.id.et_msg, "饭钱");
        click(root, R.id.tv_transfer);
        Accounts.payPassword(screen, "654321");
        // A wrong pay password stops the transfer at the server, and the 30 stays in the sender's
        // wallet.
        Accounts.waitToast("支付密码错误");
        type(root, R.id.et_monney, "130");
        click(root, R.id.tv_transfer);
        Accounts.payPassword(screen, Accounts.PAY_PASSWORD);
        // 130 exceeds the 100 balance; with the right pay password the refusal is the balance, and
        // nothing moves.
        Accounts.waitToast("余额不足");
        assertEquals(100.0, Accounts.balance(me, "balanceYJL"), 0);

        type(root, R.id.et_monney, "30");
        click(root, R.id.tv_transfer);
        Accounts.payPassword(screen, Accounts.PAY_PASSWORD);
        waitUntil(screen::isFinishing);
        // 100 minus 30 leaves 70, and the friend, who started at 0, receives the 30.
        assertEquals(70.0, Accounts.balance(me, "balanceYJL"), 0);
        assertEquals(30.0, Accounts.balance(friend, "balanceYJL"), 0);
        Map<String, Object> in = server.store.where("wealthDetails", "uid", friend.get("id")).get(0);
        // The friend's income row carries subType 8, the same value the wallet tests insert for
        // transfers.
        assertEquals(Arrays.asList("转账收益", 30.0, 8), Arrays.asList(in.get("title"), in.get("money"), in.get("subType")));
        assertEquals("饭钱", server.store.where("transfers", "uid", me.get("id")).get(0).get("remark"));
    }

    @Test
    public void largeSumsAskForThePayeesRealNameAndChatTransfersPostAMessage() {
        String friendPhone = Accounts.freshPhone();
        Map<String, Object> friend = Accounts.open(friendPhone);
        Map<String, Object> card = Accounts.card(friendPhone);
        // The real name the card half's personal info screen saves.
        card.put("realName", "王小明");
        Map<String, Object> me = Accounts.signedIn();
        me.put("balanceMJL", 30000.0);
        // Coin 1 makes it a gold-coin transfer, drawn on the 30000 MJL just set.
        TransferAccountsActivity screen = launch(TransferAccountsActivity.class, toFriend(TransferAccountsActivity.class, card, 1, 1));
        View root = screen.getWindow().getDecorView();
        // Until the name is confirmed, it shows with its first character masked.
        waitUntil(() -> text(root, R.id.tv_name).endsWith("（*小明）"));
        assertEquals("余额 M 30000.0", text(root, R.id.tv_balance));
        type(root, R.id.et_monney, "20000");
        click(root, R.id.tv_transfer);
        // At 20000 the send opens a dialog that asks for the payee's first character instead of
        // the pay password.
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        type(check.getWindow().getDecorView(), R.id.et_firstWord, "李");
        click(check.getWindow().getDecorView(), R.id.tv_sure);
        // The first character is checked by the server, so a wrong one arrives as a later toast
        // and the dialog stays open.
        Accounts.waitToast("姓名首字不正确");
        type(check.getWindow().getDecorView(), R.id.et_firstWord, "王");
        click(check.getWindow().getDecorView(), R.id.tv_sure);
        waitUntil(() -> !check.isShowing());
        // Once the first character matches, the full real name replaces the masked one.
        assertEquals(card.get("nickName") + "（王小明）", text(root, R.id.tv_name));
        click(root, R.id.tv_transfer);
        Accounts.payPassword(screen, Accounts.PAY_PASSWORD);
        waitUntil(screen::isFinishing);
        assertEquals(20000.0, Accounts.balance(friend, "balanceMJL"), 0);

        // From a private chat (as WealthChat's im/create_chat keeps it): the payer sees the sum, the chat a transfer message.
        List<String> members = new ArrayList<>(Arrays.asList((String) Accounts.card((String) me.get("phone")).get("uid"), (String) card.get("uid")));
        // Inserted straight into the store as a one-to-one chat (conversationType 1) with both
        // card uids as members and the sender as manager.
        Map<String, Object> chat = server.store.insert("chats", "conversationType", 1, "chatType", "1101", "members", members,
                "manager", members.get(0), "title", "", "image", "", "time", System.currentTimeMillis());
        Intent fromChat = toFriend(TransferAccountsActivity.class, card, 1, 1);
        // With a chatId the paid screen leads to PaySuccessActivity rather than just finishing.
        fromChat.putExtra("chatId", String.valueOf(chat.get("id")));
        TransferAccountsActivity inChat = launch(TransferAccountsActivity.class, fromChat);
        View chatRoot = inChat.getWindow().getDecorView();
        type(chatRoot, R.id.et_monney, "5");
        click(chatRoot, R.id.tv_transfer);
        Accounts.payPassword(inChat, Accounts.PAY_PASSWORD);
        Intent paid = Accounts.started(inChat, PaySuccessActivity.class);
        assertEquals("M 5.0", paid.getStringExtra("money"));
        Map<String, Object> message = server.store.where("chatMsgs", "chatId", chat.get("id")).get(0);
        // msgType 8 is the transfer message; its JSON extra carries the 5.0 sum.
        assertEquals(8, message.get("msgType"));
        assertTrue(String.valueOf(message.get("msgContentExtra")).contains("\"money\":5.0"));
        // The 20000 from before plus 5 gives 20005.
        assertEquals(20005.0, Accounts.balance(friend, "balanceMJL"), 0);
    }
}
