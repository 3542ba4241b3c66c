// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: device measures.
package com.jess.arms.utils;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Height of the status bar in pixels, 0 where the system defines none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
