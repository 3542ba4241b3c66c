/*
 * Creates the thread factories used by the thread pools. Each factory builds `PriorityThread`s
 * with a fixed pair of settings: an Android nice level, applied when the thread runs, and a Java
 * priority.
 */
package com.garrolia.pick.core.threading.priority;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class ThreadFactories {

    /**
     * Background nice level with the normal Java priority, 5.
     */
    public static ThreadFactory createBackgroundThreadFactory() {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                final PriorityThread thread = new PriorityThread(r);
                thread.setNicePriority(Process.THREAD_PRIORITY_BACKGROUND);
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
    }

    /**
     * Lowest nice level with Java priority 1 (5 − 4).
     */
    public static ThreadFactory createLowestThreadFactory() {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                final PriorityThread thread = new PriorityThread(r);
                thread.setNicePriority(Process.THREAD_PRIORITY_LOWEST);
                thread.setPriority(Thread.NORM_PRIORITY - 4);
                return thread;
            }
        };
    }

    /**
     * Display nice level with the maximum Java priority, 10.
     */
    public static ThreadFactory createUrgentThreadFactory() {
        return new ThreadFactory() {
            public Thread newThread(Runnable r) {
                final PriorityThread thread = new PriorityThread(r);
                thread.setNicePriority(Process.THREAD_PRIORITY_DISPLAY);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };
    }

}
