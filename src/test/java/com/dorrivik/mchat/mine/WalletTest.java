package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.PayAndWithdrawActivity;
import com.dorrivik.mchat.activity.UserBalanceActivity;
import com.dorrivik.mchat.activity.withdrawals.BalanceActivity;
import com.dorrivik.mchat.activity.withdrawals.WalletActivityActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.fragment.MineFragment;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;
import com.velnetor.rylib.wallet.ui.PwdCheckActivity;
import com.velnetor.rylib.wallet.ui.RechargeActivity;
import com.velnetor.rylib.wallet.ui.SecureSettingActivity;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The wallet library's server is not here: each wallet screen opens and shows its failure path. */
public class WalletTest extends Session {

    @Test
    public void mineTabWalletLeadsToRechargeWhichNeedsABoundCard() {
        Login me = signIn();
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_balance);
        Intent toWallet = nextStarted(main);
        assertEquals(WalletActivityActivity.class.getName(), toWallet.getComponent().getClassName());
        WalletActivityActivity wallet = launch(WalletActivityActivity.class, toWallet);
        String netError = wallet.getString(R.string.net_error_l);
        waitUntil(() -> netError.equals(latestToast()));
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_secureSetting).getVisibility());

        click(wallet.getWindow().getDecorView(), R.id.ll_wallet_recharge);
        Intent toPay = nextStarted(wallet);
        assertEquals(PayAndWithdrawActivity.TYPE_PAY, toPay.getIntExtra("type", -1));
        PayAndWithdrawActivity pay = launch(PayAndWithdrawActivity.class, toPay);
        assertEquals("余额充值", text(pay.getWindow().getDecorView(), R.id.tv_title));
        click(pay.getWindow().getDecorView(), R.id.tv_withdraw);
        RechargeActivity recharge = launch(RechargeActivity.class, nextStarted(pay));
        type(recharge.getWindow().getDecorView(), R.id.cet_money, "100");
        waitUntil(() -> true);
        click(recharge.getWindow().getDecorView(), R.id.btn_next);
        assertEquals(recharge.getString(R.string.no_card_bind), latestToast());

        click(wallet.getWindow().getDecorView(), R.id.ll_getDeposit);
        BalanceActivity balance = launch(BalanceActivity.class, nextStarted(wallet));
        waitUntil(() -> balance.findViewById(R.id.tv_balance) != null);
        assertEquals(balance.getString(R.string.w_deposit_balance, balance.getString(R.string.w_none)),
                text(balance.getWindow().getDecorView(), R.id.tv_balance));
    }

    @Test
    public void securitySettingsAskTheOldPayPasswordOfSixDigits() {
        signIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent(app(), MyWalletActivity.class));
        click(wallet.getWindow().getDecorView(), R.id.rl_secureSetting);
        SecureSettingActivity secure = launch(SecureSettingActivity.class, nextStarted(wallet));
        click(secure.getWindow().getDecorView(), R.id.rl_update_pwd);
        Intent toCheck = nextStarted(secure);
        assertEquals(2, toCheck.getIntExtra("fromKey", 0));
        PwdCheckActivity check = launch(PwdCheckActivity.class, toCheck);
        GridPasswordView password = check.findViewById(R.id.gpv_pswd);
        password.getEditText().setText("123");
        click(check.getWindow().getDecorView(), R.id.btn_next);
        assertEquals(check.getString(R.string.pwd_error), latestToast());
        password.getEditText().setText("123456");
        waitUntil(() -> true);
        assertFalse(check.isFinishing());
    }

    @Test
    public void balanceScreenOpensWithdrawWithTheShownBalanceAndFiltersDetails() {
        signIn();
        UserBalanceActivity balance = launch(UserBalanceActivity.class, new Intent(app(), UserBalanceActivity.class));
        View header = balance.findViewById(R.id.layout_withdraw).getRootView();
        type(header, R.id.tv_balance, "¥ 12.50");
        click(header, R.id.layout_withdraw);
        Intent toWithdraw = nextStarted(balance);
        assertEquals(PayAndWithdrawActivity.TYPE_WITHDRAW, toWithdraw.getIntExtra("type", -1));
        assertEquals("12.50", toWithdraw.getStringExtra("money"));

        click(header, R.id.tv_balancedetail);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), "收入").performClick();
        assertEquals("收入", text(header, R.id.tv_balancedetail));
        assertFalse(popup.isShowing());
    }
}
