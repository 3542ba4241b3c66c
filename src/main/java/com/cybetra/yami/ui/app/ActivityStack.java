/*
 * Keeps a process-wide record of open FragmentActivity instances in push order, so the app can
 * look at or finish the newest one, finish every instance of a class, or finish all of them and
 * exit. The stack lives in a static field that is created on the first push and shared by every
 * caller; the singleton only gives access to it, and isActivityAlive reads the same field without
 * it. finishActivity drops an entry before finishing it, while finishAll finishes everything and
 * then clears the stack in one step.
 */
package com.cybetra.yami.ui.app;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity堆栈管理
 * <p/>
 */
public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Null until the first push. isEmpty and isActivityAlive treat null as empty, but peekTop,
     * finishTop and finishAllOf read it without a null check, so call those only after a push.
     */
    private static Stack<FragmentActivity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        // Lazy creation with no synchronization, so it relies on calls coming from one thread.
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     *
     * @param activity
     */
    public void push(FragmentActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public FragmentActivity peekTop() {
        return activityStack.lastElement();
    }

    /**
     * 关闭堆栈顶部的Activity
     */
    public void finishTop() {
        FragmentActivity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    public void finishActivity(FragmentActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 用于关闭指定activity
     *
     * @param cls
     */
    public void finishAllOf(Class<?> cls) {
        // This loops over a copy because finishActivity removes entries from activityStack during the
        // loop.
        for (FragmentActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭所有Activity并清空堆栈
     */
    public void finishAll() {
        if (activityStack != null) {
            int n = activityStack.size();
            for (int i = 0; i < n; ++i) {
                // Null entries are skipped. Nothing is removed inside the loop, so the indices
                // stay valid until the clear below.
                if (activityStack.get(i) != null) activityStack.get(i).finish();
            }
            activityStack.clear();
        }
    }

    public void exitApp(Context context) {
        try {
            finishAll();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether an activity of this class is open. */
    public static boolean isActivityAlive(Class<?> cls) {
        if (activityStack == null) return false;
        for (FragmentActivity activity : activityStack) {
            // An instance that is already finishing counts as gone, even while it is still in the
            // stack.
            if (activity != null && activity.getClass().equals(cls) && !activity.isFinishing()) return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return activityStack == null || activityStack.isEmpty();
    }
}
