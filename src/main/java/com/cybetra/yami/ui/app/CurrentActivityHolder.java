/*
 * Holds one process-wide weak reference to an Activity, so callers can reach the last one set
 * without keeping it from being garbage collected.
 */
package com.cybetra.yami.ui.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CurrentActivityHolder {
    private static CurrentActivityHolder instance = new CurrentActivityHolder();
    private WeakReference<Activity> activityRef;

    private CurrentActivityHolder() {

    }

    public static CurrentActivityHolder getInstance() {
        return instance;
    }

    public  Activity getActivity() {
        // Returns null when nothing has been set yet or when the activity has already been
        // collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public  void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
