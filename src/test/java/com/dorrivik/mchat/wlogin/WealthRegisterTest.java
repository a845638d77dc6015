/*
 * Walks the wealth half's own registration across its three screens against the stub server, then
 * the club choice at its end. fillRegister fills the first screen with the code the server stored
 * for the phone and returns whatever it starts. register goes on through the pay password screen
 * and returns what that starts, the club screen; it is package-visible for other tests. The tests
 * check the stored hashes and the referrer, joining a club only once, and the refusals of the
 * screens and of the server.
 */
package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.EnterClubActivity;
import com.dorrivik.mchat.ui_.login.PayPassWordActivity;
import com.dorrivik.mchat.ui_.login.RegisterActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The wealth half's own registration: RegisterActivity, PayPassWordActivity, then EnterClubActivity. */
public class WealthRegisterTest extends AppTest {

    private static Intent fillRegister(String phone, String password, String inviteCode) {
        RegisterActivity register = launch(RegisterActivity.class);
        View v = register.getWindow().getDecorView();
        type(v, R.id.et_phone, phone);
        click(v, R.id.tv_getCode);
        // The code is issued through the server, so wait for its row before typing it.
        waitUntil(() -> server.store.find("wealthVcodes", "phone", phone) != null);
        type(v, R.id.et_code, (String) server.store.find("wealthVcodes", "phone", phone).get("code"));
        type(v, R.id.et_password, password);
        // The password goes in both fields, so the match check passes.
        type(v, R.id.et_password2, password);
        type(v, R.id.et_inviteCode, inviteCode);
        click(v, R.id.tv_next);
        // Null when the screen started nothing, such as after a local refusal.
        return nextStarted(register);
    }

    /** Registers through the three screens; returns the club screen's intent. */
    static Intent register(String phone, String password, String payPassword, String inviteCode) {
        Intent toPay = fillRegister(phone, password, inviteCode);
        assertEquals(PayPassWordActivity.class.getName(), toPay.getComponent().getClassName());
        PayPassWordActivity pay = launch(PayPassWordActivity.class, toPay);
        View v = pay.getWindow().getDecorView();
        type(v, R.id.et_pay_pwd, payPassword);
        type(v, R.id.et_pay_pwd2, payPassword);
        click(v, R.id.tv_register);
        return Wealth.nextScreen(pay);
    }

    @Test
    public void registerWithInviteCodeThenEnterClubScreenSignsIn() {
        Map<String, Object> inviter = Wealth.signedIn();
        String phone = Wealth.freshPhone();
        // The inviter's invite code links the new account to the inviter's id as referrer.
        Intent toClub = register(phone, "pass1234", "112233", (String) inviter.get("inviteCode"));

        Map<String, Object> account = Wealth.account(phone);
        assertEquals(Wealth.md5("pass1234"), account.get("pwd"));
        assertEquals(Wealth.md5("112233"), account.get("payPwd"));
        assertEquals(inviter.get("id"), account.get("referrer"));
        assertEquals(EnterClubActivity.class.getName(), toClub.getComponent().getClassName());
        assertEquals(1101, toClub.getIntExtra("type", 0));

        EnterClubActivity club = launch(EnterClubActivity.class, toClub);
        View v = club.getWindow().getDecorView();
        assertEquals("加入俱乐部", text(v, R.id.tv_title));
        click(v, R.id.tv_commit);
        assertEquals(MainActivity.class.getName(), Wealth.nextScreen(club).getComponent().getClassName());
        // Committing on the club screen without choosing a club still signs in and saves the
        // account's token.
        assertEquals(Wealth.account(phone).get("token"), SPUtils.getString(club, "token"));
    }

    @Test
    public void enterClubListsClubsAndJoinsTheChosenOne() {
        String phone = Wealth.freshPhone();
        Intent toClub = register(phone, "pass1234", "112233", "");
        // Clubs are made by club/create_club (the club screens); two stand here for them.
        String code = "C" + phone.substring(5);
        server.store.insert("clubs", "code", code, "name", "铭片俱乐部" + code, "image", "", "regionId", 0);
        server.store.insert("clubs", "code", code + "b", "name", "财富俱乐部" + code, "image", "", "regionId", 0);

        EnterClubActivity club = launch(EnterClubActivity.class, toClub);
        View v = club.getWindow().getDecorView();
        // Location refused: the list is loaded for every region.
        club.onRequestPermissionsResult(1101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        GridView grid = v.findViewById(R.id.mGridView);
        waitUntil(() -> grid.getAdapter().getCount() >= 2);
        // The two seeded clubs are the last two rows; count - 2 is the first one inserted.
        View row = grid.getAdapter().getView(grid.getAdapter().getCount() - 2, null, grid);
        assertEquals("铭片俱乐部" + code, text(row, R.id.tv_name));

        row.performClick();
        // Choosing a club asks for confirmation in a dialog; the positive button joins.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(club::isFinishing);
        assertTrue(ShadowToast.showedToast("加入成功"));
        assertEquals(code, Wealth.account(phone).get("clubCode"));

        // One club per member.
        EnterClubActivity again = launch(EnterClubActivity.class, toClub);
        again.onRequestPermissionsResult(1101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        GridView clubs = again.findViewById(R.id.mGridView);
        waitUntil(() -> clubs.getAdapter().getCount() >= 2);
        clubs.getAdapter().getView(clubs.getAdapter().getCount() - 1, null, clubs).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wealth.waitToast("您已加入俱乐部");
        assertEquals(code, Wealth.account(phone).get("clubCode"));
    }

    @Test
    public void registrationRefusals() {
        // The screens' own checks.
        RegisterActivity register = launch(RegisterActivity.class);
        View v = register.getWindow().getDecorView();
        // A four-digit phone is refused on the screen before any code is asked for.
        type(v, R.id.et_phone, "1234");
        click(v, R.id.tv_getCode);
        assertEquals("手机号不合法", latestToast());
        type(v, R.id.et_phone, Wealth.freshPhone());
        type(v, R.id.et_code, "1234");
        // Three characters are refused; six pass the length check but must also match the
        // confirmation.
        type(v, R.id.et_password, "abc");
        click(v, R.id.tv_next);
        assertEquals("设置6位以上密码", latestToast());
        type(v, R.id.et_password, "abcdef");
        type(v, R.id.et_password2, "abcdeg");
        click(v, R.id.tv_next);
        assertEquals("两次密码不一致", latestToast());
        // The local refusals started no screen.
        assertNull(nextStarted(register));

        // A phone already registered gets no code.
        Map<String, Object> known = Wealth.signedIn();
        type(v, R.id.et_phone, (String) known.get("phone"));
        click(v, R.id.tv_getCode);
        Wealth.waitToast("该手机号已注册");

        // The server's: a wrong code, an unknown invite code.
        String phone = Wealth.freshPhone();
        // An unknown invite code passes the first screen; the server refuses it only on the pay
        // password step.
        Intent toPay = fillRegister(phone, "pass1234", "NOPE");
        PayPassWordActivity pay = launch(PayPassWordActivity.class, toPay);
        View p = pay.getWindow().getDecorView();
        // Five digits are refused on the screen; six are needed.
        type(p, R.id.et_pay_pwd, "12345");
        type(p, R.id.et_pay_pwd2, "12345");
        click(p, R.id.tv_register);
        assertEquals("请输入6位数字支付密码", latestToast());
        type(p, R.id.et_pay_pwd, "123456");
        type(p, R.id.et_pay_pwd2, "123456");
        click(p, R.id.tv_register);
        Wealth.waitToast("推荐码不存在");
        // A copy of the pay-screen intent with code "0000" and an empty invite code, so the code
        // is what the server checks here.
        PayPassWordActivity wrongCode = launch(PayPassWordActivity.class, new Intent(toPay).putExtra("vcode", "0000").putExtra("inviteCode", ""));
        View w = wrongCode.getWindow().getDecorView();
        type(w, R.id.et_pay_pwd, "123456");
        type(w, R.id.et_pay_pwd2, "123456");
        click(w, R.id.tv_register);
        Wealth.waitToast("验证码错误");
        // None of these tries left an account for the phone.
        assertNull(Wealth.account(phone));
    }
}
