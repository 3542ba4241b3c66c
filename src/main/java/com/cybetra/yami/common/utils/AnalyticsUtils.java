/*
 * Turns live starts and call errors into click events through StatisticsUtils. A call error
 * carries its code, message and caller id as extra parameters built with NSMap.
 */
package com.cybetra.yami.common.utils;

import android.content.Context;

/** Reports of live starts and call failures, as analytics events. */
public class AnalyticsUtils {

    public static void reportStartLive(Context context) {
        StatisticsUtils.trackClickWithPages("start_live", "开播", "live_page");
    }

    /**
     * The where argument becomes the event's label, next to an empty second label.
     */
    public static void reportRongYunCallError(int code, String message, String where, String callerId) {
        StatisticsUtils.trackClickWithPages("call_error", where, "", "call_page", NSMap.create()
                .put("code", code).put("message", message).put("caller_id", callerId).get());
    }
}
