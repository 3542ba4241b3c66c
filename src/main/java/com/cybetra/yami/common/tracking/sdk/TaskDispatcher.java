/*
 * Hands out one single-thread executor per business type. It is created on first request and kept
 * in a static map, so tasks of one type run one at a time, in the order they were submitted.
 */
package com.cybetra.yami.common.tracking.sdk;

import com.cybetra.yami.common.tracking.common.ReYunConst;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Analytics stand-in (no analytics service here): one sending thread per collector. */
public class TaskDispatcher {
    private static final Map<ReYunConst.BusinessType, ExecutorService> EXECUTORS = new EnumMap<>(ReYunConst.BusinessType.class);

    /**
     * Synchronized so that two first callers for the same type cannot each create an executor.
     */
    public static synchronized ExecutorService forType(ReYunConst.BusinessType type) {
        ExecutorService executor = EXECUTORS.get(type);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            EXECUTORS.put(type, executor);
        }
        return executor;
    }
}
