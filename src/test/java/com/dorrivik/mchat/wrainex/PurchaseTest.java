/*
 * Checks the coin purchase screens: the purchase form's preview and how it hands the amount to
 * payment, the purchase history list, and the detail screen. The preview depends on recharge tiers
 * loaded from the server, so the first amount is typed again until the tiers have arrived. After
 * that each typed amount updates the preview at once. Payment itself is not driven; the history
 * check puts a paid record straight into the store.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.chathall.OptionNumListActivity;
import com.dorrivik.mchat.ui_.chathall.PurchaseDetailActivity;
import com.dorrivik.mchat.ui_.chathall.PurchaseMoneyActivity;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;

import org.junit.Test;

import java.util.Map;

/** Buying gold coins: the preview by the recharge tiers, the hand-over to payment, and the purchase history. */
public class PurchaseTest extends AppTest {

    @Test
    public void purchasePreviewsTheCoinsByTierAndHandsTheAmountToPayment() {
        Wealth.signedIn();
        PurchaseMoneyActivity purchase = launch(PurchaseMoneyActivity.class);
        View root = purchase.getWindow().getDecorView();
        assertEquals("我要购币", text(root, R.id.tv_title));
        // The saved-money line reads 0.0 once the screen's data has loaded.
        waitUntil(() -> "0.0".equals(text(root, R.id.tv_save_money)));
        // Tiers (100, 1.0), (500, 1.1), (1000, 1.2): the first tier above the amount gives the rate, else the last.
        waitUntil(() -> {
            type(root, R.id.et_money, "300");
            return "330.00（枚）".equals(text(root, R.id.tv_money));
        });
        // 50 lies below the 100 tier, and rate 1.0 gives 50.00. 1200 is above every tier, so the
        // last rate, 1.2, gives 1440.00.
        type(root, R.id.et_money, "50");
        assertEquals("50.00（枚）", text(root, R.id.tv_money));
        type(root, R.id.et_money, "1200");
        assertEquals("1440.00（枚）", text(root, R.id.tv_money));
        // Payment receives the typed amount, 1200, not the previewed coins, with payType 1101 and
        // coin 1.
        click(root, R.id.tv_commit);
        Intent pay = Wealth.nextScreen(purchase);
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1101, pay.getIntExtra("payType", 0));
        assertEquals(1200.0, pay.getDoubleExtra("money", 0), 0);
        assertEquals(1, pay.getIntExtra("coin", 0));

        // Empty and zero amounts are refused with different toasts, and the detail link still
        // opens the history screen.
        type(root, R.id.et_money, "");
        click(root, R.id.tv_commit);
        assertEquals("请输入购买金额", latestToast());
        type(root, R.id.et_money, "0");
        click(root, R.id.tv_commit);
        assertEquals("充值金额需大于0", latestToast());
        click(root, R.id.tv_look_detail);
        assertEquals(OptionNumListActivity.class.getName(), Wealth.nextScreen(purchase).getComponent().getClassName());
    }

    @Test
    public void purchaseHistoryListsThePaidPurchases() {
        Map<String, Object> account = Wealth.signedIn();
        // A paid purchase as the payment side records it (nothing here marks an order paid).
        server.store.insert("optionRecords", "uid", account.get("id"), "orderCode", "P1", "money", 100.0, "optionNum", 5.0,
                "createTime", "2024-01-02 10:00:00");
        OptionNumListActivity history = launch(OptionNumListActivity.class);
        assertEquals("购币明细", text(history.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = Wealth.row(list, 0);
        assertEquals("购币 M 100.0", text(row, R.id.tv_name));
        assertEquals("期权累积 +5.0", text(row, R.id.tv_money));
        assertEquals(View.GONE, row.findViewById(R.id.iv_icon).getVisibility());
    }

    @Test
    public void purchaseDetailOpensAndCloses() {
        // Opened with no account signed in; only the list's layout manager and the back button are
        // checked.
        PurchaseDetailActivity detail = launch(PurchaseDetailActivity.class);
        assertTrue(((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getLayoutManager() != null);
        click(detail.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(detail.isFinishing());
    }
}
