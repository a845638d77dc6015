/*
 * Checks the notice board against the two notices the test server provides, and checks that
 * tapping one opens it in the web view screen with its url.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.NoticeBoardActivity;
import com.dorrivik.mchat.activity.WebViewActivity;

import org.junit.Test;

public class NoticeBoardTest extends ContactsTest {

    @Test
    public void noticesListAndOpen() {
        signIn(newUser());
        NoticeBoardActivity board = launch(NoticeBoardActivity.class);
        ListView list = board.findViewById(R.id.listview_announcement);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("群打卡功能上线", text(list.getChildAt(1), R.id.noticeboard_title));
        assertEquals("2026-12-10", text(list.getChildAt(1), R.id.noticeboard_time));
        // Position 1 is passed along with the second row, so the url extra belongs to the second
        // notice.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent page = nextStarted(board);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("about:blank#notice-2", page.getStringExtra("url"));
    }
}
