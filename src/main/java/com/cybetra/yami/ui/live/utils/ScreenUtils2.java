/*
 * Static helpers for screen metrics: dp-to-pixel conversion, window and physical display heights,
 * status bar height, and a test for elongated screens. Physical sizes are measured once per
 * orientation and kept in cachedRealSizes. The long-screen answer is computed once and kept in
 * longScreen. Later calls return these stored values without querying the WindowManager again.
 */
package com.cybetra.yami.ui.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.cybetra.yami.ui.app.App;

public class ScreenUtils2 {

    private static final int INDEX_PORTRAIT = 0;
    private static final int INDEX_LANDSCAPE = 1;

    private ScreenUtils2() {
        throw new AssertionError();
    }

    /**
     * A null context returns -1. Otherwise the result is dp times density, e.g. 16 dp at density
     * 2.75 gives 44.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Truncates rather than rounds: 3 dp at density 1.5 is 4.5, which becomes 4.
     */
    public static int dpToPxInt(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 获取屏幕宽度(px)
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度(px)
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(final Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the first row the window can use below the status bar. It is 0 when the
        // window draws under the status bar or has not been laid out, so the resource lookup takes
        // over.
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeightRes(activity);
        }
        return statusBarHeight;
    }

    /**
     * Reads the status_bar_height id from the platform's internal dimen class by reflection and
     * resolves it to pixels. Any failure along that chain falls back to a fixed 38 px.
     */
    public static int getStatusBarHeightRes(final Context context) {
        int statusBarHeight = 0;
        try {
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String height = clazz.getField("status_bar_height").get(object).toString();
            int statusBar_height = Integer.parseInt(height);
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBar_height);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }


    /**
     * On ordinary screens returns the app window height, which excludes system bars. On long
     * screens returns the full physical height.
     */
    public static int getNavBarHeight() {
        if (!isLongScreen()) {
            return getDisplayHeight(App.getInstance());
        }
        return getRealHeight(App.getInstance());
    }


    public static int getRealHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getScreenHeight(context);
        }

        // A null context falls back to the application instance for both the orientation and the
        // WindowManager.
        int orientation = context != null ? context.getResources().getConfiguration().orientation : App.getInstance().getResources().getConfiguration().orientation;
        int index = orientation == Configuration.ORIENTATION_PORTRAIT ? INDEX_PORTRAIT : INDEX_LANDSCAPE;

        // Portrait and landscape sizes are cached separately. Nothing clears this array, so the
        // first measurement for each orientation is kept for the life of the process.
        if (cachedRealSizes[index] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
            }

            // Without a WindowManager, the metrics height is returned and nothing is cached.
            if(windowManager == null) {
                return getScreenHeight(context);
            }

            Display display = windowManager.getDefaultDisplay();

            Point point = new Point();
            display.getRealSize(point);
            cachedRealSizes[index] = point;
        }

        return cachedRealSizes[index].y;
    }

    public static int getDisplayHeight(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }


    private static volatile boolean initialized = false;
    private static volatile boolean longScreen = false;
    private static volatile Point[] cachedRealSizes = new Point[2];


    /**
     * initialized is set before measuring, so an early false (API below 21, or no WindowManager)
     * becomes the answer for every later call.
     */
    public static boolean isLongScreen() {
        if (initialized) {
            return longScreen;
        }

        initialized = true;
        longScreen = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {

            Display display = windowManager.getDefaultDisplay();

            Point point = new Point();

            display.getRealSize(point);

            float longer;
            float shorter;

            if (point.x < point.y) {
                shorter = point.x;
                longer = point.y;
            } else {
                shorter = point.y;
                longer = point.x;
            }

            // Divides the long side by the short side. For example, 1080x2160 gives 2.0 and counts
            // as long, while 1080x1920 gives about 1.78 and does not.
            if (longer / shorter >= 1.97f) {
                longScreen = true;
            }
        }

        return longScreen;
    }
}
