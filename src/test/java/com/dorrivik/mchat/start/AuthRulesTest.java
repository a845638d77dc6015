/*
 * Checks the registration, login and password-reset forms: the errors each form sets on its own
 * fields, and the toasts the server's refusals produce. The registration test drives one form
 * through a short password, a mismatched confirmation, a wrong code, a correct submission, and a
 * second code request for the same phone. The refusals test registers through register, then tries
 * a wrong password, an unknown phone and a reset for an unknown phone. Field errors are read with
 * error; refusals are awaited as toasts, which awaitToast clears so a repeated text can be awaited
 * again.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;

import org.junit.Test;

/** The rules registration, login and reset rest on: the form's own checks and the server's refusals. */
public class AuthRulesTest extends StartTest {

    @Test
    public void registrationChecksAndWrongCode() {
        LoginRegistActivity screen = openLogin();
        click(fragmentView(screen, "LoginFragment"), R.id.tv_regist);
        View regist = fragmentView(screen, "RegistFragment");
        String phone = freshPhone();
        // The real code is fetched before anything is typed, so the wrong-code step below can
        // choose a value that is sure to differ from it.
        String code = requestCode(regist, phone);
        agree(regist);
        type(regist, R.id.et_code, code);
        // Five characters is one short of the six the error message names.
        type(regist, R.id.et_password, "12345");
        click(regist, R.id.bt_regist);
        assertEquals("密码长度小于6位", error(regist, R.id.et_password));
        type(regist, R.id.et_password, "secret1");
        type(regist, R.id.et_re_password, "secret2");
        click(regist, R.id.bt_regist);
        assertEquals("确认密码有误", error(regist, R.id.et_re_password));

        type(regist, R.id.et_re_password, "secret1");
        // Picks whichever of the two fixed codes differs from the one sent, so this submission is
        // always wrong, even when the server happened to send 111111.
        type(regist, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(regist, R.id.bt_regist);
        awaitToast("验证码错误");
        // A refused code must leave no users row for the phone.
        assertNull(server.store.find("users", "phone", phone));

        type(regist, R.id.et_code, code);
        click(regist, R.id.bt_regist);
        // A successful registration starts another activity and puts the screen back on its login
        // form, which is why the register link can be clicked again.
        awaitStarted(screen);
        click(fragmentView(screen, "LoginFragment"), R.id.tv_regist);
        View again = fragmentView(screen, "RegistFragment");
        type(again, R.id.et_phone, phone);
        click(again, R.id.tv_getcode);
        awaitToast("该手机号已注册");
    }

    @Test
    public void loginAndResetRefusals() {
        String phone = freshPhone();
        LoginRegistActivity screen = register(phone, "secret1");
        login(screen, phone, "secret9");
        awaitToast("密码错误");
        login(screen, freshPhone(), "secret1");
        awaitToast("该手机号未注册");
        // Neither refusal may open another screen.
        assertNull(nextStarted(screen));

        click(fragmentView(screen, "LoginFragment"), R.id.tv_resetpwd);
        View reset = fragmentView(screen, "FindPwdFragment");
        type(reset, R.id.et_phone, freshPhone());
        click(reset, R.id.tv_getcode);
        awaitToast("该手机号未注册");
    }

    /**
     * String.valueOf receives a CharSequence here, so a field with no error gives the text "null"
     * rather than throwing.
     */
    private static String error(View root, int id) {
        return String.valueOf(((EditText) root.findViewById(id)).getError());
    }
}
