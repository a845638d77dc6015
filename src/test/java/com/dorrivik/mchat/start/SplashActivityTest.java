/*
 * Checks the splash screen on a first and a second run. Each launch idles the main looper for 600
 * ms so the splash's delayed step runs. On the first run the guide pager is shown, its button
 * appears only on the last page, and pressing it opens the login screen and finishes the splash.
 * On a second launch in the same test the guide stays hidden and the login screen opens directly.
 */
package com.dorrivik.mchat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstRunShowsGuideWithButtonOnLastPageOnly() {
        SplashActivity splash = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After 600 ms the first run must be showing the guide.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_guide).getVisibility());
        ViewPager pager = splash.findViewById(R.id.viewpager);
        View button = splash.findViewById(R.id.bt);
        assertEquals(View.GONE, button.getVisibility());
        // getCount() minus one is the last page; going back to page 0 afterwards checks that the
        // button hides again and is not just shown once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, button.getVisibility());

        // The button is pressed while page 0 is current, so the click is not tied to the page on
        // screen.
        button.performClick();
        Intent next = nextStarted(splash);
        assertEquals(LoginRegistActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondStartGoesStraightToLogin() {
        SplashActivity first = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The first launch is finished without pressing the button; having shown the guide once is
        // enough for the second launch to skip it.
        first.finish();

        SplashActivity again = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
        // The skip also happens only after the same 600 ms of looper time.
        assertEquals(LoginRegistActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
