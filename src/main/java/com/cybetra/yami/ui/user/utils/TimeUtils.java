package com.cybetra.yami.ui.user.utils;

import android.content.Context;

/** The device clock's lead over the server clock, as the start screen stored it (0 until then), under both names the callers use. */
public class TimeUtils {

    public static long getServerTimeDiff(Context context) {
        return AppPrefs.getTimestampTemp(context);
    }

    public static long getTimeDifference(Context context) {
        return getServerTimeDiff(context);
    }
}
