package com.dorrivik.mchat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: one stub server for the whole run (the app's base URLs point at it), and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            return StubServer.startForApp();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens of earlier tests stay registered with the default EventBus, and FileProvider keeps the paths of the
     * first test's storage: each test gets them new.
     */
    @Before
    public void freshStatics() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on it), or fails after 60 s (a loaded
     * machine answers slowly). A condition that reads a screen not filled yet (no adapter, no row) counts as not
     * holding until then.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!holds(condition, System.currentTimeMillis() > end)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * What a test started in the background ends within it, so that nothing it posts back runs while the next test
     * sets up.
     */
    @After
    public void endBackgroundWork() {
        settle();
    }

    /**
     * Runs the main looper until no background work of the app is running (a server call on OkHttp's dispatcher, a
     * picture load or compression) and what it posted back has run.
     */
    protected static void settle() {
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(AppTest::working));
        }
    }

    /** Runs the action with the wealth half's server unreachable and lets its calls fail before the server is back. */
    protected static void whileWealthServerIsDown(Runnable action) {
        String wealth = System.getProperty("mchat.wealth.url");
        System.setProperty("mchat.wealth.url", "http://127.0.0.1:1/");
        try {
            action.run();
            settle();
        } finally {
            System.setProperty("mchat.wealth.url", wealth);
        }
    }

    private static boolean working(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("okhttp3.RealCall$AsyncCall") || frame.getClassName().startsWith("top.zibin.luban.")
                    || frame.getClassName().startsWith("com.bumptech.glide.load.engine.DecodeJob")) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean holds(BooleanSupplier condition, boolean last) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            if (last) {
                throw e;
            }
            return false;
        }
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Each entry shows a word, a hint or an image (itself or inside it) and is laid out larger than 0x0. */
    protected static void assertShown(View root, int... ids) {
        for (int id : ids) {
            View entry = root.findViewById(id);
            String name = root.getResources().getResourceEntryName(id);
            if (!shows(entry)) {
                throw new AssertionError(name + " shows nothing");
            }
            if (entry.getWidth() <= 0 || entry.getHeight() <= 0) {
                throw new AssertionError(name + " is " + entry.getWidth() + "x" + entry.getHeight());
            }
        }
    }

    private static boolean shows(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim().length() > 0 || ((TextView) view).getHint() != null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
