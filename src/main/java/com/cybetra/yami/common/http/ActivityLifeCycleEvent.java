package com.cybetra.yami.common.http;

/**
 * Lifecycle events a presenter or SubscriptionManager emits; requests end on DESTROY.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    DESTROY
}
