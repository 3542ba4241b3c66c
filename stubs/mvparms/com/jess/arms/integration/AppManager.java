// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: keeps the started
// activities (in start order, the resumed one as current) and hands messages posted with post() to the
// registered HandleListener on the main thread.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }

    private static AppManager instance;

    private final Application application;
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private HandleListener handleListener;

    public AppManager(Application application) {
        this.application = application;
        instance = this;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** Hands the message to the HandleListener of the running AppManager, on the main thread. */
    public static void post(Message message) {
        AppManager manager = instance;
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (manager.handleListener != null) {
                manager.handleListener.handleMessage(manager, message);
            }
        });
    }

    public void setHandleListener(HandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }

    public void killActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }
}
