/*
 * Exercises the password screens against the stub server. It covers SMS-code login, the
 * three-screen forgotten-password chain, setting a pay password for share, and the refusals of the
 * card-to-wealth hand-over. vcode and vcodeRow read the codes straight from the store's
 * wealthVcodes rows, by phone and a numeric type, so a test can enter the code the server issued.
 * enterCode types into the verify-code view's input. Checks compare the saved session token and
 * the hashed passwords in the account row with what the screens sent.
 */
package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.ForgetGetCodeActivity;
import com.dorrivik.mchat.ui_.login.ForgetPasswordActivity;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.login.MCardToWealthLoginActivity;
import com.dorrivik.mchat.ui_.login.PhoneCodeLoginActivity;
import com.dorrivik.mchat.ui_.login.ReSetPassWordActivity;
import com.dorrivik.mchat.ui_.login.SetPasswordForShareActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.widget_.VerifyCodeView;

import org.junit.Test;

import java.util.Map;

/** Sign-in by SMS code, the forgotten-password steps and the pay password screens. */
public class WealthPasswordTest extends AppTest {

    /**
     * Null when the phone has no code row of that type.
     */
    private static String vcode(String phone, int type) {
        Map<String, Object> row = vcodeRow(phone, type);
        return row == null ? null : (String) row.get("code");
    }

    /**
     * Takes the first matching row in store order; a row whose type is missing or not an Integer
     * does not match.
     */
    private static Map<String, Object> vcodeRow(String phone, int type) {
        for (Map<String, Object> row : server.store.where("wealthVcodes", "phone", phone)) {
            if (Integer.valueOf(type).equals(row.get("type"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Child 1 of the view is the input; each call replaces the text, so "1234" then "12" leaves a
     * two-digit code, which the screens refuse.
     */
    private static void enterCode(View root, String code) {
        VerifyCodeView view = root.findViewById(R.id.verify_code_view);
        ((EditText) view.getChildAt(1)).setText(code);
    }

    @Test
    public void codeLoginSavesSession() {
        String phone = Wealth.freshPhone();
        Wealth.openAccount(phone, "abc123", "123456", "");
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        // tv_login switches the form to code login, which the visibility checks confirm.
        click(v, R.id.tv_login);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_code_login).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_password_login).getVisibility());
        type(v, R.id.et_phone, phone);
        click(v, R.id.tv_get_code);
        Intent toCode = Wealth.nextScreen(login);
        assertEquals(PhoneCodeLoginActivity.class.getName(), toCode.getComponent().getClassName());

        PhoneCodeLoginActivity codeLogin = launch(PhoneCodeLoginActivity.class, toCode);
        View c = codeLogin.getWindow().getDecorView();
        assertEquals("验证码已发送至  +86 " + phone, text(c, R.id.tv_phone_msg));
        enterCode(c, "1234");
        enterCode(c, "12");
        click(c, R.id.tv_login);
        assertEquals("请输入验证码", latestToast());
        // The type-3 row is the one this code-login flow creates.
        String code = vcode(phone, 3);
        String before = SPUtils.getString(codeLogin, "token");
        // A code that differs from the real one: "0000", or "0001" when the real code is "0000".
        enterCode(c, code.equals("0000") ? "0001" : "0000");
        click(c, R.id.tv_login);
        Wealth.waitToast("验证码错误");
        // A refused code leaves the saved token as it was.
        assertEquals(before, SPUtils.getString(codeLogin, "token"));

        Map<String, Object> spent = vcodeRow(phone, 3);
        // The login screen is still alive and asks for a new code; the wait compares row identity,
        // so a new row counts even if its code is the same.
        click(v, R.id.tv_get_code);
        waitUntil(() -> vcodeRow(phone, 3) != spent);
        enterCode(c, vcode(phone, 3));
        click(c, R.id.tv_login);
        waitUntil(codeLogin::isFinishing);
        assertEquals(Wealth.account(phone).get("token"), SPUtils.getString(codeLogin, "token"));
        assertNotEquals(before, SPUtils.getString(codeLogin, "token"));
        // A successful code login saves the new token and finishes the login screen too.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        String phone = Wealth.freshPhone();
        Wealth.openAccount(phone, "abc123", "123456", "");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        View v = forget.getWindow().getDecorView();
        type(v, R.id.et_phone, phone);
        click(v, R.id.tv_get_code);
        Intent toCode = Wealth.nextScreen(forget);
        assertEquals(ForgetGetCodeActivity.class.getName(), toCode.getComponent().getClassName());

        ForgetGetCodeActivity getCode = launch(ForgetGetCodeActivity.class, toCode);
        View c = getCode.getWindow().getDecorView();
        enterCode(c, "1234");
        enterCode(c, "12");
        click(c, R.id.tv_login);
        assertEquals("请输入验证码", latestToast());
        // The type-2 row is the code this forgotten-password flow creates.
        enterCode(c, vcode(phone, 2));
        click(c, R.id.tv_login);
        Intent toReset = nextStarted(getCode);
        assertEquals(ReSetPassWordActivity.class.getName(), toReset.getComponent().getClassName());

        ReSetPassWordActivity reset = launch(ReSetPassWordActivity.class, toReset);
        View r = reset.getWindow().getDecorView();
        // Five characters are refused as a new password, while six are accepted below.
        type(r, R.id.et_pay_pwd, "new12");
        click(r, R.id.tv_find);
        assertEquals("请输入新密码", latestToast());
        type(r, R.id.et_pay_pwd, "new123");
        type(r, R.id.et_pay_pwd2, "new124");
        click(r, R.id.tv_find);
        assertEquals("两次密码不一致", latestToast());
        type(r, R.id.et_pay_pwd2, "new123");
        click(r, R.id.tv_find);
        Wealth.waitToast("重置成功");
        // The new password is stored as its MD5 and works for a password login.
        assertEquals(Wealth.md5("new123"), Wealth.account(phone).get("pwd"));
        assertEquals(MainActivity.class.getName(), Wealth.login(phone, "new123").getComponent().getClassName());

        // An unknown phone gets no code.
        type(v, R.id.et_phone, Wealth.freshPhone());
        click(v, R.id.tv_get_code);
        Wealth.waitToast("该手机号未注册");
    }

    @Test
    public void payPasswordForShareIsSetThenMainOpens() {
        Map<String, Object> account = Wealth.signedIn();
        SetPasswordForShareActivity set = launch(SetPasswordForShareActivity.class);
        View v = set.getWindow().getDecorView();
        type(v, R.id.et_pay_pwd, "246810");
        type(v, R.id.et_pay_pwd2, "246811");
        click(v, R.id.tv_commit);
        assertEquals("两次密码不一致", latestToast());
        type(v, R.id.et_pay_pwd2, "246810");
        click(v, R.id.tv_commit);
        // A matching pair opens the main screen and stores the MD5 as the account's pay password.
        assertEquals(MainActivity.class.getName(), Wealth.nextScreen(set).getComponent().getClassName());
        assertEquals(Wealth.md5("246810"), account.get("payPwd"));
    }

    @Test
    public void cardHandOverRefusals() {
        String phone = Wealth.freshPhone();
        // Creates the card-side account and returns the hand-over intent; the wealth side has no
        // account for this phone yet.
        Intent handOver = Wealth.registerOnCardSide(phone, "abc123");
        MCardToWealthLoginActivity toWealth = launch(MCardToWealthLoginActivity.class, handOver);
        View v = toWealth.getWindow().getDecorView();
        click(v, R.id.tv_commit);
        assertEquals("请输入支付密码", latestToast());
        type(v, R.id.et_pay_pwd, "123456");
        type(v, R.id.et_pay_pwd2, "123457");
        click(v, R.id.tv_commit);
        assertEquals("两次密码不一致", latestToast());
        type(v, R.id.et_pay_pwd2, "123456");
        type(v, R.id.et_inviteCode, "NOPE");
        click(v, R.id.tv_commit);
        Wealth.waitToast("推荐码不存在");
        // The invite refusal leaves no wealth account behind.
        assertNull(Wealth.account(phone));

        // A hand-over whose card session is not the card account's own.
        MCardToWealthLoginActivity forged = launch(MCardToWealthLoginActivity.class, new Intent(handOver).putExtra("token", "forged"));
        View f = forged.getWindow().getDecorView();
        type(f, R.id.et_pay_pwd, "123456");
        type(f, R.id.et_pay_pwd2, "123456");
        click(f, R.id.tv_commit);
        Wealth.waitToast("登录已失效，请重新登录");
        assertNull(Wealth.account(phone));
    }
}
