/*
 * Provides two Android helpers: restartApp relaunches the app by scheduling its own launch intent
 * and then ending the process, and createFloatLayoutParams builds window parameters for a small
 * square view.
 */
package com.cybetra.yami.common.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * App相关工具类
 * <p>
 */
public class AppUtils {
    private static final int DEFAULT_SIZE = 40;

    /**
     * Returns a 40 dp square, translucent application window that never takes focus;
     * FLAG_NOT_TOUCH_MODAL lets touches outside its bounds reach the windows behind it.
     */
    private static WindowManager.LayoutParams createFloatLayoutParams(Activity ctx) {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = DensityUtils.dpToPx(ctx, DEFAULT_SIZE);
        params.height = DensityUtils.dpToPx(ctx, DEFAULT_SIZE);
        params.gravity = Gravity.LEFT | Gravity.CENTER;
        return params;
    }


    public static void restartApp(Context ctx) {

        Intent intent = ctx.getPackageManager().
                getLaunchIntentForPackage(ctx.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be registered before System.exit ends the process; the system then fires
        // the one-shot intent about 200 ms later.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent); // 200毫秒后重启应用
        System.exit(0);

    }

    public interface Callback2 {
        void onComplete();
    }

}
