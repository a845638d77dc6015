package com.dorrivik.mchat.util_;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in the order they were created (EcBaseActivity adds itself in onCreate
 * and removes itself in onDestroy), so one can be closed by its class or all at once.
 */
public class AppLifeManager {
    private static final AppLifeManager INSTANCE = new AppLifeManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppLifeManager() {
    }

    public static AppLifeManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the newest activity that is not already finishing: the one in front.
     */
    public void finishActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                finish(activity);
                return;
            }
        }
    }

    /**
     * Finishes every open activity of that class.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finish(activity);
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
