/*
 * Signs in, opens the main screen's rb_mine tab and drives its entries, reading after each click
 * the intent the main activity started next. The first test follows the card-kind switch, the code
 * page, the yellow-card entry and the settle entry, and checks the settle badge before and after a
 * visit. The second test fixes a screen size and checks that every listed entry is laid out and
 * filled. Entries whose start arrives late are awaited before their intent is read.
 */
package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.HomeYellowActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.activity.web_app.WebAppDetailActivity;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

public class MineTabTest extends Session {

    @Test
    public void mineTabSwitchesCardKindAndOpensItsEntries() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        View screen = mine.getView();
        // The view pager starts hidden on this tab.
        assertEquals(View.GONE, screen.findViewById(R.id.mine_vp).getVisibility());

        click(screen, R.id.iv_code);
        Intent code = nextStarted(main);
        assertEquals(MyCodeActivity.class.getName(), code.getComponent().getClassName());
        // Before any switch the code page is asked for kind 1102. After iv_switch the same button
        // asks for 1101, so the switch flips the kind that the code page shows.
        assertEquals(1102, code.getIntExtra("user_type", 0));
        click(screen, R.id.iv_switch);
        click(screen, R.id.iv_code);
        Intent nickCode = nextStarted(main);
        assertEquals(1101, nickCode.getIntExtra("user_type", 0));

        click(screen, R.id.user_yellowcard);
        // The yellow-card start comes later than the click, so the test waits for a pending intent
        // before taking it; reading it at once could find none.
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeYellowActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The settle badge is shown while the settle entry has not been opened yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ruzhuIcon).getVisibility());
        click(screen, R.id.user_ruzhu);
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent settle = nextStarted(main);
        assertEquals(WebAppDetailActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("设计师入驻", settle.getStringExtra("title"));
        assertTrue(settle.getStringExtra("url").startsWith(server.base() + "files/"));
        // Running onStart again re-reads the tab's state. Once the settle page has been opened,
        // the badge must be hidden.
        mine.onStart();
        assertEquals(View.GONE, screen.findViewById(R.id.ruzhuIcon).getVisibility());
    }

    /** Laid out on a 1080×1920 px screen, each entry of the tab shows a word or an icon and has a size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void mineTabEntriesShowAWordAndCanBePressed() {
        signIn();
        View screen = tab(launch(MainActivity.class), R.id.rb_mine, 3).getView();
        int[] entries = {R.id.user_inscription_tablet, R.id.tv_card, R.id.tv_specail_card, R.id.user_info,
                R.id.user_ming_slice_template, R.id.user_photo, R.id.user_collection, R.id.user_setting,
                R.id.user_yellowcard, R.id.user_balance, R.id.user_ruzhu, R.id.iv_switch, R.id.iv_change, R.id.iv_code,
                R.id.iv_user};
        // Waits for layout to give the code button a height and for the avatar image to load,
        // because the check below looks at sizes and images that exist only after that.
        waitUntil(() -> screen.findViewById(R.id.iv_code).getHeight() > 0
                && ((ImageView) screen.findViewById(R.id.iv_user)).getDrawable() != null);
        assertShown(screen, entries);
    }
}
