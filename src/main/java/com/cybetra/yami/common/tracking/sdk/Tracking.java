package com.cybetra.yami.common.tracking.sdk;

import android.content.Context;

import com.cybetra.yami.common.logging.AppLogger;

/**
 * Analytics stand-in: the install-tracking service is not connected here. Events and pages are
 * written to the app log.
 */
public class Tracking {
    private static String channel = "";

    public static void init(Context context, String appKey, String channelId) {
        channel = channelId;
    }

    public static void trackEvent(String event) {
        AppLogger.debug("tracking", "event " + event + " channel=" + channel);
    }

    public static void trackPage(String page) {
        AppLogger.debug("tracking", "page " + page + " channel=" + channel);
    }

    public static void flush() {
    }
}
