/*
 * Runs tasks on three lazily created cached thread pools whose threads are urgent, background or
 * lowest priority, and exposes a fourth urgent pool as an `ExecutorService` for callers. Each
 * method is `static synchronized`, so a pool is built at most once even when first use comes from
 * several threads. None of the pools is ever shut down here.
 */
package com.garrolia.pick.core.threading;

import com.garrolia.pick.core.threading.priority.ThreadFactories;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    /**
     * A separate pool from `urgentExecutor`, with the same urgent thread settings; it is handed
     * out to callers through `getSharedExecutor`.
     */
    private static ExecutorService sharedUrgentExecutor;

    private static ExecutorService urgentExecutor;

    private static ExecutorService backgroundExecutor;

    private static ExecutorService lowestExecutor;

    /** 紧急任务使用高优先级线程执行 */
    public static synchronized void executeUrgent(Runnable runnable) {
        // A cached pool starts a new thread whenever no idle one is free and reclaims threads that
        // stay idle for 60 seconds, so the number of threads is not bounded.
        if (urgentExecutor == null) {
            urgentExecutor = Executors.newCachedThreadPool(ThreadFactories.createUrgentThreadFactory());
        }
        urgentExecutor.execute(runnable);
    }

    /** 后台普通任务使用后台线程执行 */
    public static synchronized void executeBackground(Runnable runnable) {
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newCachedThreadPool(ThreadFactories.createBackgroundThreadFactory());
        }
        backgroundExecutor.execute(runnable);
    }

    /** 后台不重要任务使用最低优先级线程执行 */
    public static synchronized void executeLowest(Runnable runnable) {
        if (lowestExecutor == null) {
            lowestExecutor = Executors.newCachedThreadPool(ThreadFactories.createLowestThreadFactory());
        }
        lowestExecutor.execute(runnable);
    }

    /**
     * Callers get the pool itself and may submit to it directly.
     */
    public static synchronized ExecutorService getSharedExecutor() {
        if (sharedUrgentExecutor == null) {
            sharedUrgentExecutor = Executors.newCachedThreadPool(ThreadFactories.createUrgentThreadFactory());
        }
        return sharedUrgentExecutor;
    }


}
