/*
 * Runs the performance monitor. start creates the monitor view if needed, and wires a
 * SamplerManager to it when the view is a SampleListener. It then starts a fresh SampleThread that
 * ticks every 3000 ms. As activity lifecycle callbacks, it stops everything when an activity stop
 * leaves the app out of the foreground. It restarts when a later resume finds the app in the
 * foreground again, and the running and foreground flags keep these transitions from repeating.
 */
package com.cybetra.yami.common.cpu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class PerformanceCore implements Application.ActivityLifecycleCallbacks {

    private Context context;

    private boolean running;
    // app 是否在前台
    private boolean foreground;

    private SamplerManager samplerManager;
    private Monitor monitor;
    private SampleThread sampleThread;

    public PerformanceCore(Context context) {
        this.context = context;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        foreground = true;
        if (monitor == null) {
            monitor = new MonitorView(context);
        }
        monitor.start();
        if (monitor instanceof SampleListener) {
            samplerManager = new SamplerManager((SampleListener) monitor);
        }
        // A Thread can be started only once, so each start builds a new SampleThread. If monitor
        // is not a SampleListener, the earlier manager, or null, is passed instead.
        sampleThread = new SampleThread(samplerManager, 3000.0F);
        sampleThread.startSampling();
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Must follow start, since sampleThread and monitor are used without null checks.
     */
    public void stop() {
        running = false;
        sampleThread.stopSampling();
        monitor.stop();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A restart happens here only after onActivityStopped has cleared the foreground flag.
        if (running) return;
        if (isAppInForeground() && !foreground) {
            start();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!foreground) return;
        if (!isAppInForeground()) {
            foreground = false;
            stop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        // A process matches only when its name equals the package name and its importance is
        // IMPORTANCE_FOREGROUND.
        if (packageName == null || apps == null || apps.isEmpty()) return false;
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            if (app.processName.equals(packageName)
                    && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
