/*
 * Checks the screen that sets which labels one friend belongs to. The screen opens with the
 * friend's uid and type and lists the labels of that type with their member counts. Saving
 * replaces the friend's memberships with the ticked set, and the member helper confirms this row
 * by row in "tagUsers".
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LabelAddActivity;
import com.dorrivik.mchat.activity.LabelSetActivity;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;

import java.util.Map;

public class LabelSetTest extends ContactsTest {

    @Test
    public void friendsLabelsAreChosen() {
        Login me = newUser();
        Login b = newUser();
        befriend(b, me, "1102");
        signIn(me);
        int family = newLabel("家人", 1102, b.getUid());
        int school = newLabel("同学", 1102);

        Intent intent = new Intent(app(), LabelSetActivity.class).putExtra("uid", b.getUid()).putExtra("friendType", 1102);
        LabelSetActivity screen = launch(LabelSetActivity.class, intent);
        ListView list = screen.findViewById(R.id.lv_label);
        waitUntil(() -> list.getChildCount() == 2);
        // The friend already belongs to 家人, so that row starts ticked and this click clears it,
        // leaving nothing chosen.
        assertEquals("家人 (1)", text(list.getChildAt(0), R.id.tv_name));
        click(list.getChildAt(0), R.id.iv_sel);
        View root = screen.getWindow().getDecorView();
        click(root, R.id.tv_sure);
        assertTrue(toasted("请选择要增加的标签成员"));

        // Ticking 同学 and saving moves the friend out of 家人 and into 同学.
        click(list.getChildAt(1), R.id.iv_sel);
        click(root, R.id.tv_sure);
        waitUntil(screen::isFinishing);
        assertTrue(toasted("设定成功"));
        assertNull(member(family, b.getUid()));
        assertNotNull(member(school, b.getUid()));

        click(root, R.id.tv_add);
        Intent add = nextStarted(screen);
        assertEquals(LabelAddActivity.class.getName(), add.getComponent().getClassName());
        // -1 is the default, so a missing page extra fails the check instead of passing as 0.
        assertEquals(0, add.getIntExtra("page", -1));
    }

    /**
     * Scans the tag's rows for one whose friendUid equals uid and returns it, or null when the
     * friend is not a member. uid must not be null.
     */
    static Map<String, Object> member(int tagId, String uid) {
        synchronized (server.store) {
            for (Map<String, Object> m : server.store.where("tagUsers", "tagId", tagId)) {
                if (uid.equals(m.get("friendUid"))) {
                    return m;
                }
            }
            return null;
        }
    }
}
