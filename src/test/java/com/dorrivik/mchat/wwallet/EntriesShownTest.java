package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Map;

/**
 * What a user sees of the wealth home's tabs and of a wallet on a 1080x1920 screen: every entry they press shows a word
 * or an image and takes room on the screen, and the wallet's rows hold none of the screen's buttons.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EntriesShownTest extends AppTest {

    /** Each view shows a word or an image (itself or inside it) and is laid out larger than 0x0. */
    private static void shown(View root, int... ids) {
        for (int id : ids) {
            View v = root.findViewById(id);
            String name = v.getResources().getResourceEntryName(id);
            assertTrue(name + " shows nothing", showsSomething(v));
            assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        }
    }

    private static boolean showsSomething(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().length() > 0;
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeTabsAndWalletShowWhatTheirUserPresses() {
        Map<String, Object> account = Accounts.signedIn();
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> Accounts.balance(account, "balanceMJL") == 2.0);
        View root = Accounts.tab(main, R.id.radio_wealth);
        shown(root, R.id.ll_bow_mjl, R.id.ll_bow_yjl, R.id.rl_box, R.id.rl_balanceMJL, R.id.rl_balanceYJL);
        Accounts.tab(main, R.id.radio_three);
        RecyclerView gold = root.findViewById(R.id.mGlodRv);
        waitUntil(() -> gold.getChildCount() > 0);
        shown(gold.getChildAt(0), R.id.tv_name);
        Accounts.tab(main, R.id.radio_chat);
        shown(root, R.id.tv_near_shop, R.id.tv_recommend_shop, R.id.tv_all_shop, R.id.tv_interest, R.id.tv_exchange,
                R.id.tv_buy, R.id.tv_maker, R.id.tv_business, R.id.tv_lego_shop, R.id.tv_beaty_shop);
        Accounts.tab(main, R.id.radio_mine);
        shown(root, R.id.iv_setting, R.id.ll_login);

        // The purple wallet with one entry (as the transfer route writes it).
        server.store.insert("wealthDetails", "uid", account.get("id"), "type", 3, "coin", 2, "inout", 1, "subType", 8,
                "title", "转账收益", "icon", "", "money", 3.0, "updateTime", LocalDate.now() + " 08:00:00");
        Accounts.tab(main, R.id.radio_wealth);
        click(root, R.id.rl_balanceYJL);
        View wallet = launch(YJLWalletActivity.class, Accounts.started(main, YJLWalletActivity.class)).getWindow().getDecorView();
        RecyclerView list = wallet.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        int[] buttons = {R.id.iv_back, R.id.tv_recharge, R.id.tv_withdrawal, R.id.tv_all, R.id.tv_in, R.id.tv_out,
                R.id.tv_choose_time, R.id.tv_give_friend, R.id.tv_red_packet, R.id.tv_change_yjl};
        shown(wallet, buttons);
        for (int id : buttons) {
            assertNull(list.getChildAt(0).findViewById(id));
        }
    }
}
