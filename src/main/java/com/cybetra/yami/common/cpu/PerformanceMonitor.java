/*
 * Process-wide singleton wrapping one PerformanceCore, created lazily with double-checked locking
 * on a volatile field.
 */
package com.cybetra.yami.common.cpu;

import android.content.Context;

public class PerformanceMonitor {

    private static volatile PerformanceMonitor instance;

    private PerformanceCore core;

    private PerformanceMonitor(Context context) {
        core = new PerformanceCore(context);
    }

    public static PerformanceMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    // The application context is kept, so later calls ignore their context
                    // argument.
                    instance = new PerformanceMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void start() {
        // Ignored while running; stop has no such check.
        if (core.isRunning()) return;
        core.start();
    }

    public void stop() {
        core.stop();
    }
}
