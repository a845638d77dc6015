package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

    @Test
    public void homeTabsAndWalletShowWhatTheirUserPresses() {
        Map<String, Object> account = Accounts.signedIn();
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> Accounts.balance(account, "boxMJL") == 2.0);
        View root = Accounts.tab(main, R.id.radio_wealth);
        assertShown(root, R.id.ll_bow_mjl, R.id.ll_bow_yjl, R.id.rl_box, R.id.rl_balanceMJL, R.id.rl_balanceYJL);
        Accounts.tab(main, R.id.radio_three);
        RecyclerView gold = root.findViewById(R.id.mGlodRv);
        waitUntil(() -> gold.getChildCount() > 0);
        assertShown(gold.getChildAt(0), R.id.tv_name);
        Accounts.tab(main, R.id.radio_chat);
        assertShown(root, R.id.tv_near_shop, R.id.tv_recommend_shop, R.id.tv_all_shop, R.id.tv_interest, R.id.tv_exchange,
                R.id.tv_buy, R.id.tv_maker, R.id.tv_business, R.id.tv_lego_shop, R.id.tv_beaty_shop);
        Accounts.tab(main, R.id.radio_mine);
        assertShown(root, R.id.iv_setting, R.id.ll_login);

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
        assertShown(wallet, buttons);
        for (int id : buttons) {
            assertNull(list.getChildAt(0).findViewById(id));
        }
    }
}
