/*
 * Drives the red-packet screens end to end against the test server. One test sends a purple-coin
 * packet from the sender's wallet and has the friend open it twice. The other follows the reward
 * screen's 查看 button to the box or to a wallet. Balances are read back from the account maps the
 * server keeps, so each amount check shows what the server booked rather than what a screen
 * printed. The friend's half reuses the packet id and sum parsed from the sending screen's result,
 * so it depends on the send finishing first.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.new_ui.SendMessageUtil;
import com.dorrivik.mchat.new_ui.been.CustomMessage;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.MJLWalletActivity;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.WealthDetailActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A red packet to a card friend: sent from the wallet, kept on the server, taken once by the friend. */
public class RedPacketTest extends AppTest {

    @Test
    public void redPacketIsPaidThenTakenOnceByTheFriend() {
        String friendPhone = Accounts.freshPhone();
        Map<String, Object> friend = Accounts.open(friendPhone);
        Map<String, Object> me = Accounts.signedIn();
        me.put("balanceYJL", 50.0);
        // Built with coin 0 and sendType 2, so no kind of packet is chosen yet, and the first send
        // below is refused with the choose-a-type toast.
        Intent intent = TransferTest.toFriend(RedPacketActivity.class, Accounts.card(friendPhone), 0, 2);
        RedPacketActivity screen = launch(RedPacketActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.et_money, "8");
        click(root, R.id.tv_transfer);
        assertEquals("请选择红包类型", latestToast());
        click(root, R.id.tv_type);
        Dialog kinds = ShadowDialog.getLatestDialog();
        click(kinds.getWindow().getDecorView(), R.id.tv_yjl);
        assertEquals("紫金币红包", text(root, R.id.tv_type));
        // Choosing the purple kind makes the bottom line show the typed sum with its Y sign.
        assertEquals("Y 8", text(root, R.id.tv_money_bottom));
        type(root, R.id.et_money, "250");
        click(root, R.id.tv_transfer);
        // 250 is over the 200 cap, so the screen refuses it before asking for the pay password.
        assertEquals("红包发送不超过200", latestToast());
        type(root, R.id.et_money, "8");
        click(root, R.id.tv_transfer);
        Accounts.payPassword(screen, Accounts.PAY_PASSWORD);
        waitUntil(screen::isFinishing);
        // On success the screen finishes with result code 1103 and puts the packet as JSON under
        // msgContentExtra; Gson parses it back here for the packet id and sum.
        assertEquals(1103, Shadows.shadowOf(screen).getResultCode());
        CustomMessage packet = new Gson().fromJson(Shadows.shadowOf(screen).getResultIntent().getStringExtra("msgContentExtra"), CustomMessage.class);
        // 50 minus the 8 sent leaves 42; the friend still holds 0 because the server keeps the
        // packet until it is taken.
        assertEquals(42.0, Accounts.balance(me, "balanceYJL"), 0);
        assertEquals(0.0, Accounts.balance(friend, "balanceYJL"), 0);

        // The friend opens the packet in the chat (the chat's own helper), gets it, and looks at the YJL wallet.
        Accounts.login(friendPhone);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // getMoney gives 8.0 here, so the message passed is "金额 Y8.0", which the result screen
        // shows as is.
        SendMessageUtil.getRedPacketApi(chat, packet.getId(), "金额 Y" + packet.getMoney(), 2);
        Intent got = Accounts.started(chat, GetRedPacketActivity.class);
        // The sum is credited when the chat helper takes the packet, before the result screen is
        // even launched.
        assertEquals(8.0, Accounts.balance(friend, "balanceYJL"), 0);
        GetRedPacketActivity result = launch(GetRedPacketActivity.class, got);
        View r = result.getWindow().getDecorView();
        assertEquals("金额 Y8.0", text(r, R.id.tv_msg));
        // Hidden for a packet someone else sent; the second test shows it visible for the sign-in
        // package and for the sender's own packet.
        assertEquals(View.GONE, r.findViewById(R.id.tv_submsg).getVisibility());
        click(r, R.id.iv_look);
        // Coin 2 marks the purple wallet, so 查看 opens the YJL wallet and passes that coin on.
        assertEquals(2, Accounts.started(result, YJLWalletActivity.class).getIntExtra("coin", 0));

        // Opening the same packet again only toasts that it was taken: no screen starts and the
        // friend's balance stays at 8.
        SendMessageUtil.getRedPacketApi(chat, packet.getId(), "金额 Y8.0", 2);
        Accounts.waitToast("红包已领取");
        assertNull(nextStarted(chat));
        assertEquals(8.0, Accounts.balance(friend, "balanceYJL"), 0);
    }

    @Test
    public void rewardScreenLeadsToTheBoxOrTheWalletOfItsCoin() {
        Accounts.signedIn();
        // The daily sign-in package: the first visit of the wealth tab claims it and shows this screen.
        MainActivity main = launch(MainActivity.class);
        // The first launch of the main screen claims the daily package and starts the reward
        // screen on its own.
        Intent sign = Accounts.started(main, GetRedPacketActivity.class);
        GetRedPacketActivity shown = launch(GetRedPacketActivity.class, sign);
        // Captured before any clicks because the screen shows this dialog while it reads the
        // balances.
        Dialog loading = ShadowDialog.getLatestDialog();
        View r = shown.getWindow().getDecorView();
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_submsg).getVisibility());
        assertEquals("-金币已打入您的账户，快去看看-", text(r, R.id.tv_submsg));
        // 查看 once the screen has read the balances: the box holds the package and lists it.
        waitUntil(() -> !loading.isShowing());
        click(r, R.id.iv_look);
        Intent box = Accounts.started(shown, WealthDetailActivity.class);
        assertEquals("储钱罐", box.getStringExtra("title"));
        // Type 2 with the title 储钱罐 selects the box's detail list; its balance is the 2.0 the
        // package put in.
        assertEquals(2, box.getIntExtra("type", 0));
        View detail = launch(WealthDetailActivity.class, box).getWindow().getDecorView();
        assertEquals("2.0", text(detail, R.id.tv_balance));
        RecyclerView entries = detail.findViewById(R.id.mRecyclerView);
        waitUntil(() -> entries.getAdapter().getItemCount() == 1);
        // Binding row 0 by hand gives a view to read without laying out the list.
        RecyclerView.ViewHolder entry = entries.getAdapter().onCreateViewHolder(entries, 0);
        entries.getAdapter().onBindViewHolder(entry, 0);
        assertEquals("签到红包", text(entry.itemView, R.id.tv_name));

        // The sender's own packet shows the note that it waits for the friend; a gold one leads to the MJL wallet.
        Intent own = new Intent(main, GetRedPacketActivity.class).putExtra("msg", "金额 M5.0").putExtra("coin", 1)
                .putExtra("isMine", true).putExtra("isRedPacket", true);
        // Coin 1 marks the gold wallet, so 查看 leads to the MJL wallet instead.
        GetRedPacketActivity mine = launch(GetRedPacketActivity.class, own);
        View m = mine.getWindow().getDecorView();
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_submsg).getVisibility());
        click(m, R.id.iv_look);
        assertEquals(1, Accounts.started(mine, MJLWalletActivity.class).getIntExtra("coin", 0));
    }
}
