/*
 * Creates and switches the test users that the chat tests act as, through the app's own card and
 * wealth requests. signUp asks for an SMS code, reads it from the stub server's store, registers,
 * renames the stored user row, logs in and opens the wealth account, then signs the new user in.
 * use makes one user the device's current user: it stores both sessions and reconnects the IM
 * client, and chatWith, groupWith, cardGroupWith and say each call it first. wealth, refusal and
 * check turn an answer into its data or its refusal message and fail the test with an
 * AssertionError otherwise.
 */
package com.dorrivik.mchat.chat;

import android.content.Context;

import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

/** Chat users made through the app's own calls: a card account (registered, signed in) with its wealth account. */
final class ChatUsers {
    /**
     * Seeded from the clock and then incremented, so each sign-up in a run gets its own phone
     * number; a seed of 4242 gives 13900004243 first.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    final String uid;
    final String phone;
    final Login card;
    /**
     * The wealth account's login, a separate Login type from the card login above.
     */
    final com.dorrivik.mchat.been_.Login wealth;

    /**
     * uid is taken from the card login, so it is the id both the card requests and the IM side
     * use.
     */
    private ChatUsers(String phone, Login card, com.dorrivik.mchat.been_.Login wealth) {
        this.uid = card.getUid();
        this.phone = phone;
        this.card = card;
        this.wealth = wealth;
    }

    /** A new user named nickName (its real name is "实" + nickName), signed in on this device. */
    static ChatUsers signUp(StubServer server, String nickName) {
        Context context = RuntimeEnvironment.getApplication();
        // "139" followed by the counter padded to eight digits.
        String phone = String.format("139%08d", NEXT.incrementAndGet());
        String md5Pwd = Md5Utils.getVal_UTF8("123456");
        try {
            check(RetrofitFactory.getInstance(context).sms(RequestMapUtils.getSmsParams(phone, 3001)).execute().body());
            String code = null;
            // If several codes were sent to this phone the last one listed is used; if none were,
            // code stays null and registration is expected to fail in check.
            for (Map<String, Object> sms : server.store.where("sms", "phone", phone)) {
                code = (String) sms.get("code");
            }
            check(RetrofitFactory.getInstance(context).regist(RequestMapUtils.getRegistParams(code, md5Pwd, phone)).execute().body());
            Map<String, Object> row = server.store.find("users", "phone", phone);
            // Set directly in the stored row after registration and before login; the tests expect
            // the nickName as a user's display name and "实" + nickName in group names.
            row.put("nickName", nickName);
            row.put("realName", "实" + nickName);
            Login card = check(RetrofitFactory.getInstance(context).login(RequestMapUtils.getLoginParams(phone, md5Pwd)).execute().body());
            // The card session has to be stored before registerFromCard, because the AjaxParams
            // built next come from this context.
            UserUtils.saveUserInfo(context, card);
            AjaxParams params = new AjaxParams(context);
            params.put("uid", card.getUid());
            params.put("token", card.getToken());
            // The wealth pay password is the MD5 of the same "123456" the card password uses, but
            // made by the wealth side's own MD5 helper.
            params.put("payPwd", MD5.getMD5("123456", true));
            ChatUsers user = new ChatUsers(phone, card, wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).registerFromCard(params.getUrlParams())));
            user.use();
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes this user the one signed in on the device (card and wealth sessions, IM connection). */
    ChatUsers use() {
        // Every request and the IM connection act as whichever user called use last, so tests call
        // it before any switch of viewpoint.
        Context context = RuntimeEnvironment.getApplication();
        UserUtils.saveUserInfo(context, card);
        SPUtils.putLogin(context, wealth);
        // The IM connection comes last, after both sessions are stored, and no connect callback is
        // passed.
        RongIM.connect(UserUtils.getIMToken(context), null);
        return this;
    }

    /** The chatId of this user's private chat of that chatType with the other user (made as PersonalPanelActivity does). */
    String chatWith(ChatUsers other, int chatType) {
        use();
        AjaxParams params = new AjaxParams(RuntimeEnvironment.getApplication());
        params.put("toUid", other.uid);
        params.put("conversationType", 1);
        params.put("chatType", chatType);
        return wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(RuntimeEnvironment.getApplication()).createChat(params.getUrlParams())).getChatId();
    }

    /** The chatId of a new group of this user with the others (made as SelContactsActivity does). */
    String groupWith(int chatType, ChatUsers... others) {
        use();
        StringBuilder members = new StringBuilder();
        for (ChatUsers other : others) {
            members.append(other.uid).append(',');
        }
        AjaxParams params = new AjaxParams(RuntimeEnvironment.getApplication());
        params.put("conversationType", 2);
        // Other members come first, each followed by a comma, then this user's uid with no
        // trailing comma; others 7 and 8 with self 5 give "7,8,5".
        params.put("members", members.append(uid));
        params.put("chatType", chatType);
        return wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(RuntimeEnvironment.getApplication()).createChat(params.getUrlParams())).getChatId();
    }

    /** The IM id ("g" + gid) of a new card group of this user with the others, of groupType 1102 (real name). */
    String cardGroupWith(ChatUsers... others) {
        use();
        java.util.List<String> uids = new java.util.ArrayList<>();
        for (ChatUsers other : others) {
            uids.add(other.uid);
        }
        try {
            return check(RetrofitFactory.getInstance(RuntimeEnvironment.getApplication())
                    .createGroup(RequestMapUtils.getCreateGroupParams(uids, 1102)).execute().body()).getGidNo();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** This user sends a text message to the chat. */
    void say(String chatId, String text) {
        use();
        AjaxParams params = new AjaxParams(RuntimeEnvironment.getApplication());
        params.put("chatId", chatId);
        params.put("msgType", 1);
        params.put("msgText", text);
        wealth(com.dorrivik.mchat.http_.RetrofitFactory.getInstance(RuntimeEnvironment.getApplication()).gsendConversationMsg(params.getUrlParams()));
    }

    /**
     * Passes only when an answer came back with errorCode 0 and returns its data; a refusal fails
     * the test with the server's message and a failed transport fails it with the exception.
     */
    static <T> T wealth(retrofit2.Call<com.dorrivik.mchat.been_.HttpBaseBean<T>> call) {
        try {
            com.dorrivik.mchat.been_.HttpBaseBean<T> answer = call.execute().body();
            if (answer == null || answer.errorCode != 0) {
                throw new AssertionError(answer == null ? "no answer" : answer.getErrorMsg());
            }
            return answer.getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The message the wealth API refuses the call with. */
    static String refusal(retrofit2.Call<? extends com.dorrivik.mchat.been_.HttpBaseBean<?>> call) {
        try {
            com.dorrivik.mchat.been_.HttpBaseBean<?> answer = call.execute().body();
            if (answer == null || answer.errorCode == 0) {
                throw new AssertionError("not refused");
            }
            return answer.getErrorMsg();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The card API marks success with a flag rather than an error code, so its answers are checked
     * here instead of in wealth.
     */
    private static <T> T check(HttpBaseBean<T> answer) {
        if (answer == null || !answer.success) {
            throw new AssertionError(answer == null ? "no answer" : answer.getMsg());
        }
        return answer.getData();
    }
}
