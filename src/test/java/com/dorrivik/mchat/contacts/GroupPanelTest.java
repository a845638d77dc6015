/*
 * Builds groups through the card API and drives the group panel both as manager and as a plain
 * member. newGroup makes each other user my friend, signs me in, opens my wealth account and
 * creates the group. openPanel and top are shared with the other group tests, which reach the
 * panel's inner screens as fragments in one container. The manager test renames the group, toggles
 * two switches, uploads a head image, opens the members list and dismisses the group, checking the
 * server store after each step. The member test checks that manager-only rows answer with a toast.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GroupPanelTest extends ContactsTest {

    /** A real-name group of me (its manager) and the others, made through the card API; its gid. */
    static String newGroup(Login me, Login... others) {
        String[] uids = new String[others.length];
        for (int i = 0; i < others.length; i++) {
            befriend(others[i], me, "1102");
            uids[i] = others[i].getUid();
        }
        // Each befriend call ends with me signed in, but with no others the loop never runs, so me
        // is signed in here in every case.
        signIn(me);
        openWealth(me);
        CreateGroupInfo group = call(RetrofitFactory.getInstance(app()).createGroup(RequestMapUtils.getCreateGroupParams(Arrays.asList(uids), 1102)));
        // The gid is getGidNo() without its first character. The tests use it as the chat id in
        // the store, and GroupSignTest also uses it as a number.
        return group.getGidNo().substring(1);
    }

    static GroupPanelActivity openPanel(String chatId) {
        return launch(GroupPanelActivity.class, new Intent(app(), GroupPanelActivity.class).putExtra("chatId", chatId));
    }

    /** The view of the panel's top fragment, once its transaction ran. */
    static View top(GroupPanelActivity panel) {
        // Fragment commits run asynchronously. Executing the pending ones first makes
        // findFragmentById return the fragment just shown rather than the one before it.
        panel.getSupportFragmentManager().executePendingTransactions();
        return panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    @Test
    public void managerRenamesSetsAndDismissesTheGroup() throws Exception {
        Login me = newUser();
        String gid = newGroup(me, newUser(), newUser());
        GroupPanelActivity panel = openPanel(gid);
        View root = top(panel);
        // The expected title is read from the server's row, since newGroup sets no name.
        String title = (String) row("chats", "id", gid).get("title");
        waitUntil(() -> title.equals(text(root, R.id.tv_name)));
        assertEquals("解散该群", text(root, R.id.bt_del));

        click(root, R.id.rl_name);
        // Renaming goes through the app's input dialog: its text field is filled in and 确定 is
        // tapped.
        answerDialog("周末骑行", "确定");
        waitUntil(() -> "周末骑行".equals(text(root, R.id.tv_name)));
        assertEquals("周末骑行", row("chats", "id", gid).get("title"));

        click(root, R.id.switch_disturb);
        click(root, R.id.switch_chat_totop);
        // Both switches write my per-user chatStates row, so the test waits until both noAlert and
        // topping are 1.
        waitUntil(() -> Integer.valueOf(1).equals(state(gid, me.getUid()).get("noAlert")) && Integer.valueOf(1).equals(state(gid, me.getUid()).get("topping")));

        click(root, R.id.rl_head);
        clickSheetItem("从手机相册选择");
        // Choosing the album starts an activity for result. Its answer carries a list of paths
        // under pic_list, here a single three-byte temp file.
        Intent pick = shadowOf(panel).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("group", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(panel).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("pic_list", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The upload counts as done once the stored image points under the test server's files/
        // path.
        waitUntil(() -> String.valueOf(row("chats", "id", gid).get("image")).startsWith(server.base() + "files/"));

        click(root, R.id.tv_members);
        ListView members = top(panel).findViewById(R.id.lv_members);
        waitUntil(() -> members.getChildCount() == 3);
        // Back pops the members fragment, so root, the panel fragment's view, is on top again.
        panel.onBackPressed();
        panel.getSupportFragmentManager().executePendingTransactions();

        click(root, R.id.bt_del);
        clickSheetItem("确定");
        waitUntil(() -> toasted("退群成功"));
        // Dismissing as manager removes me from the stored members and returns to the home screen.
        assertEquals(MainActivity.class.getName(), nextStarted(panel).getComponent().getClassName());
        assertTrue(!((List<?>) row("chats", "id", gid).get("members")).contains(me.getUid()));
    }

    @Test
    public void memberMayNotRename() {
        Login me = newUser();
        Login b = newUser();
        String gid = newGroup(me, b);
        signIn(b);
        openWealth(b);
        GroupPanelActivity panel = openPanel(gid);
        View root = top(panel);
        // 退出该群 instead of 解散该群 shows that b is loaded as a plain member.
        waitUntil(() -> "退出该群".equals(text(root, R.id.bt_del)));
        click(root, R.id.rl_name);
        assertTrue(toasted("对不起，您不是群主，无法操作"));
        click(root, R.id.rl_attendance_set);
        assertTrue(toasted("对不起，您不是群主，无法操作"));
    }

    /**
     * Finds the uid's chatStates row for the chat. When no such row exists it returns an empty
     * map, so get gives null and the waits keep polling instead of failing.
     */
    static Map<String, Object> state(String chatId, String uid) {
        synchronized (server.store) {
            for (Map<String, Object> st : server.store.where("chatStates", "chatId", chatId)) {
                if (uid.equals(st.get("uid"))) {
                    return st;
                }
            }
            return java.util.Collections.emptyMap();
        }
    }
}
