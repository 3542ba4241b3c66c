/*
 * A thread that applies an Android (Linux nice) priority to itself when it starts running. That
 * value is separate from the Java priority set through `setPriority`.
 */
package com.garrolia.pick.core.threading.priority;

import android.os.Process;

/**
 * 设置可自定义优先级的线程
 */
public class PriorityThread extends Thread {

    /**
     * Aliases for the `android.os.Process` priority constants, for use with `setNicePriority`.
     */
    public static final int PRIORITY_DEFAULT = Process.THREAD_PRIORITY_DEFAULT;

    public static final int PRIORITY_LOWEST = Process.THREAD_PRIORITY_LOWEST;

    public static final int PRIORITY_BACKGROUND = Process.THREAD_PRIORITY_BACKGROUND;

    public static final int PRIORITY_FOREGROUND = Process.THREAD_PRIORITY_FOREGROUND;

    public static final int PRIORITY_DISPLAY = Process.THREAD_PRIORITY_DISPLAY;

    public static final int PRIORITY_URGENT_DISPLAY = Process.THREAD_PRIORITY_URGENT_DISPLAY;

    public static final int PRIORITY_AUDIO = Process.THREAD_PRIORITY_AUDIO;

    public static final int PRIORITY_URGENT_AUDIO = Process.THREAD_PRIORITY_URGENT_AUDIO;

    public static final int PRIORITY_MORE_FAVORABLE = Process.THREAD_PRIORITY_MORE_FAVORABLE;

    public static final int PRIORITY_LESS_FAVORABLE = Process.THREAD_PRIORITY_LESS_FAVORABLE;

    /**
     * Applied in `run`; the default value leaves the thread at normal priority.
     */
    private int nicePriority = PRIORITY_DEFAULT;

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    /**
     * Must be called before `start`, because the value is read only once, when `run` begins.
     */
    public void setNicePriority(int nicePriority) {
        this.nicePriority = nicePriority;
    }

    @Override
    public void run() {
        // `Process.setThreadPriority(int)` changes the priority of the calling thread, so it has
        // to run here, on the new thread, before the task starts.
        Process.setThreadPriority(nicePriority);
        super.run();
    }
}
