/*
 * Reports app-log sessions, logins and other events through the AppLog and GameReportHelper SDKs,
 * but only for builds whose channel starts with "qy". Every public method checks that channel
 * through isQingyinChannel and does nothing otherwise. initAppLog configures AppLog with the app
 * name, the device channel and an app id. startSession and endSession forward to AppLog's onResume
 * and onPause.
 */
package com.cybetra.yami.common.utils.applog;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.GameReportHelper;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.cybetra.yami.common.utils.DeviceUtils;

public class AppLogHelper {

    public static void initAppLog(Context context) {
        if (isQingyinChannel(context)) {
            AppLog.init(TeaConfigBuilder.create(context)
                    .setAppName("qingyin")
                    .setChannel(DeviceUtils.getChannel(context))
                    // AppLog app id
                    .setAid(0)
                    .build());
        }
    }

    public static void startSession(Context context) {
        if (isQingyinChannel(context)) {
            AppLog.onResume(context);
        }
    }

    public static void endSession(Context context) {
        if (isQingyinChannel(context)) {
            AppLog.onPause(context);
        }
    }

    public static void trackLogin(Context context, String account) {
        if (isQingyinChannel(context)) {
            // Reports a successful login with method "phone", then uses the account as AppLog's
            // unique user id.
            GameReportHelper.onEventLogin("phone", true);
            AppLog.setUserUniqueID(account);
        }
    }

    public static void trackEvent(Context context, String eventName) {
        if (isQingyinChannel(context)) {
            AppLog.setUserUniqueID(eventName);
        }
    }

    public static void sendPending(Context context) {
        if (isQingyinChannel(context)) {
            // The String cast picks the String overload of setUserUniqueID, so an explicit null is passed
            // rather than a Context.
            AppLog.setUserUniqueID((String) null);
        }
    }

    /** Amount is divided by 100 before it is reported. */
    public static void setUploadConfig(Context context, boolean wifiOnly, int headerGap) {
        if (isQingyinChannel(context)) {
            try {
                // Integer division drops the remainder: a headerGap of 250 is reported as 2, and
                // 99 as 0. Any exception from the SDK is swallowed.
                GameReportHelper.onEventPurchase(null, null, null, 1, null, null, wifiOnly, headerGap / 100);
            } catch (Exception e) {
            }
        }
    }

    private static boolean isQingyinChannel(Context context) {
        String channel = DeviceUtils.getChannel(context);
        // A null or empty channel counts as not matching. For example, "qy_store" matches and
        // "store" does not.
        return TextUtils.isEmpty(channel) ? false : channel.startsWith("qy");
    }
}
