/*
 * Walks a label through the info screen: it is opened from the nickname tab of the label list,
 * given new members, cut by a swipe and renamed. The member-count text is polled after each step
 * because changes go to the server and come back asynchronously. The final checks read the "tags"
 * and "tagUsers" tables.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LabelActivity;
import com.dorrivik.mchat.activity.LabelAddContactsActivity;
import com.dorrivik.mchat.activity.LabelInfoActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.widget.QQListView;

import org.junit.Test;

public class LabelInfoTest extends ContactsTest {

    @Test
    public void labelMembersAreAddedRemovedAndRenamed() {
        Login me = newUser();
        Login b = newUser();
        Login c = newUser();
        Login d = newUser();
        befriend(b, me, "1101");
        befriend(c, me, "1101");
        befriend(d, me, "1101");
        signIn(me);
        // The label starts with b and c, out of three friends.
        int id = newLabel("球友", 1101, b.getUid(), c.getUid());

        LabelActivity labels = launch(LabelActivity.class);
        // The rb_nick tab shows the second fragment, so index 1 is used to reach its list.
        click(labels.getWindow().getDecorView(), R.id.rb_nick);
        QQListView nickList = labels.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_label);
        waitUntil(() -> nickList.getChildCount() == 1);
        nickList.performItemClick(nickList.getChildAt(0), 0, 0);
        Intent toInfo = nextStarted(labels);
        LabelInfoActivity info = launch(LabelInfoActivity.class, toInfo);
        View root = info.getWindow().getDecorView();
        waitUntil(() -> "标签成员 (2)".equals(text(root, R.id.tv_count)));
        assertEquals("球友", text(root, R.id.tv_name));

        click(root, R.id.tv_add);
        LabelAddContactsActivity add = launch(LabelAddContactsActivity.class, nextStarted(info));
        ListView friends = add.findViewById(R.id.lv_friend);
        // All three friends are listed and all three are ticked, yet the count only reaches 3, so
        // the two existing members are not added twice.
        waitUntil(() -> friends.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            click(friends.getChildAt(i), R.id.iv_sel);
        }
        click(add.getWindow().getDecorView(), R.id.tv_sure);
        // The add screen must finish before the info screen refreshes its count.
        waitUntil(add::isFinishing);
        waitUntil(() -> "标签成员 (3)".equals(text(root, R.id.tv_count)));

        QQListView members = info.findViewById(R.id.lv_members);
        waitUntil(() -> members.getChildCount() == 3);
        // Swiping the first member away brings the count back to two.
        swipeDelete(members, 0);
        waitUntil(() -> "标签成员 (2)".equals(text(root, R.id.tv_count)));

        type(root, R.id.tv_name, "老球友");
        click(root, R.id.subit_friend);
        waitUntil(info::isFinishing);
        assertEquals("老球友", row("tags", "id", id).get("name"));
        // tagUsers is read while holding the store's lock, as the other direct store reads in
        // these tests do.
        synchronized (server.store) {
            assertEquals(2, server.store.where("tagUsers", "tagId", id).size());
        }
    }
}
