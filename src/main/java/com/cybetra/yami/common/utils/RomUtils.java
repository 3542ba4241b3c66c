package com.cybetra.yami.common.utils;

import android.os.Build;

/** Which maker's system the device runs, where the app must adapt to it. */
public class RomUtils {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Meizu devices with a smart bar at the bottom. */
    public static boolean isSmartBarDevice() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
