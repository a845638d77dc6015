/*
 * Calls the account API directly to check the messages the server sends when it refuses a phone
 * change or a privacy list. msg reduces each reply to null on success or to the refusal text, so
 * each rule is one equality check. The calls run in order inside one session, and each step
 * depends on the codes and lists the steps before it set up.
 */
package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;

import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;

import retrofit2.Call;

/** The server's refusals behind the account screens. */
public class AccountRulesTest extends Session {

    /**
     * Runs the call synchronously. It returns null when success is set and the server's message
     * otherwise. A reply with no body makes this throw.
     */
    private static String msg(Call<? extends HttpBaseBean<?>> call) throws java.io.IOException {
        HttpBaseBean<?> body = call.execute().body();
        return body.success ? null : body.getMsg();
    }

    @Test
    public void phoneChangeNeedsTheOldNumberFirstAndAFreeNewOne() {
        Login me = signIn();
        Login taken = register();
        String fresh = freshPhone();
        as(me, me, api -> {
            api.sms(RequestMapUtils.getSmsParams(fresh, 3004)).execute();
            // The new number is tried before the current one is verified, so it is refused even
            // with a valid code.
            assertEquals("请先验证原手机号", msg(api.smsUpdate(RequestMapUtils.getUpdatePhoneStep(fresh, code(fresh), 1002))));
            // Step 1001 with another user's number is refused before its code is checked.
            assertEquals("手机号与当前账号不符", msg(api.smsUpdate(RequestMapUtils.getUpdatePhoneStep(taken.getPhone(), "1", 1001))));
            api.sms(RequestMapUtils.getSmsParams(me.getPhone(), 3003)).execute();
            assertEquals(null, msg(api.smsUpdate(RequestMapUtils.getUpdatePhoneStep(me.getPhone(), code(me.getPhone()), 1001))));
            api.sms(RequestMapUtils.getSmsParams(taken.getPhone(), 3004)).execute();
            // The current number is now verified, yet a number that already belongs to an account
            // is still refused as the new one.
            assertEquals("该手机号已注册", msg(api.smsUpdate(RequestMapUtils.getUpdatePhoneStep(taken.getPhone(), code(taken.getPhone()), 1002))));
        });
        // No step reached the final change, so the stored phone is unchanged.
        assertEquals(me.getPhone(), row(me).get("phone"));
    }

    @Test
    public void privacyListsTakeOnlyFriendsAndReplaceTheOldList() {
        Login me = signIn();
        Login friend = register(), other = register(), stranger = register();
        befriend(friend, me, 1102, me);
        befriend(other, me, 1101, me);
        as(me, me, api -> {
            assertEquals("对方不是您的好友", msg(api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1002, new String[]{stranger.getUid()}))));
            assertEquals(null, msg(api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1002, new String[]{friend.getUid(), other.getUid()}))));
            // A second accepted list replaces the first instead of adding to it; the store below
            // keeps only other.
            assertEquals(null, msg(api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1002, new String[]{other.getUid()}))));
            // Posting under type 1001 with a null entry leaves the type 1002 list in place.
            assertEquals(null, msg(api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1001, new String[]{null}))));
        });
        // The store is read under its own lock, as the other direct store reads in these tests
        // are.
        synchronized (server.store) {
            assertEquals(1, server.store.where("circleRights", "uid", me.getUid()).size());
            assertEquals(other.getUid(), server.store.where("circleRights", "uid", me.getUid()).get(0).get("friendUid"));
        }
    }
}
