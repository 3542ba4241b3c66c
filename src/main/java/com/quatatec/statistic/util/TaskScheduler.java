/*
 * Holds one lazily created scheduler with a two-thread pool for periodic tasks, rebuilding the
 * pool if a task is scheduled after shutdown.
 */
package com.quatatec.statistic.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
     private ScheduledExecutorService executor;
     private static TaskScheduler instance;

    private TaskScheduler() {
        executor = Executors.newScheduledThreadPool(2); // 创建一个包含两个线程的线程池
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void scheduleAtFixedRate(Runnable task, long initialDelay, long period) {
        // Shutting down does not end the singleton; the next call builds a fresh pool.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(2); // 创建一个包含两个线程的线程池
        }
        // initialDelay and period are in milliseconds.
        executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public void shutdown() {
        if (executor != null) {
            // Running tasks finish, and under the default policy periodic tasks stop and new ones
            // are refused until scheduleAtFixedRate rebuilds the pool.
            executor.shutdown();
        }
    }
}
