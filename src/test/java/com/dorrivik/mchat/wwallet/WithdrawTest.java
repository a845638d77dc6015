/*
 * Takes a purple-coin withdrawal from the wallet tab through each refusal to a paid WeChat payout.
 * The amount screen checks its input, then opens the pay password screen. The server refuses until
 * a WeChat account is bound, which the withdraw-type screen does after a phone code and WeChat's
 * sign-in answer. The same pay intent is reused after binding, so the amount typed once carries
 * through to the payout the server records.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.ui_.wealth.WithdrawToWechatAliActivity;
import com.dorrivik.mchat.ui_.wealth.WithdrawTypeActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;
import com.dorrivik.mchat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.util.Map;

/** Withdrawing YJL from the wallet to a WeChat account bound on the withdraw-type screen. */
public class WithdrawTest extends AppTest {

    /** The pay password screen for the withdrawal, the password typed on it. */
    private static BuyInPayPassWordActivity confirm(Intent intent, String password) {
        // Each call launches a fresh pay password screen from the given intent and types the
        // password on its keypad.
        BuyInPayPassWordActivity screen = launch(BuyInPayPassWordActivity.class, intent);
        Accounts.keys(screen.getWindow().getDecorView(), password);
        return screen;
    }

    @Test
    public void withdrawalNeedsABoundWeChatAndThePayPassword() {
        Map<String, Object> me = Accounts.signedIn();
        me.put("balanceYJL", 30.0);
        MainActivity main = launch(MainActivity.class);
        View tab = Accounts.tab(main, R.id.radio_wealth);
        // Waits for the tab to load the 30 set above before opening the wallet.
        waitUntil(() -> "30.0".equals(text(tab, R.id.tv_balanceYJL)));
        click(tab, R.id.rl_balanceYJL);
        YJLWalletActivity wallet = launch(YJLWalletActivity.class, Accounts.started(main, YJLWalletActivity.class));
        click(wallet.getWindow().getDecorView(), R.id.tv_withdrawal);
        WithdrawToWechatAliActivity withdraw = launch(WithdrawToWechatAliActivity.class, Accounts.started(wallet, WithdrawToWechatAliActivity.class));
        View root = withdraw.getWindow().getDecorView();
        assertEquals("紫金币钱包余额 30.0（Y)", ((android.widget.EditText) root.findViewById(R.id.et_monney)).getHint().toString());
        click(root, R.id.tv_pay);
        assertEquals("请输入紫色金币", latestToast());
        type(root, R.id.et_monney, "0");
        click(root, R.id.tv_pay);
        // Zero passes the empty check but fails the check for a sum above zero.
        assertEquals("金额应大于0", latestToast());
        type(root, R.id.et_monney, "40");
        click(root, R.id.tv_pay);
        // 40 is over the 30 in the wallet.
        assertEquals("余额不足", latestToast());
        type(root, R.id.et_monney, "10");
        click(root, R.id.tv_pay);
        Intent pay = Accounts.started(withdraw, BuyInPayPassWordActivity.class);
        // The amount screen opens the pay password screen with type 1102.
        assertEquals(1102, pay.getIntExtra("type", 0));
        confirm(pay, Accounts.PAY_PASSWORD);
        // The password is right, but the server refuses because no WeChat account is bound yet.
        Accounts.waitToast("请先绑定微信");

        // Binding WeChat: a code to the account's phone, then WeChat's answer (no WeChat app here) handed to WXEntryActivity.
        click(root, R.id.tv_bind_type);
        WithdrawTypeActivity types = launch(WithdrawTypeActivity.class, Accounts.started(withdraw, WithdrawTypeActivity.class));
        View t = types.getWindow().getDecorView();
        assertEquals("未绑定", text(t, R.id.tv_wechatpay));
        click(t, R.id.ll_alipay);
        // Each binding first asks for a code sent to the account's phone; Alipay and WeChat use
        // different code kinds.
        Accounts.enterCode(Accounts.code((String) me.get("phone"), 6));
        Accounts.waitToast("未安装支付宝");
        click(t, R.id.ll_wechat);
        Accounts.enterCode(Accounts.code((String) me.get("phone"), 7));
        Accounts.waitToast("您尚未安装微信");
        // No WeChat app answers here, so the test launches the entry screen and passes it a
        // successful sign-in answer by hand.
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-" + me.get("phone");
        entry.onResp(resp);
        waitUntil(() -> text(t, R.id.tv_wechatpay).startsWith("微信用户"));
        // The bound name the screen shows is the one the server saved on the account.
        assertEquals(text(t, R.id.tv_wechatpay), me.get("wxName"));
        assertEquals("未绑定", text(t, R.id.tv_alipay));

        confirm(pay, "111111");
        // A wrong password on the reused intent is refused, and nothing is paid.
        Accounts.waitToast("支付密码错误");
        BuyInPayPassWordActivity done = confirm(pay, Accounts.PAY_PASSWORD);
        Accounts.waitToast("提现成功");
        assertTrue(done.isFinishing());
        // Success closes both the pay password screen and the amount screen.
        assertTrue(withdraw.isFinishing());
        assertEquals(20.0, Accounts.balance(me, "balanceYJL"), 0);
        Map<String, Object> payout = server.store.where("withdrawals", "uid", me.get("id")).get(0);
        // The payout goes to the bound WeChat openId for the 10 typed earlier; 30 minus 10 leaves
        // 20 in the wallet.
        assertEquals(me.get("wxOpenId"), payout.get("account"));
        assertEquals(10.0, payout.get("money"));
    }
}
