/*
 * Tests the web-app grid: adding apps through the catalog screen, opening one, and removing apps
 * in edit mode. The grid's last tile is always the add tile. Picks are saved as rows linking the
 * user to catalog entries, and the test checks the grid order against those rows after each
 * change.
 */
package com.dorrivik.mchat.iot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.web_app.AddWebAppActivity;
import com.dorrivik.mchat.activity.web_app.WebAppDetailActivity;
import com.dorrivik.mchat.activity.web_app.WebAppListActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.recreation.Areas;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WebAppTest extends Areas {

    /**
     * Collects tile labels in grid order, so an assertion can compare the whole layout at once.
     */
    static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(grid); i++) {
            out.add(text(row(grid, i), R.id.tv_name));
        }
        return out;
    }

    /**
     * Returns the first tile whose label matches and throws if none does, so a misspelt name fails
     * loudly.
     */
    static View tile(RecyclerView grid, String name) {
        for (int i = 0; i < count(grid); i++) {
            if (name.equals(text(row(grid, i), R.id.tv_name))) {
                return row(grid, i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void appGridAddsPickedAppsAndDeletesTheUnkeptOnes() {
        Login me = signIn();
        WebAppListActivity screen = launch(WebAppListActivity.class);
        View root = screen.getWindow().getDecorView();
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        // A new user has no saved apps, so the only tile is the add tile.
        waitUntil(() -> count(grid) == 1);
        assertEquals("添加", text(row(grid, 0), R.id.tv_name));

        row(grid, 0).performClick();
        // The catalog is started for a result, so it is read from the started-for-result queue
        // rather than with nextStarted.
        Intent pick = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(AddWebAppActivity.class.getName(), pick.getComponent().getClassName());
        AddWebAppActivity add = launch(AddWebAppActivity.class, pick);
        RecyclerView catalog = add.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(catalog) == 3);
        tile(catalog, "天气").findViewById(R.id.ll_item).performClick();
        tile(catalog, "翻译").findViewById(R.id.ll_item).performClick();
        click(add.getWindow().getDecorView(), R.id.tv_right);
        // Saving closes the catalog screen once the server has answered, so the store is checked
        // only after it finishes.
        waitUntil(add::isFinishing);
        assertEquals(2, rows("myLinks", "uid", me.getUid()).size());

        // Hands the list screen its result, then idles the main looper 500 ms so delayed reload
        // work runs before the grid is counted.
        answer(screen, null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(grid) == 3);
        // Picked apps come first in the order they were picked, and the add tile stays last.
        assertEquals(List.of("天气", "翻译", "添加"), names(grid));
        tile(grid, "天气").performClick();
        Intent open = nextStarted(screen);
        assertEquals(WebAppDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("天气", open.getStringExtra("title"));

        // In edit mode every app is marked for removal; a tap keeps it.
        click(root, R.id.ic_next_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_delete).getVisibility());
        // A second tap marks an app for removal again.
        tile(grid, "翻译").performClick();
        tile(grid, "翻译").performClick();
        // Trace: 翻译 is tapped twice, going from marked to kept and back to marked; 天气 is tapped
        // once and kept. Only 翻译 is deleted.
        tile(grid, "天气").performClick();
        click(root, R.id.tv_delete);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除吗？").performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(grid) == 2);
        assertEquals(List.of("天气", "添加"), names(grid));
        List<Map<String, Object>> kept = rows("myLinks", "uid", me.getUid());
        assertEquals(1, kept.size());
        // The one remaining link row must point at the catalog entry named 天气.
        assertEquals("天气", rows("links", "id", kept.get(0).get("linkId")).get(0).get("name"));
    }
}
