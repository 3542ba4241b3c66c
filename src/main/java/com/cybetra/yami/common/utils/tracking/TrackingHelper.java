/*
 * Static pass-through to the Tracking SDK: initTracking registers with a fixed key string and the
 * device channel, and the other methods forward events, pages and flushes unchanged.
 */
package com.cybetra.yami.common.utils.tracking;

import android.content.Context;

import com.cybetra.yami.common.tracking.sdk.Tracking;
import com.cybetra.yami.common.utils.DeviceUtils;

public class TrackingHelper {

    public static void initTracking(Context context) {
        Tracking.init(context, "YOUR_TRACKING_APP_KEY",
                DeviceUtils.getChannel(context));
    }

    public static void trackEvent(String event) {
        Tracking.trackEvent(event);
    }

    public static void trackPage(String page) {
        Tracking.trackPage(page);
    }


    public static void flush() {
        Tracking.flush();
    }
}
