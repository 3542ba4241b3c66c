// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: its debug log.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "CJT";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
