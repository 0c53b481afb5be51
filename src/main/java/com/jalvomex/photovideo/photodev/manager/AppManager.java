/*
 * A process-wide list of screens used as a stack. BaseScreen adds each screen in onCreate, and
 * finishActivity removes and finishes the top one.
 */
package com.jalvomex.photovideo.photodev.manager;

import android.app.Activity;

import java.util.ArrayList;

/** The open screens, newest last. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final ArrayList<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes the newest screen and forgets it. */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            // remove returns the newest screen, which is then finished. An empty list does
            // nothing.
            activities.remove(activities.size() - 1).finish();
        }
    }
}
