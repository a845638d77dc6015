/*
 * Drives WeChat sign-in without WeChat installed. weChatAnswers presses the login screen's WeChat
 * button, checks the not-installed toast, then passes a SendAuth.Resp with the chosen error code
 * and code to WXEntryActivity.onResp and returns what that activity starts. The first test takes
 * an unknown account through phone binding, signs in again with the same code straight to home,
 * and checks that a card-server failure opens nothing. The second test checks a cancel, a denial,
 * an empty and a wrong binding code, and the refusal to bind the same WeChat account to a second
 * phone.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.BindWchatActivity;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.util.Map;

/** WeChat sign-in: LoginFragment asks WeChat (absent here); its answer reaches WXEntryActivity as the SDK hands it. */
public class WeChatSignInTest extends StartTest {

    @Test
    public void firstWeChatSignInBindsAPhoneThenSignsInDirectly() {
        // A prefix plus a fresh phone number gives a code that no other test uses.
        String code = "code-" + freshPhone();
        Intent bind = weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        assertEquals(BindWchatActivity.class.getName(), bind.getComponent().getClassName());
        String openId = bind.getStringExtra("openId");
        // An account without a bound phone is given a nickname starting with the default prefix.
        assertTrue(bind.getStringExtra("wxNickName").startsWith("微信用户"));

        BindWchatActivity screen = launch(BindWchatActivity.class, bind);
        View root = screen.getWindow().getDecorView();
        assertEquals("绑定手机", text(root, R.id.tv_title));
        String phone = freshPhone();
        type(root, R.id.et_code, requestCode(root, phone));
        click(root, R.id.bt_ok);
        // Binding with the correct code signs in and opens the home screen.
        assertEquals(MainActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        Map<String, Object> user = server.store.find("users", "phone", phone);
        // The new user row carries the openId and nickname that the bind intent received.
        assertEquals(openId, user.get("wxOpenId"));
        assertEquals(bind.getStringExtra("wxNickName"), user.get("nickName"));
        assertEquals(user.get("token"), UserUtils.getUserToken(screen));

        // The same code again: the account is now bound, so it goes straight to the home screen
        // and the token saved is the stored one.
        assertEquals(MainActivity.class.getName(), weChatAnswers(BaseResp.ErrCode.ERR_OK, code).getComponent().getClassName());
        assertEquals(server.store.find("users", "phone", phone).get("token"), UserUtils.getUserToken(screen));

        // With the card server failing, the bound account is not sent to bind a phone again.
        settle();
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // cardDown is set only around onResp and reset in finally, so a failing assertion cannot
        // leave the server failing for the tests that follow.
        server.cardDown = true;
        try {
            entry.onResp(resp);
            awaitToast("获取微信信息失败");
        } finally {
            server.cardDown = false;
        }
        // The failure must start no activity, in particular not the bind screen.
        assertNull(nextStarted(entry));
    }

    @Test
    public void cancelledOrRefusedWeChatSignIn() {
        // For an answer that is not OK, nothing is awaited: nextStarted returns null when nothing
        // was started, and the toast is read immediately.
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("已取消微信授权", latestToast());
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("微信授权失败", latestToast());

        Intent bind = weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-" + freshPhone());
        View root = launch(BindWchatActivity.class, bind).getWindow().getDecorView();
        String phone = freshPhone();
        String sent = requestCode(root, phone);
        click(root, R.id.bt_ok);
        // Pressing OK with no code typed sets a field error, not a server request.
        assertEquals("验证码为空", String.valueOf(((EditText) root.findViewById(R.id.et_code)).getError()));
        // The same trick as in registration: pick whichever fixed code differs from the one sent.
        type(root, R.id.et_code, sent.equals("111111") ? "222222" : "111111");
        click(root, R.id.bt_ok);
        awaitToast("验证码错误");
        // A wrong code must not create a user for the phone.
        assertNull(server.store.find("users", "phone", phone));
        type(root, R.id.et_code, sent);
        click(root, R.id.bt_ok);
        awaitToast("绑定成功");

        // The same WeChat account can't be bound to a second phone.
        View again = launch(BindWchatActivity.class, bind).getWindow().getDecorView();
        // The bind intent is reused, so the same openId is offered again with a different phone.
        String other = freshPhone();
        type(again, R.id.et_code, requestCode(again, other));
        click(again, R.id.bt_ok);
        awaitToast("该微信已绑定其他账号");
        // The refused binding must leave no user row for the second phone.
        assertNull(server.store.find("users", "phone", other));
    }

    /** The login screen's WeChat button, then WeChat's answer handed to WXEntryActivity; returns what it opens. */
    static Intent weChatAnswers(int errCode, String code) {
        LoginRegistActivity login = openLogin();
        click(fragmentView(login, "LoginFragment"), R.id.iv_wechat);
        assertEquals("您尚未安装微信", latestToast());
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        // awaitStarted is used only when a start is expected; for the other codes the nextStarted
        // result, possibly null, is returned.
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            return nextStarted(entry);
        }
        return awaitStarted(entry);
    }
}
