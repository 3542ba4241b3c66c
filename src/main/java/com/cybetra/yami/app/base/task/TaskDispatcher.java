package com.cybetra.yami.app.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs queued background tasks one after another on a single worker thread. */
public class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
