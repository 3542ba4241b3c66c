/*
 * Gives the report code its device facts and debug logging. Both log and printLog write to the
 * debug log only when ReYunConst.DEBUG is true. The time comes from the current clock shifted by
 * an offset, and the device id comes from DeviceUtils.
 */
package com.cybetra.yami.common.tracking.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cybetra.yami.common.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Analytics stand-in (no analytics service here): device facts and logging for the collector. */
public class CommonInfo {

    public static void printLog(String tag, String msg) {
        // DEBUG is a compile-time constant, so while it is false no message reaches the log.
        if (ReYunConst.DEBUG) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        printLog(tag, msg);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Covers both the calling process and this app, and is true only for PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Now plus offsetMs, as "yyyy-MM-dd HH:mm:ss". */
    public static String getFormattedTime(long offsetMs) {
        // Locale.US keeps the digits fixed whatever the device language. An offset of -60000 gives
        // the time one minute ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + offsetMs));
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
