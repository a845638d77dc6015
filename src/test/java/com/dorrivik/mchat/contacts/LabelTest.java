/*
 * Creates a label from scratch, covering the empty label list, the add screen's two input checks,
 * a friend picker started for a result, and the saved tag. The picker runs as its own launched
 * activity, so its result is handed back to the add screen by hand. The final save is then checked
 * both in the store and in the refreshed list.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LabelActivity;
import com.dorrivik.mchat.activity.LabelAddActivity;
import com.dorrivik.mchat.activity.LabelSelContactsActivity;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;

import java.util.Map;

public class LabelTest extends ContactsTest {

    @Test
    public void newLabelWithPickedFriends() {
        Login me = newUser();
        Login b = newUser();
        Login c = newUser();
        befriend(b, me, "1102");
        befriend(c, me, "1102");
        signIn(me);

        LabelActivity labels = launch(LabelActivity.class);
        // No labels exist yet, so the list reports 暂无信息 (no information).
        waitUntil(() -> toasted("暂无信息"));
        click(labels.getWindow().getDecorView(), R.id.tv_add);
        Intent toAdd = nextStarted(labels);
        assertEquals(LabelAddActivity.class.getName(), toAdd.getComponent().getClassName());
        LabelAddActivity add = launch(LabelAddActivity.class, toAdd);

        // Finishing with no name is refused first. With a name but no members, it is refused
        // second.
        click(add.getWindow().getDecorView(), R.id.tv_finish);
        assertTrue(toasted("请输入标签名"));
        type(add.getWindow().getDecorView(), R.id.et_name, "同事");
        click(add.getWindow().getDecorView(), R.id.tv_finish);
        assertTrue(toasted("请选择联系人"));

        click(add.getWindow().getDecorView(), R.id.tv_add);
        // The picker is started for a result, so its intent is taken from the pending result
        // requests rather than from plain starts.
        Intent toPick = shadowOf(add).getNextStartedActivityForResult().intent;
        LabelSelContactsActivity pick = launch(LabelSelContactsActivity.class, toPick);
        ListView friends = pick.findViewById(R.id.lv_contacts);
        waitUntil(() -> friends.getChildCount() == 2);
        click(friends.getChildAt(0), R.id.iv_sel);
        click(friends.getChildAt(1), R.id.iv_sel);
        click(pick.getWindow().getDecorView(), R.id.tv_sure);
        assertEquals(LabelSelContactsActivity.RESULTCODE, shadowOf(pick).getResultCode());
        // The picker and the add screen are separate launches, so the picker's result code and
        // intent are delivered to the add screen manually.
        shadowOf(add).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("标签成员 (2)", text(add.getWindow().getDecorView(), R.id.tv_count));

        click(add.getWindow().getDecorView(), R.id.tv_finish);
        waitUntil(add::isFinishing);
        Map<String, Object> tag = row("tags", "name", "同事");
        // The tag is saved with realOrNick 1102, although no tab was chosen on the label screen.
        assertEquals(1102, tag.get("realOrNick"));
        synchronized (server.store) {
            assertEquals(2, server.store.where("tagUsers", "tagId", tag.get("id")).size());
        }
        // The label list, still open underneath, reloads and shows the new tag with its two
        // members.
        ListView list = labels.findViewById(R.id.lv_label);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("同事 (2)", text(list.getChildAt(0), R.id.tv_name));
    }
}
