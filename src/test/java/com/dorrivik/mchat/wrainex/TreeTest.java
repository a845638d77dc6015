/*
 * Drives the 财神到 screen into the money tree under Robolectric and checks each shake against the
 * fake server's treeShakes rows and the account's MJL balance. The first test launches each screen
 * from the intent the previous one started. It taps the shake button until the day's three chances
 * are spent, then compares the on-screen totals with the summed rewards. The second test closes
 * the tree screen within four seconds of a shake, then runs the main looper past that delay.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.tree.GodOfWealthActivity;
import com.dorrivik.mchat.ui_.tree.TreeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 财神到 and the money tree: three shakes a day, each paying MJL by its wind level into the wallet. */
public class TreeTest extends AppTest {

    @Test
    public void treeShakesPayIntoTheWalletThreeTimesADay() {
        Map<String, Object> account = Wealth.signedIn();
        GodOfWealthActivity god = launch(GodOfWealthActivity.class);
        assertEquals("财神到", text(god.getWindow().getDecorView(), R.id.tv_title));
        click(god.getWindow().getDecorView(), R.id.tv_to_tree);
        // The tree screen is launched from the intent 财神到 really started, so this test also covers
        // where that button leads.
        Intent toTree = Wealth.nextScreen(god);
        assertEquals(TreeMainActivity.class.getName(), toTree.getComponent().getClassName());

        // The device plays the tree's sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TreeMainActivity tree = launch(TreeMainActivity.class, toTree);
        View root = tree.getWindow().getDecorView();
        // Before any tap, the message needs the day's count loaded: 0.0 earned and three chances
        // left.
        waitUntil(() -> "您今天已经获取0.0黄金币，还有3次机会。".equals(text(root, R.id.tv_msg)));
        click(root, R.id.tv_btn);
        waitUntil(() -> text(root, R.id.tv_msg).endsWith("还有2次机会。"));
        List<Map<String, Object>> shakes = server.store.where("treeShakes", "uid", account.get("id"));
        double reward = (double) shakes.get(0).get("reward");
        // A shake pays half its wind level, so windLev 3 gives 1.5. After one shake that same
        // value must show in tv_money and be the whole MJL balance.
        assertEquals((int) shakes.get(0).get("windLev") * 0.5, reward, 0);
        assertEquals(String.valueOf(reward), text(root, R.id.tv_money));
        assertEquals(reward, (double) account.get("balanceMJL"), 0);

        click(root, R.id.tv_btn);
        waitUntil(() -> text(root, R.id.tv_msg).endsWith("还有1次机会。"));
        click(root, R.id.tv_btn);
        waitUntil(() -> text(root, R.id.tv_msg).endsWith("还有0次机会。"));
        // A fourth tap is refused with a toast, and the count stays at 0.
        click(root, R.id.tv_btn);
        Wealth.waitToast("今天的摇树机会已用完");
        // The total is summed from the server's rows, not from the screen. Sums of halves stay
        // exact in double, so 1.5 + 1.0 + 2.0 prints as 4.5 and can match the message string
        // exactly.
        double total = 0;
        for (Map<String, Object> shake : server.store.where("treeShakes", "uid", account.get("id"))) {
            total += (double) shake.get("reward");
        }
        assertEquals("您今天已经获取" + total + "黄金币，还有0次机会。", text(root, R.id.tv_msg));
        assertEquals(total, (double) account.get("balanceMJL"), 0);
    }

    @Test
    public void backWithinFourSecondsOfAShakeLeavesTheClosedScreenAlone() {
        Wealth.signedIn();
        // Animations end at once, so waiting for the shake does not run the clock past the tree's reset.
        ValueAnimator.setDurationScale(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Built through a controller rather than launch, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<TreeMainActivity> controller = Robolectric.buildActivity(TreeMainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_msg).endsWith("还有3次机会。"));
        click(root, R.id.tv_btn);
        waitUntil(() -> text(root, R.id.tv_msg).endsWith("还有2次机会。"));
        click(root, R.id.iv_back);
        // Nothing is asserted after this point. The test fails only if a callback still queued for
        // the destroyed screen throws while the looper runs the next four seconds.
        controller.pause().stop().destroy();
        // The tree's reset four seconds after the shake does not run on the closed screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }
}
