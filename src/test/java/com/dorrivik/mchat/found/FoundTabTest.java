/*
 * Drives the found tab of the main screen and checks where each tile leads. The education tile
 * starts the list screen with type 1102, and that list fills with two rows. The enterprise-service
 * and local-news tiles each start a web screen titled for their kind, and the service screen's url
 * points at the test server. The notice and yellow-card tiles open their own screens.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.NoticeBoardActivity;
import com.dorrivik.mchat.activity.YellowCardActivity;
import com.dorrivik.mchat.activity.web_app.EducationListActivity;
import com.dorrivik.mchat.activity.web_app.NormalWebActivity;
import com.dorrivik.mchat.activity.web_app.WebAppDetailActivity;
import com.dorrivik.mchat.fragment.FoundFragment;

import org.junit.Test;
import org.robolectric.Shadows;

public class FoundTabTest extends Session {

    @Test
    public void tilesOpenTheirScreensAndTheFirstLinkOfTheirKind() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        FoundFragment found = (FoundFragment) tab(main, R.id.rb_found, 2);

        // The education intent is read right after the click, so its start is synchronous. The
        // list is launched from that same intent so the type extra reaches it.
        click(found.getView(), R.id.rl_business_1);
        Intent education = nextStarted(main);
        assertEquals(EducationListActivity.class.getName(), education.getComponent().getClassName());
        assertEquals(1102, education.getIntExtra("type", 0));
        EducationListActivity list = launch(EducationListActivity.class, education);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        click(found.getView(), R.id.rl_business_2);
        // These two tiles start their screen only later, so the test polls for a started activity
        // before taking it; reading at once would find none.
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent service = nextStarted(main);
        assertEquals(WebAppDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("企业服务", service.getStringExtra("title"));
        // Compares only the first base-length characters of the url, so any path after the server
        // base is accepted.
        assertEquals(server.base(), service.getStringExtra("url").substring(0, server.base().length()));

        click(found.getView(), R.id.rl_business_4);
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent page = nextStarted(main);
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("本地资讯", page.getStringExtra("title"));

        // The notice and yellow-card starts are read without waiting, like the education tile's.
        click(found.getView(), R.id.rl_notice);
        assertEquals(NoticeBoardActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(found.getView(), R.id.tv_yellowCard);
        assertEquals(YellowCardActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
