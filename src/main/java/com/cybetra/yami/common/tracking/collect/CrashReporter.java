/*
 * Captures uncaught exceptions process-wide: the first install call builds the single instance,
 * whose constructor remembers the current default handler and registers itself in its place, and
 * later calls only replace the callback. On a crash it records the exception text and a
 * space-separated stack trace in one map, passes that map to the callback, then forwards the
 * crash.
 */
package com.cybetra.yami.common.tracking.collect;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * One map is reused for every crash, so "reason" and "callstack" are overwritten each time
     * rather than accumulated.
     */
    private Map<String, Object> reportData = new HashMap<>();
    private ReportCallback callback;

    private CrashReporter() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void install(ReportCallback callback) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        instance.callback = callback;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        reportData.put("reason", e.toString());
        StackTraceElement[] arr = e.getStackTrace();
        StringBuilder report = new StringBuilder();

        for (int i = 0; i < arr.length; i++) {
            report.append(arr[i].toString() + " ");
        }
        reportData.put("callstack", report.toString());
        callback.onReport(reportData);
        // Hand the crash on to the previously installed handler
        defaultHandler.uncaughtException(thread, e);
    }

    public interface ReportCallback {
        void onReport(Map<String, Object> result);
    }
}
