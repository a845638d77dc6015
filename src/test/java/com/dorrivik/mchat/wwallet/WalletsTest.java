/*
 * Covers the wealth tab's money holders. Money in the two bowls and the box is moved into the
 * wallets through the withdraw screen. The tests also cover the gold wallet's list filtered by
 * direction and date, and the income list of one kind. Amounts are set in the server's account map
 * before the screens load, and each screen is then awaited until it shows them, since balances and
 * lists arrive asynchronously. row binds list items by hand so they can be read without layout,
 * and pick drives the date dialog of the wallet's range filter.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.wealth.InComeDetailActivity;
import com.dorrivik.mchat.ui_.wealth.MJLWalletActivity;
import com.dorrivik.mchat.ui_.wealth.WealthDetailActivity;
import com.dorrivik.mchat.ui_.wealth.WithdrawActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

/** The wealth tab's bowls, box and wallets: their detail lists, taking money into the wallet, the income details. */
public class WalletsTest extends AppTest {

    /** Row i of a detail list: its title and money text. */
    private static String row(RecyclerView list, int i) {
        // The holder is made for the view type of position i, so lists with several row layouts
        // bind the right one.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().onBindViewHolder(holder, i);
        // For a withdrawal row this gives, for example, "提取到钱包 -20.0".
        return text(holder.itemView, R.id.tv_name) + " " + text(holder.itemView, R.id.tv_money);
    }

    @Test
    public void bowlDetailTakesMoneyIntoTheWallet() {
        Map<String, Object> account = Accounts.signedIn();
        // What the red-envelope rain leaves in the bowls (its routes fill them).
        account.put("bowlMJL", 50.0);
        account.put("bowlYJL", 5.0);
        MainActivity main = launch(MainActivity.class);
        View tab = Accounts.tab(main, R.id.radio_wealth);
        // Waits for both bowls, since the tab fills them from the server after it appears.
        waitUntil(() -> "50.0".equals(text(tab, R.id.tv_bowlMJL)) && "5.0".equals(text(tab, R.id.tv_bowlYJL)));
        click(tab, R.id.ll_bow_mjl);
        Intent detail = Accounts.started(main, WealthDetailActivity.class);
        WealthDetailActivity bowl = launch(WealthDetailActivity.class, detail);
        View root = bowl.getWindow().getDecorView();
        assertEquals("聚宝盆-黄金盆", text(root, R.id.tv_name));
        assertEquals("50.0", text(root, R.id.tv_balance));

        click(root, R.id.tv_commit);
        WithdrawActivity withdraw = launch(WithdrawActivity.class, Accounts.started(bowl, WithdrawActivity.class));
        View w = withdraw.getWindow().getDecorView();
        assertEquals("我要提取（MJL）", text(w, R.id.tv_type));
        type(w, R.id.et_balance, "");
        click(w, R.id.tv_commit);
        // The withdraw screen checks its input before calling the server: first for an empty sum,
        // then against the bowl's 50.
        assertEquals("请输入提取金额", latestToast());
        type(w, R.id.et_balance, "60");
        click(w, R.id.tv_commit);
        // 60 exceeds the 50 in the bowl.
        assertEquals("余额不足", latestToast());
        type(w, R.id.et_balance, "20");
        click(w, R.id.tv_commit);
        Accounts.waitToast("提取成功");
        // 50 minus 20 leaves 30 in the bowl, and the gold wallet, empty before, now holds the 20.
        assertEquals(30.0, Accounts.balance(account, "bowlMJL"), 0);
        assertEquals(20.0, Accounts.balance(account, "balanceMJL"), 0);

        // The detail screen hears of it and reloads its balance and list.
        waitUntil(() -> "30.0".equals(text(root, R.id.tv_balance)));
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The bowl's own list records the taking as an outgoing entry.
        assertEquals("提取到钱包 -20.0", row(list, 0));

        // The purple bowl's screen reloads the purple bowl's balance; YJL is taken to the cent.
        click(tab, R.id.ll_bow_yjl);
        WealthDetailActivity purple = launch(WealthDetailActivity.class, Accounts.started(main, WealthDetailActivity.class));
        View p = purple.getWindow().getDecorView();
        assertEquals("聚宝盆-紫金盆", text(p, R.id.tv_name));
        click(p, R.id.tv_commit);
        View pw = launch(WithdrawActivity.class, Accounts.started(purple, WithdrawActivity.class)).getWindow().getDecorView();
        type(pw, R.id.et_balance, "1.25");
        click(pw, R.id.tv_commit);
        // 5 minus 1.25 leaves 3.75: the purple bowl keeps cents rather than rounding.
        waitUntil(() -> "3.75".equals(text(p, R.id.tv_balance)));
        assertEquals(1.25, Accounts.balance(account, "balanceYJL"), 0);
    }

    @Test
    public void walletListsItsEntriesByDirectionAndDateAndSwitchesCoin() {
        Map<String, Object> account = Accounts.signedIn();
        account.put("boxMJL", 10.0);
        MainActivity main = launch(MainActivity.class);
        // Launching the main screen adds the daily sign-in package of 2 to the box, so 10 becomes
        // 12.
        waitUntil(() -> Accounts.balance(account, "boxMJL") == 12.0);
        View tab = Accounts.tab(main, R.id.radio_wealth);
        // The box's detail screen takes 4 of its 10 into the wallet.
        click(tab, R.id.rl_box);
        WealthDetailActivity box = launch(WealthDetailActivity.class, Accounts.started(main, WealthDetailActivity.class));
        click(box.getWindow().getDecorView(), R.id.tv_commit);
        View w = launch(WithdrawActivity.class, Accounts.started(box, WithdrawActivity.class)).getWindow().getDecorView();
        type(w, R.id.et_balance, "4");
        click(w, R.id.tv_commit);
        Accounts.waitToast("提取成功");

        click(tab, R.id.rl_balanceMJL);
        MJLWalletActivity wallet = launch(MJLWalletActivity.class, Accounts.started(main, MJLWalletActivity.class));
        View root = wallet.getWindow().getDecorView();
        assertEquals("Hi," + account.get("name"), text(root, R.id.tv_name));
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The taking from the box is the wallet's only entry, listed as income.
        assertEquals("储钱罐提取 +4.0", row(list, 0));

        // A transfer out of the wallet (written by the transfer route) is listed under 支出 only.
        account.put("balanceMJL", 6.0);
        // Dated today at 23:59:59, so the row falls inside any range that ends today and outside
        // one that ends yesterday.
        server.store.insert("wealthDetails", "uid", account.get("id"), "type", 3, "coin", 1, "inout", -1, "subType", 8,
                "title", "转账给朋友", "icon", "", "money", -1.5, "updateTime", LocalDate.now() + " 23:59:59");
        // 支出 lists outgoing entries only, so just the transfer shows.
        click(root, R.id.tv_out);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("转账给朋友 -1.5", row(list, 0));
        click(root, R.id.tv_in);
        // 收入 brings back the taking alone.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "储钱罐提取 +4.0".equals(row(list, 0)));
        // Switching again before the list arrives shows the last tab's entries only.
        click(root, R.id.tv_out);
        click(root, R.id.tv_in);
        // Both requests are in flight at this point; after settling, the list must hold only the
        // 收入 entries, those of the last tab clicked.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("储钱罐提取 +4.0", row(list, 0));
        click(root, R.id.tv_all);
        // 全部 lists both entries.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // A range that ends yesterday holds none of today's entries.
        click(root, R.id.tv_choose_time);
        pick(LocalDate.now().minusDays(3));
        pick(LocalDate.now().minusDays(1));
        assertEquals(LocalDate.now().minusDays(3) + " - " + LocalDate.now().minusDays(1), text(root, R.id.tv_choose_time));
        // Both entries are dated today, so a range ending yesterday empties the list.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // A reversed range is refused, and the shown range stays in effect.
        click(root, R.id.tv_choose_time);
        pick(LocalDate.now().minusDays(1));
        pick(LocalDate.now().minusDays(3));
        // Picking the later day first gives a start after the end, and the screen refuses it with
        // a toast.
        assertEquals("开始时间不能大于结束时间", latestToast());
        click(root, R.id.tv_all);
        settle();
        // The refused range is not applied, so 全部 still filters from three days ago to yesterday
        // and the list stays empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Switching to the YJL wallet replaces this screen; it reads its own balance.
        account.put("balanceYJL", 8.5);
        click(root, R.id.tv_change_yjl);
        Intent yjl = Accounts.started(wallet, YJLWalletActivity.class);
        // Coin 2 opens the purple wallet, and the gold screen finishes so the two do not stack.
        assertEquals(2, yjl.getIntExtra("coin", 0));
        assertTrue(wallet.isFinishing());
        View purple = launch(YJLWalletActivity.class, yjl).getWindow().getDecorView();
        waitUntil(() -> "8.5".equals(text(purple, R.id.tv_balance)));
    }

    /** Sets the date picker showing now to the day and confirms it. */
    public static void pick(LocalDate day) {
        // The date dialog is taken as the latest dialog, so it must already be open when this is
        // called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        NumberPicker year = Accounts.find(root, NumberPicker.class);
        // The wheels are found through the first NumberPicker's parent, whose first three children
        // are taken as year, month and day in that order.
        android.view.ViewGroup wheels = (android.view.ViewGroup) year.getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(day.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(day.getMonthValue());
        ((NumberPicker) wheels.getChildAt(2)).setValue(day.getDayOfMonth());
        // The confirm button is found by its label 确定.
        Accounts.key(root, "确定").performClick();
        waitUntil(() -> true);
    }

    @Test
    public void incomeDetailListsOneKindOfIncome() {
        Map<String, Object> account = Accounts.signedIn();
        MainActivity main = launch(MainActivity.class);
        // Waiting for the box to reach 2.0 makes sure the sign-in package is booked before the
        // income row is inserted.
        waitUntil(() -> Accounts.balance(account, "boxMJL") == 2.0);
        // A YJL transfer received, as the transfer route writes it.
        server.store.insert("wealthDetails", "uid", account.get("id"), "type", 3, "coin", 2, "inout", 1, "subType", 8,
                "title", "转账收益", "icon", "", "money", 3.0, "updateTime", LocalDate.now() + " 08:00:00");
        View root = Accounts.tab(main, R.id.radio_three);
        RecyclerView purple = root.findViewById(R.id.mPurRv);
        // The purple income list on this tab has five kinds; the test waits for the adapter to be
        // set and filled.
        waitUntil(() -> purple.getAdapter() != null && purple.getAdapter().getItemCount() == 5);
        RecyclerView.ViewHolder holder = purple.getAdapter().onCreateViewHolder(purple, 0);
        // Binding position 4 and clicking its row opens the detail of the transfer income kind, as
        // the title check below shows.
        purple.getAdapter().onBindViewHolder(holder, 4);
        holder.itemView.performClick();
        Intent intent = Accounts.started(main, InComeDetailActivity.class);
        View detail = launch(InComeDetailActivity.class, intent).getWindow().getDecorView();
        assertEquals("转账收益", text(detail, R.id.tv_title));
        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        // Purple income is shown with the YJL unit after the sum.
        assertEquals("3.0/YJL", text(row.itemView, R.id.tv_money));
    }
}
