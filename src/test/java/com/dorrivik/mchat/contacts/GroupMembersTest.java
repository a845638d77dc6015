/*
 * Checks a manager's group member list in three steps: searching it, adding a friend who is not
 * yet a member, and removing a member. Each step is checked both in the list and in the member
 * uids the server stores. The group is made by newGroup with me as manager plus b and a third
 * user. d is made my friend first so that d can be offered for adding. The panel's inner screens
 * are fragments, so each step reads the top fragment's view again through GroupPanelTest.top.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;

import java.util.List;

public class GroupMembersTest extends ContactsTest {

    @Test
    public void managerAddsAndRemovesMembers() {
        Login me = newUser();
        Login b = newUser();
        Login d = newUser();
        String gid = GroupPanelTest.newGroup(me, b, newUser());
        befriend(d, me, "1102");
        signIn(me);
        GroupPanelActivity panel = GroupPanelTest.openPanel(gid);
        View root = GroupPanelTest.top(panel);
        // 解散该群 on the delete button shows that the panel has loaded me as manager.
        waitUntil(() -> "解散该群".equals(text(root, R.id.bt_del)));
        click(root, R.id.tv_members);
        View members = GroupPanelTest.top(panel);
        ListView list = members.findViewById(R.id.lv_members);
        // Three rows: me and the two other users.
        waitUntil(() -> list.getChildCount() == 3);

        // A search leaves one member; tapping that row opens the member's own panel.
        GroupMember second = (GroupMember) list.getAdapter().getItem(1);
        // Row order is not fixed, so the second row is used unless it is me, in which case the
        // third row is used.
        GroupMember other = me.getUid().equals(second.getUid()) ? (GroupMember) list.getAdapter().getItem(2) : second;
        type(members, R.id.et_search, other.getName());
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(other.getUid(), nextStarted(panel).getStringExtra("uid"));
        type(members, R.id.et_search, "");
        waitUntil(() -> list.getChildCount() == 3);

        click(members, R.id.iv_more);
        clickSheetItem("新增");
        View add = GroupPanelTest.top(panel);
        ListView friends = add.findViewById(R.id.lv_friend);
        waitUntil(() -> friends.getChildCount() == 3);
        click(add, R.id.tv_sure);
        assertTrue(toasted("请选择要增加的群成员"));
        for (int i = 0; i < 3; i++) {
            click(friends.getChildAt(i), R.id.iv_sel);
        }
        click(add, R.id.tv_sure);
        waitUntil(() -> toasted("增加成功"));
        // Only d was not already a member, so the list grows from three rows to four.
        waitUntil(() -> list.getChildCount() == 4);
        assertTrue(members(gid).contains(d.getUid()));

        click(members, R.id.iv_more);
        clickSheetItem("删除");
        // In delete mode the more button reads 删除, and the next tap on it submits the ticked rows.
        assertEquals("删除", text(members, R.id.iv_more));
        click(members, R.id.iv_more);
        assertTrue(toasted("请选择要删除的群成员"));
        // b's row is found by nickname. Its tick view is then looked up in the parent view that
        // holds that text.
        View bRow = find(list, v -> v instanceof android.widget.TextView && b.getNickName().equals(((android.widget.TextView) v).getText().toString()));
        click((View) bRow.getParent(), R.id.iv_sel);
        click(members, R.id.iv_more);
        waitUntil(() -> toasted("移除成功"));
        // Four members minus b leaves three in the store.
        assertEquals(3, members(gid).size());
        assertTrue(!members(gid).contains(b.getUid()));
    }

    static List<?> members(String gid) {
        synchronized (server.store) {
            return (List<?>) server.store.find("chats", "id", gid).get("members");
        }
    }
}
