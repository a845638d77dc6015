/*
 * Walks the settings screen reached from the Mine tab: the help list and the web page behind it,
 * the feedback form and the row the local server stores from it, the about page's version check
 * and package download, and logout. Every test signs in and opens the main screen, then goes
 * through settings(), so each starts from the same settings activity. Results are read from
 * started intents, toasts, dialogs and the server's store.
 */
package com.dorrivik.mchat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AboutMingActivity;
import com.dorrivik.mchat.activity.HelpOpinionAboutActivity;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.SettingActivity;
import com.dorrivik.mchat.activity.WebViewActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.found.Session;
import com.dorrivik.mchat.fragment.MineFragment;
import com.dorrivik.mchat.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class SettingsTest extends Session {

    /**
     * Opens settings the way a user does: the Mine tab's setting row makes the main activity start
     * an intent, and that intent is launched as SettingActivity.
     */
    private static SettingActivity settings(MainActivity main) {
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        click(mine.getView(), R.id.user_setting);
        return launch(SettingActivity.class, nextStarted(main));
    }

    @Test
    public void helpListOpensItsEntries() {
        signIn();
        SettingActivity settings = settings(launch(MainActivity.class));
        click(settings.getWindow().getDecorView(), R.id.setting_help);
        HelpOpinionAboutActivity help = launch(HelpOpinionAboutActivity.class, nextStarted(settings));
        assertEquals(help.getString(R.string.help), text(help.getWindow().getDecorView(), R.id.ic_title));
        ListView list = help.findViewById(R.id.listview_help);
        // The help entries load after the screen opens. The test needs both of them, since it
        // reads the text at position 0 and clicks position 1.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("如何制作铭片", text(list.getAdapter().getView(0, null, list), R.id.item_help));
        // Row 1 opens a web page titled after that entry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent page = nextStarted(help);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("如何交换名片", page.getStringExtra("title"));
    }

    @Test
    public void feedbackNeedsTextAndIsStored() {
        Login me = signIn();
        SettingActivity settings = settings(launch(MainActivity.class));
        click(settings.getWindow().getDecorView(), R.id.setting_feedback);
        HelpOpinionAboutActivity feedback = launch(HelpOpinionAboutActivity.class, nextStarted(settings));
        View screen = feedback.getWindow().getDecorView();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.linear_opinion).getVisibility());
        // Spaces only: the form treats this as empty and answers with the opinion_null toast
        // instead of sending.
        type(screen, R.id.opinion_edit, "   ");
        click(screen, R.id.opinion_submit);
        assertEquals(feedback.getString(R.string.opinion_null), latestToast());

        // A two-line text. The stored content must match it exactly, newline included.
        type(screen, R.id.opinion_edit, "希望增加夜间模式\n谢谢");
        click(screen, R.id.opinion_submit);
        // Confirms the upload in the sheet. The screen finishing and the success toast then mark
        // the send as done.
        tapSheet(feedback.getString(R.string.upload_ok));
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", latestToast());
        Map<String, Object> stored;
        // Holds the store's monitor while reading, so the lookup does not interleave with other
        // code synchronized on the same store.
        synchronized (server.store) {
            // The suggestion is looked up by the signed-in uid, so only this user's row can
            // satisfy the check.
            stored = server.store.find("suggestions", "uid", me.getUid());
        }
        assertEquals("希望增加夜间模式\n谢谢", stored.get("content"));
    }

    @Test
    public void aboutShowsVersionAndDownloadsTheNewerOne() {
        signIn();
        SettingActivity settings = settings(launch(MainActivity.class));
        click(settings.getWindow().getDecorView(), R.id.setting_ming);
        AboutMingActivity about = launch(AboutMingActivity.class, nextStarted(settings));
        // The installed version reads 1.0, below the v1.1 that the update dialog offers next.
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.version_text));

        // The storage permissions are granted up front, so tapping the version row goes on to the
        // update dialog and the download.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(about.getWindow().getDecorView(), R.id.about_version);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本：v1.1", Shadows.shadowOf(update).getTitle().toString());
        assertEquals("修复已知问题", Shadows.shadowOf(update).getMessage().toString());
        // Accepting the update leads to a VIEW intent with the package-archive type, which is the
        // install step.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Shadows.shadowOf(about).peekNextStartedActivity() != null);
        Intent install = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void logoutGoesBackToLoginAndForgetsTheUser() {
        signIn();
        SettingActivity settings = settings(launch(MainActivity.class));
        click(settings.getWindow().getDecorView(), R.id.setting_exit);
        Intent login = nextStarted(settings);
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        // Logout finishes settings and clears the saved token to an empty string, besides starting
        // the login screen.
        assertTrue(settings.isFinishing());
        assertEquals("", UserUtils.getUserToken(app()));
    }
}
