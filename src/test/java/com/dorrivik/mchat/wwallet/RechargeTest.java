/*
 * Recharges the purple coin (YJL) wallet and checks what the server keeps. Zero is refused, then
 * 50 opens the confirm screen. Paying once by the default method and once by Alipay leaves two
 * unpaid orders and an unchanged balance.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.ui_.mine.recharge.RechargeActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;

import org.junit.Test;

import java.util.Map;

/** Recharging YJL: an order the server keeps unpaid, since WeChat Pay and Alipay find no app here to pay it. */
public class RechargeTest extends AppTest {

    @Test
    public void rechargeMakesAnUnpaidOrder() {
        Map<String, Object> me = Accounts.signedIn();
        // Opens the wallet straight from an intent instead of from the wealth tab.
        Intent walletIntent = new Intent().putExtra("type", 3).putExtra("coin", 2).putExtra("isGetRP", true);
        YJLWalletActivity wallet = launch(YJLWalletActivity.class, walletIntent);
        click(wallet.getWindow().getDecorView(), R.id.tv_recharge);
        RechargeActivity recharge = launch(RechargeActivity.class, Accounts.started(wallet, RechargeActivity.class));
        View root = recharge.getWindow().getDecorView();
        type(root, R.id.et_monney, "0");
        click(root, R.id.tv_recharge);
        // An amount of 0 is refused before any confirm screen starts.
        assertEquals("充值金额需大于0", latestToast());
        type(root, R.id.et_monney, "50");
        click(root, R.id.tv_recharge);
        Intent confirm = Accounts.started(recharge, ConfirmPayActivity.class);
        // The confirm screen receives payType 1101 for a recharge.
        assertEquals(1101, confirm.getIntExtra("payType", 0));

        ConfirmPayActivity pay = launch(ConfirmPayActivity.class, confirm);
        View p = pay.getWindow().getDecorView();
        assertEquals("充值紫金币", text(p, R.id.tv_msg));
        assertEquals("￥ 50.0", text(p, R.id.tv_money));
        click(p, R.id.tv_pay);
        waitUntil(() -> server.store.where("rechargeOrders", "uid", me.get("id")).size() == 1);
        // The first press pays by the screen's default method, stored as payType 1.
        assertEquals(1, server.store.where("rechargeOrders", "uid", me.get("id")).get(0).get("payType"));
        click(p, R.id.tv_alipay);
        click(p, R.id.tv_pay);
        waitUntil(() -> server.store.where("rechargeOrders", "uid", me.get("id")).size() == 2);
        // The second order comes from the Alipay choice, and with no app to pay it the screen
        // shows the failure toast.
        Accounts.waitToast("支付失败!");

        for (Map<String, Object> order : server.store.where("rechargeOrders", "uid", me.get("id"))) {
            assertEquals(50.0, order.get("money"));
            assertEquals(0, order.get("status"));
        }
        // Neither order is paid, so both stay at status 0, the balance stays 0, and the confirm
        // screen stays open.
        assertEquals(0.0, Accounts.balance(me, "balanceYJL"), 0);
        assertFalse(pay.isFinishing());
    }
}
