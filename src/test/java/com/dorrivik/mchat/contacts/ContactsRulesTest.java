/*
 * Checks the server-side refusals behind the contacts screens by calling the app's Retrofit API
 * directly as whichever user signed in last. It also checks paging and deletes through
 * NewFriendActivity and LabelActivity. Each call that must fail is wrapped in refused, which
 * compares the server's message. Setup such as newUser, signIn, befriend and row comes from
 * ContactsTest.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.activity.LabelActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.QQListView;

import org.junit.Test;

import java.util.Arrays;

import retrofit2.Call;

/** The server's refusals and the lists' paging that the contacts screens rest on. */
public class ContactsRulesTest extends ContactsTest {

    static IRetrofitServer api() {
        return RetrofitFactory.getInstance(app());
    }

    /**
     * call fails with an AssertionError carrying the server's message. If the call is accepted
     * instead, the AssertionError from fail is caught by the same catch, so the test still fails,
     * on the message comparison.
     */
    static void refused(String message, Call<? extends HttpBaseBean<?>> call) {
        try {
            call(cast(call));
            fail("accepted, expected: " + message);
        } catch (AssertionError e) {
            assertEquals(message, e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    static <T> Call<HttpBaseBean<T>> cast(Call<? extends HttpBaseBean<?>> call) {
        // An unchecked cast, so that a call of any HttpBaseBean type can be passed to call.
        return (Call<HttpBaseBean<T>>) call;
    }

    @Test
    public void friendRequestRules() {
        Login a = newUser();
        Login b = newUser();
        signIn(a);
        refused("不能添加自己为好友", api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(a.getUid(), "1102", "")));
        refused("用户不存在", api().dealFriendShip(RequestMapUtils.getDealFriendShipParams("99999999", "1102", "")));
        // a sends two requests to b, but b's list below shows one row with the later message, so
        // the second request replaces the first.
        call(api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), "1102", "first")));
        call(api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), "1101", "again")));

        signIn(b);
        NewFriendActivity screen = launch(NewFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_rcyclerview);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("again", text(list.getChildAt(0), R.id.tv_msg));
        click(list.getChildAt(0), R.id.bt_ignore);
        waitUntil(() -> "已拒绝".equals(text(list.getChildAt(0), R.id.tv_status)));
        // Ignoring a request leaves no friendship, shown as type 0.
        assertEquals(0, friendType(b.getUid(), a.getUid()));
        String objId = String.valueOf(row("friendReqs", "toUid", b.getUid()).get("id"));
        // Processing a handled request again is refused, and so is an empty selection.
        refused("该申请已处理", api().operateFriend(RequestMapUtils.getOperateFriendParams(Arrays.asList(objId), 1102)));
        refused("请选择好友申请", api().operateFriend(RequestMapUtils.getOperateFriendParams(new java.util.ArrayList<>(), 1102)));

        // iv_sel deletes the request row itself, not just its state.
        click(list.getChildAt(0), R.id.iv_sel);
        waitUntil(() -> toasted("删除成功"));
        assertNull(row("friendReqs", "toUid", b.getUid()));

        befriend(a, b, "1102");
        signIn(a);
        // Once they are friends, a new request is refused whatever type is asked.
        refused("对方已经是您的好友", api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), "1101", "")));
    }

    @Test
    public void newFriendListLoadsTenMorePerPage() {
        Login me = newUser();
        for (int i = 0; i < 11; i++) {
            // Each of eleven new users signs in and sends me a request, with messages n0 to n10.
            signIn(newUser());
            call(api().dealFriendShip(RequestMapUtils.getDealFriendShipParams(me.getUid(), "1102", "n" + i)));
        }
        signIn(me);
        NewFriendActivity screen = launch(NewFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_rcyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The first page of ten lists the newest first, so n10 leads and n0 only appears after
        // scrolling to the end.
        assertEquals("n10", text(list.getChildAt(0), R.id.tv_msg));
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        click(screen.getWindow().getDecorView(), R.id.tv_selall);
        click(screen.getWindow().getDecorView(), R.id.tv_accept);
        // Waits until the sender of n0 is accepted by select-all; after that all eleven friend
        // rows are expected.
        waitUntil(() -> friendType(me.getUid(), String.valueOf(row("friendReqs", "msg", "n0").get("startUid"))) == 1102);
        // Reads under the store's own lock, as the server may still be writing to it from another
        // thread.
        synchronized (server.store) {
            assertEquals(11, server.store.where("friends", "uid", me.getUid()).size());
        }
    }

    @Test
    public void labelRules() {
        Login me = newUser();
        Login real = newUser();
        Login nick = newUser();
        Login stranger = newUser();
        befriend(real, me, "1102");
        befriend(nick, me, "1101");
        signIn(me);
        refused("请输入标签名", api().addLabel(RequestMapUtils.getAddLabelParams(0, 1102, "", Arrays.asList(real.getUid()))));
        // A friend made with 1101 and a stranger get the same refusal; only the 1102 friend can be
        // added.
        refused("只能添加实名好友", api().addLabel(RequestMapUtils.getAddLabelParams(0, 1102, "L", Arrays.asList(nick.getUid()))));
        refused("只能添加实名好友", api().addLabel(RequestMapUtils.getAddLabelParams(0, 1102, "L", Arrays.asList(stranger.getUid()))));
        int kept = newLabel("留下", 1102, real.getUid());
        int gone = newLabel("删掉", 1102, real.getUid());
        refused("对方不是您的好友", api().labelSet(RequestMapUtils.getLabelSetParams(stranger.getUid(), Arrays.asList(kept))));
        // The nick user is a friend, but of a different type than the 1102 label, so the message
        // differs from the stranger's.
        refused("标签类型与好友类型不符", api().labelSet(RequestMapUtils.getLabelSetParams(nick.getUid(), Arrays.asList(kept))));

        LabelActivity screen = launch(LabelActivity.class);
        QQListView list = screen.findViewById(R.id.lv_label);
        waitUntil(() -> list.getChildCount() == 2);
        // Swipe-deletes the second row, which the test expects to be the 删掉 label created second.
        swipeDelete(list, 1);
        waitUntil(() -> toasted("删除成功"));
        assertEquals(1, list.getAdapter().getCount());
        // The kept label shows its one member in parentheses.
        assertEquals("留下 (1)", text(list.getChildAt(0), R.id.tv_name));
        assertNull(row("tags", "id", gone));
        // Deleting the label also removed its member link.
        assertNull(LabelSetTest.member(gone, real.getUid()));

        signIn(nick);
        // Another user cannot read my label, and the server reports it as not existing.
        refused("数据不存在", api().getLabelInfo(kept));
    }

    @Test
    public void groupRules() {
        Login me = newUser();
        Login b = newUser();
        Login stranger = newUser();
        String gid = GroupPanelTest.newGroup(me, b);
        refused("只能邀请好友入群", api().batchAddGroup(RequestMapUtils.getBatchAddGroupParams(Arrays.asList(stranger.getUid()), gid)));
        // The owner cannot be removed from the group, and createGroup with type 0 is refused.
        refused("不能移除群主", api().batchQuitGroup(RequestMapUtils.getBatchQuitGroupParams(Arrays.asList(me.getUid()), gid)));
        refused("请选择群类型", api().createGroup(RequestMapUtils.getCreateGroupParams(Arrays.asList(b.getUid()), 0)));

        signIn(b);
        refused("对不起，您不是群主，无法操作", api().updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid, "", "", "120", "30", 0, "x")));
        // Group sign-in needs the owner to have set a location first.
        refused("群主尚未设置打卡地点", api().groupSign(RequestMapUtils.getGroupSignParams("x", gid, "120", "30")));
        signIn(stranger);
        refused("您不在该群中", api().groupMembers(Integer.parseInt(gid)));
        refused("群不存在", api().groupSignRecord(RequestMapUtils.getGroupSignRecordParams("99999", 1, 10)));

        signIn(me);
        call(api().updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid, "", "", "120.0", "30.0", 250, "原点")));
        // Latitude 30.01 is 0.01 degree north of 30.0. At about 111.2 km per degree that is 1112
        // m, well beyond the 250 m range.
        refused("不在打卡范围内（距打卡地点1112米）", api().groupSign(RequestMapUtils.getGroupSignParams("远处", gid, "120.0", "30.01")));
        // Clearing the place with empty coordinates and a range of -1 lets the same distant
        // sign-in go through.
        call(api().updateGroupInfo(RequestMapUtils.getUpdateGroupInfoParams(gid, "", "", "", "", -1, "")));
        call(api().groupSign(RequestMapUtils.getGroupSignParams("远处", gid, "120.0", "30.01")));
    }
}
