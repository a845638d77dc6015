/*
 * Covers the member red packets: the packets page, its countdown screen, the rain of grabs and the
 * API's limits. Accounts are chained by invite codes so that a invites b and b invites a third
 * account. The gold packet comes from that third account and the purple one from b, giving a two
 * chances. openRain keeps tapping the page's button until the loaded activity starts the
 * countdown. ShadowLooper moves the main looper's clock forward, so countdowns and delays finish
 * without real waiting.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.MemberActivity;
import com.dorrivik.mchat.been_.MemberRedPack;
import com.dorrivik.mchat.ui_.member_redpaper.MemberDialogActivity;
import com.dorrivik.mchat.ui_.member_redpaper.MemberRainActivity;
import com.dorrivik.mchat.ui_.member_redpaper.MemberRedPaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The member red packets: one purple packet per invited member, one gold packet per member they invited. */
public class MemberPacketsTest extends AppTest {

    /**
     * Taps inside the poll because a tap made before loading starts nothing. Each pass reads the
     * next started intent, and the first one that is not null is returned; callers expect it to be
     * the countdown screen.
     */
    private static Intent openRain(MemberRedPaperActivity paper) {
        View root = paper.getWindow().getDecorView();
        Intent[] next = new Intent[1];
        // Until the activity has loaded the button only says there is none.
        waitUntil(() -> {
            click(root, R.id.iv_get);
            next[0] = nextStarted(paper);
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void goldPacketsFirstThenPurpleIntoTheWallet() {
        Map<String, Object> a = Wealth.open("");
        Map<String, Object> b = Wealth.open((String) a.get("inviteCode"));
        Wealth.open((String) b.get("inviteCode"));
        Wealth.signIn(a);
        // The explicit intent passes an empty clubCode and club 0 to the page.
        MemberRedPaperActivity paper = launch(MemberRedPaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberRedPaperActivity.class).putExtra("clubCode", "").putExtra("club", 0));
        assertEquals("会员疯抢红包", text(paper.getWindow().getDecorView(), R.id.tv_title));
        Intent toCountdown = openRain(paper);
        assertEquals(MemberDialogActivity.class.getName(), toCountdown.getComponent().getClassName());
        assertEquals(1102, toCountdown.getIntExtra("type", 0));

        // Backing out of the countdown opens no rain and leaves the packets page open.
        ActivityController<MemberDialogActivity> left = Robolectric.buildActivity(MemberDialogActivity.class, toCountdown).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        left.get().finish();
        left.destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(nextStarted(left.get()));
        assertFalse(paper.isFinishing());

        // Four seconds of idle time let this countdown run out. It then starts the rain and
        // finishes itself.
        MemberDialogActivity countdown = launch(MemberDialogActivity.class, toCountdown);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent toRain = Wealth.nextScreen(countdown);
        assertTrue(countdown.isFinishing());
        MemberRainActivity rain = launch(MemberRainActivity.class, toRain);
        View root = rain.getWindow().getDecorView();
        // The two chances are one gold packet and one purple packet.
        assertEquals("你有 2 次抢红包机会", text(root, R.id.tv_total_num));
        assertEquals("已抢红包 0 次，还有 2 次机会", text(root, R.id.tv_num));

        // The gold packet first (from the member's member), then the rain turns purple.
        Wealth.tapPacket(root.findViewById(R.id.mRedPacketTest));
        // The server writes the grab record before the screen updates, so the record count is
        // polled first. coin 1 is gold, and its money goes straight into balanceMJL.
        waitUntil(() -> server.store.where("memberGrabs", "uid", a.get("id")).size() == 1);
        Map<String, Object> gold = server.store.where("memberGrabs", "uid", a.get("id")).get(0);
        assertEquals(1, gold.get("coin"));
        waitUntil(() -> ("获黄金币 " + gold.get("money") + " 枚").equals(text(root, R.id.tv_mjl_num)));
        // After a grab the count line uses different wording, with a comma and a line break.
        assertEquals("已抢红包 1 次,\n还有 1 次机会", text(root, R.id.tv_num));
        assertEquals(gold.get("money"), a.get("balanceMJL"));
        // The pause lets the first grab's display finish. The second tap then takes the purple
        // packet (coin 2, credited to balanceYJL), and with no chances left the refusal toast ends
        // the rain.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Wealth.tapPacket(root.findViewById(R.id.mRedPacketTest));
        Wealth.waitToast("超出可抢次数");
        Map<String, Object> purple = server.store.where("memberGrabs", "uid", a.get("id")).get(1);
        assertEquals(2, purple.get("coin"));
        assertEquals(purple.get("money"), a.get("balanceYJL"));
        assertTrue(rain.isFinishing());
        // The last packet closes the rain only, not the packets page under it.
        assertFalse(paper.isFinishing());
    }

    @Test
    public void noChancesLeftAndPacketsOfACoinNotHeld() throws IOException {
        // A fresh account has invited nobody, so once the page has loaded the button is refused
        // with the no-chances toast.
        Map<String, Object> a = Wealth.signedIn();
        MemberRedPaperActivity paper = launch(MemberRedPaperActivity.class);
        waitUntil(() -> {
            click(paper.getWindow().getDecorView(), R.id.iv_get);
            return "超出可抢次数".equals(latestToast());
        });
        // A gold request from this account is answered with inAct 3, and no grab record is
        // written.
        assertEquals(3, RainTest.call(Wealth.api().getMemberRedPack(RainTest.params("coin", 1))).getData().getInAct());
        assertEquals(0, server.store.where("memberGrabs", "uid", a.get("id")).size());

        // One invited member gives a a purple packet but still no gold one, since gold packets
        // come from the members of members.
        Wealth.open((String) a.get("inviteCode"));
        Wealth.signIn(a);
        assertEquals("没有可抢的黄金币红包", RainTest.call(Wealth.api().getMemberRedPack(RainTest.params("coin", 1))).getErrorMsg());
        MemberRedPack pack = RainTest.call(Wealth.api().getMemberRedPack(RainTest.params("coin", 2))).getData();
        // Taking the only purple packet leaves 0, and its money equals its yjl amount.
        assertEquals(0, pack.getLeftNum());
        assertEquals(pack.getMoney(), pack.getYjl(), 0);
        // Spent: the activity says no chances are left, and its record (the rain's barrage) names the grabber.
        MemberActivity after = RainTest.call(Wealth.api().getMemberActivity(Wealth.params().getUrlParams())).getData();
        assertEquals(3, after.getInAct());
        String phone = (String) a.get("phone");
        // The record masks the phone: it keeps the first three characters and everything from the
        // eighth on, with four asterisks between. An 11-digit number therefore shows 3 + 4 digits.
        String line = phone.substring(0, 3) + "****" + phone.substring(7) + " 抢到 " + pack.getMoney() + " 紫金币";
        assertEquals(line, after.getGrabRecord().get(0));
    }
}
