/*
 * Checks where the boot page goes on three launches: the guide first, the login screen once the
 * guide has been shown, and the home screen once an account is signed in. Each launch goes through
 * boot, which starts the page with isFinish set and idles the main looper for one second so the
 * page's delayed step runs and the page finishes.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.welcome_page.BootPageActivity;
import com.dorrivik.mchat.activity.welcome_page.StartPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class BootPageActivityTest extends StartTest {

    @Test
    public void bootPageOpensGuideFirstThenLoginThenHome() {
        Intent first = boot();
        assertEquals(StartPageActivity.class.getName(), first.getComponent().getClassName());
        // The guide is opened with isFinish true, the same flag the boot page itself was started
        // with.
        assertTrue(first.getBooleanExtra("isFinish", false));
        // Launching the guide once is what makes the next boot open the login screen instead of
        // the guide.
        launch(StartPageActivity.class, first);

        assertEquals(LoginRegistActivity.class.getName(), boot().getComponent().getClassName());

        signIn(freshPhone());
        assertEquals(MainActivity.class.getName(), boot().getComponent().getClassName());
    }

    /** Opens the boot page (BootPageActivity.startActivity(context, true)) and returns what it opens after its second. */
    private static Intent boot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BootPageActivity.class).putExtra("isFinish", true);
        BootPageActivity boot = launch(BootPageActivity.class, intent);
        // One second of looper time lets the page's delayed switch fire; after it the page must be
        // finishing, and the intent it recorded is returned.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(boot.isFinishing());
        return nextStarted(boot);
    }
}
