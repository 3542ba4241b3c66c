/*
 * Static helpers for activity navigation: a check that an Intent has at least one matching
 * activity, and a static list that activities join and leave only through explicit add and remove
 * calls.
 */
package com.cybetra.yami.common.scheme.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

    public static final int REQUEST_CODE_BROWSER = 240;

    public static final int REQUEST_CODE_BROWSER_ALT = 241;

    /**
     * Holds strong references to activities until removeActivity is called with the same instance.
     */
    private static ArrayList<Activity> activityStack;

    static {
        activityStack = new ArrayList<Activity>();
    }

    /**
     * True when PackageManager finds at least one activity for the intent. SchemeHelper checks
     * this before starting scheme intents, so an unmatched URI makes it return false instead of
     * throwing.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        return (activities != null && activities.size() > 0);
    }

    public static void addActivity(Activity activity) {

        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {

        activityStack.remove(activity);
    }
}
