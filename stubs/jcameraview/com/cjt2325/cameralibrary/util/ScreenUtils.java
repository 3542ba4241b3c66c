// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: screen size.
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
