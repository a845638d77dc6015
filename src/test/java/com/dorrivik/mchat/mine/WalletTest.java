/*
 * Each test signs in and walks the wallet screens, launching each next screen from the intent the
 * previous one started. Private helpers hold the shared steps: building the entry intent, opening
 * security settings, testing, setting or changing the pay password, binding a card, and finding
 * the recharge pop-up. Tests chain these helpers in the order a user would. Most checks wait for a
 * toast or for a screen to finish, then read the latest toast. Card count and balance are read
 * again from fresh wallet screens to see what the server kept.
 */
package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.PayAndWithdrawActivity;
import com.dorrivik.mchat.activity.SplashActivity;
import com.dorrivik.mchat.activity.UserBalanceActivity;
import com.dorrivik.mchat.activity.withdrawals.BalanceActivity;
import com.dorrivik.mchat.activity.withdrawals.WalletActivityActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.fragment.MineFragment;
import com.dorrivik.mchat.utils.UserUtils;
import com.velnetor.rylib.wallet.ui.AddCardFirstActivity;
import com.velnetor.rylib.wallet.ui.BankSettingActivity;
import com.velnetor.rylib.wallet.ui.IdentityAuthenActivity;
import com.velnetor.rylib.wallet.ui.MyWalletActivity;
import com.velnetor.rylib.wallet.ui.PwdCheckActivity;
import com.velnetor.rylib.wallet.ui.RechargeActivity;
import com.velnetor.rylib.wallet.ui.SecureSettingActivity;
import com.velnetor.rylib.wallet.ui.SetPayPwdActivity;
import com.velnetor.rylib.wallet.ui.UpdatePwdActivity;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The wallet pages of the rylib library, answered by its server's replacement (kept per user id): the signed-in user's
 * own wallet, the account state, the pay password and a recharge from a bound card that billing never pays.
 */
public class WalletTest extends Session {

    @Test
    public void fromTheStartMineBalanceOpensTheSignedInUsersOwnWallet() {
        Login me = signIn();
        // Marks the guide as seen, so the splash screen's next start can be launched as the main
        // screen.
        UserUtils.saveGuideFlag(app());
        UserUtils.saveGuideVersion(app());
        SplashActivity splash = launch(SplashActivity.class);
        // Runs the main looper 600 ms ahead, so the splash screen's timed step runs and starts its
        // next screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MainActivity main = launch(MainActivity.class, nextStarted(splash));
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_balance);
        // One-slot array: the lambda cannot assign a local, so it stores the polled intent here.
        // The wait keeps calling nextStarted until the balance entry's start has arrived.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(main)) != null);
        assertEquals(WalletActivityActivity.class.getName(), started[0].getComponent().getClassName());
        // The wallet opens for the signed-in user: the uid travels as userId and the nickname as
        // userName.
        assertEquals(me.getUid(), started[0].getStringExtra("userId"));
        assertEquals(me.getNickName(), started[0].getStringExtra("userName"));

        WalletActivityActivity wallet = launch(WalletActivityActivity.class, started[0]);
        // userName is read straight off the activity's field, to show that the extra was kept and
        // not only passed.
        assertEquals(me.getNickName(), ReflectionHelpers.getField(wallet, "userName"));
        View screen = wallet.getWindow().getDecorView();
        // A new user's wallet reads ¥ 0.00 with no cards, and on this screen the security row
        // stays hidden.
        waitUntil(() -> "¥ 0.00".equals(text(screen, R.id.tv_change)));
        assertEquals("0张", text(screen, R.id.tv_cardNum));
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_secureSetting).getVisibility());

        click(screen, R.id.ll_getDeposit);
        BalanceActivity balance = launch(BalanceActivity.class, nextStarted(wallet));
        View deposit = balance.getWindow().getDecorView();
        // Waits until the deposit screen has formatted the 0.00 balance into its string. With no
        // card, the card line falls back to the w_none text.
        waitUntil(() -> text(deposit, R.id.tv_balance).equals(balance.getString(R.string.w_deposit_balance, "0.00")));
        assertEquals(balance.getString(R.string.w_deposit_card, balance.getString(R.string.w_none)), text(deposit, R.id.tv_bankCard));
    }

    @Test
    public void secureSettingFollowsTheAccountStateAndThePayPasswordIsCheckedAndChanged() {
        Login me = signIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class, walletIntent(MyWalletActivity.class, me));
        View screen = wallet.getWindow().getDecorView();
        // This screen shows the balance without the ¥ prefix, unlike WalletActivityActivity above.
        waitUntil(() -> "0.00".equals(text(screen, R.id.tv_change)));
        assertEquals("0张", text(screen, R.id.tv_cardNum));
        // Before any pay password exists, a check fails and is answered with the wrong-password
        // toast.
        checkPayPassword(secureSetting(wallet), "123456");
        assertEquals("密码错误", latestToast());

        SecureSettingActivity secure = secureSetting(wallet);
        click(secure.getWindow().getDecorView(), R.id.rl_set_pwd);
        // With no card bound, setting a password first asks for identity, and the recovery row
        // passes isBind false. After bindCard the same row passes true.
        assertEquals(IdentityAuthenActivity.class.getName(), nextStarted(secure).getComponent().getClassName());
        click(secure.getWindow().getDecorView(), R.id.rl_get_pwd);
        assertFalse(nextStarted(secure).getBooleanExtra("isBind", true));

        click(screen, R.id.rl_mybank);
        BankSettingActivity banks = launch(BankSettingActivity.class, nextStarted(wallet));
        click(banks.getWindow().getDecorView(), R.id.btn_add_card);
        bindCard(launch(AddCardFirstActivity.class, nextStarted(banks)));
        secure = secureSetting(wallet);
        click(secure.getWindow().getDecorView(), R.id.rl_get_pwd);
        assertTrue(nextStarted(secure).getBooleanExtra("isBind", false));
        click(secure.getWindow().getDecorView(), R.id.rl_set_pwd);
        // 123456 becomes the pay password only after a card is bound.
        setPayPassword(launch(SetPayPwdActivity.class, nextStarted(secure)), "123456");

        // A wrong password leaves the check screen open. The right one finishes it and starts the
        // change screen.
        PwdCheckActivity wrong = checkPayPassword(secureSetting(wallet), "654321");
        assertEquals("密码错误", latestToast());
        assertFalse(wrong.isFinishing());
        PwdCheckActivity right = checkPayPassword(secureSetting(wallet), "123456");
        assertTrue(right.isFinishing());
        Intent toUpdate = nextStarted(right);
        assertEquals(UpdatePwdActivity.class.getName(), toUpdate.getComponent().getClassName());
        // After the change to 135790, the old 123456 must fail and the new one must pass.
        setPayPassword(launch(UpdatePwdActivity.class, toUpdate), "135790");
        checkPayPassword(secureSetting(wallet), "123456");
        assertEquals("密码错误", latestToast());
        assertTrue(checkPayPassword(secureSetting(wallet), "135790").isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rechargeShowsTheBoundCardAndItsOrderStaysUnpaid() {
        Login me = signIn();
        WalletActivityActivity wallet = launch(WalletActivityActivity.class, walletIntent(WalletActivityActivity.class, me));
        click(wallet.getWindow().getDecorView(), R.id.ll_wallet_recharge);
        Intent toPay = nextStarted(wallet);
        // The recharge entry opens the pay/withdraw screen in TYPE_PAY mode, and its tv_withdraw
        // row leads to the recharge form.
        assertEquals(PayAndWithdrawActivity.TYPE_PAY, toPay.getIntExtra("type", -1));
        PayAndWithdrawActivity pay = launch(PayAndWithdrawActivity.class, toPay);
        click(pay.getWindow().getDecorView(), R.id.tv_withdraw);
        RechargeActivity recharge = launch(RechargeActivity.class, nextStarted(pay));
        waitUntil(() -> true);
        type(recharge.getWindow().getDecorView(), R.id.cet_money, "100");
        // Runs the main looper one second ahead before next is pressed. The same step repeats
        // before every later press of next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(recharge.getWindow().getDecorView(), R.id.btn_next);
        // With no card yet, next is refused with the no_card_bind toast.
        assertEquals(recharge.getString(R.string.no_card_bind), latestToast());
        click(recharge.getWindow().getDecorView(), R.id.ll_add_card);
        bindCard(launch(AddCardFirstActivity.class, nextStarted(recharge)));
        // The pay password is set by launching its screen directly, not through the security page.
        setPayPassword(launch(SetPayPwdActivity.class, new Intent(app(), SetPayPwdActivity.class)), "123456");

        click(pay.getWindow().getDecorView(), R.id.tv_withdraw);
        RechargeActivity again = launch(RechargeActivity.class, nextStarted(pay));
        View screen = again.getWindow().getDecorView();
        // The bound card shows the bank name typed into the form and 尾号 plus the last four digits:
        // card 6225880012345678 gives 尾号5678.
        waitUntil(() -> "招商银行".equals(text(screen, R.id.tv_cardName)));
        assertEquals("尾号5678", text(screen, R.id.tv_cardType));
        type(screen, R.id.cet_money, "100");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(screen, R.id.btn_next);
        // Filling the pop-up's boxes submits the password. A wrong one is answered with the
        // wrong-password toast, and next is pressed again for the second try.
        passwordBoxes(again).getEditText().setText("654321");
        waitUntil(() -> "密码错误".equals(latestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(screen, R.id.btn_next);
        passwordBoxes(again).getEditText().setText("123456");
        // With the right password the order goes through but stays unpaid. The recharge screen
        // neither finishes nor starts another screen.
        waitUntil(() -> "订单未支付".equals(latestToast()));
        assertFalse(again.isFinishing());
        assertNull(nextStarted(again));

        WalletActivityActivity after = launch(WalletActivityActivity.class, walletIntent(WalletActivityActivity.class, me));
        // A fresh wallet opened afterwards still reads ¥ 0.00 but counts the one bound card.
        waitUntil(() -> "¥ 0.00".equals(text(after.getWindow().getDecorView(), R.id.tv_change)));
        assertEquals("1张", text(after.getWindow().getDecorView(), R.id.tv_cardNum));
    }

    /** The pay-password pop-up a recharge opens, its six boxes across most of a phone's width. */
    private static GridPasswordView passwordBoxes(RechargeActivity recharge) {
        // One-slot array so the lambda can hand back the dialog found under the input_pwd tag. The
        // wait also needs its view, since the sizes below are read from that view.
        DialogFragment[] dialog = new DialogFragment[1];
        waitUntil(() -> (dialog[0] = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("input_pwd")) != null
                && dialog[0].getView() != null);
        settle();
        View pop = dialog[0].getView();
        assertShown(pop, R.id.iv_exit, R.id.tv_amount);
        GridPasswordView boxes = (GridPasswordView) pop.findViewById(R.id.gpv_pswd);
        // The message carries both widths in case of failure. The width times 3 is taken before
        // the division by 4: a 720 px decor, as on the 360dp xhdpi screen of the recharge test,
        // needs boxes wider than 540 px.
        assertTrue(boxes.getWidth() + " of " + recharge.getWindow().getDecorView().getWidth(),
                boxes.getWidth() > recharge.getWindow().getDecorView().getWidth() * 3 / 4);
        return boxes;
    }

    /** The intent the wallet entries build: the user's id and name as extras. */
    private static Intent walletIntent(Class<?> screen, Login me) {
        // thirdToken and userIcon are sent empty; only the id and the name are checked by the
        // tests.
        return new Intent(app(), screen).putExtra("userId", me.getUid()).putExtra("thirdToken", "")
                .putExtra("userName", me.getNickName()).putExtra("userIcon", "");
    }

    /** The security settings as the wallet's row opens them, with the account state loaded. */
    private static SecureSettingActivity secureSetting(MyWalletActivity wallet) {
        // Opens security settings from the wallet's row and launches the started intent.
        click(wallet.getWindow().getDecorView(), R.id.rl_secureSetting);
        SecureSettingActivity secure = launch(SecureSettingActivity.class, nextStarted(wallet));
        waitUntil(() -> true);
        return secure;
    }

    /** Types the password on the check that the change-password row opens, until it passes or a toast answers. */
    private static PwdCheckActivity checkPayPassword(SecureSettingActivity secure, String password) {
        // Clears earlier toasts. Without this, a wrong-password toast left from a previous check
        // would end the wait below at once.
        ShadowToast.reset();
        click(secure.getWindow().getDecorView(), R.id.rl_update_pwd);
        PwdCheckActivity check = launch(PwdCheckActivity.class, nextStarted(secure));
        ((GridPasswordView) check.findViewById(R.id.gpv_pswd)).getEditText().setText(password);
        // The check ends in one of two ways: the screen finishes on a correct password, or a toast
        // answers a wrong one.
        waitUntil(() -> check.isFinishing() || latestToast() != null);
        return check;
    }

    /**
     * Fills every field of the card form and submits. The form must finish and toast a bind
     * success. The card number ends in 5678, which the recharge test later expects to see.
     */
    private static void bindCard(AddCardFirstActivity add) {
        View form = add.getWindow().getDecorView();
        type(form, R.id.et_holder_name, "张三");
        type(form, R.id.et_id_card_no, "110101199001011234");
        type(form, R.id.et_bank_name, "招商银行");
        type(form, R.id.et_bank_card_no, "6225880012345678");
        click(form, R.id.btn_next);
        waitUntil(add::isFinishing);
        assertEquals("绑定成功", latestToast());
    }

    /**
     * Enters the same password in both box sets so that the repeat matches, then waits for the
     * screen to finish.
     */
    private static void setPayPassword(SetPayPwdActivity set, String password) {
        ((GridPasswordView) set.findViewById(R.id.gpv_pswd)).getEditText().setText(password);
        ((GridPasswordView) set.findViewById(R.id.gpv_pswd_again)).getEditText().setText(password);
        click(set.getWindow().getDecorView(), R.id.btn_next);
        waitUntil(set::isFinishing);
    }

    @Test
    public void balanceScreenOpensWithdrawWithTheShownBalanceAndFiltersDetails() {
        signIn();
        UserBalanceActivity balance = launch(UserBalanceActivity.class, new Intent(app(), UserBalanceActivity.class));
        View header = balance.findViewById(R.id.layout_withdraw).getRootView();
        // Puts a shown balance into the header. The withdraw intent must carry it as 12.50,
        // without the ¥ sign and the space.
        type(header, R.id.tv_balance, "¥ 12.50");
        click(header, R.id.layout_withdraw);
        Intent toWithdraw = nextStarted(balance);
        assertEquals(PayAndWithdrawActivity.TYPE_WITHDRAW, toWithdraw.getIntExtra("type", -1));
        assertEquals("12.50", toWithdraw.getStringExtra("money"));

        click(header, R.id.tv_balancedetail);
        // The detail label opens a popup. Choosing 收入 relabels the header and dismisses the popup.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), "收入").performClick();
        assertEquals("收入", text(header, R.id.tv_balancedetail));
        assertFalse(popup.isShowing());
    }
}
