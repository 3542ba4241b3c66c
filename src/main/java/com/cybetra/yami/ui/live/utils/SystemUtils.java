/*
 * Static queries about the running system. They report whether the top task holds more than one
 * activity, whether a given service class is running, and whether the build display id mentions
 * Flyme. A formatter also turns millisecond durations into minutes and seconds. The Flyme test
 * reads a system property by reflection and treats a failed lookup as not Flyme.
 */
package com.cybetra.yami.ui.live.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

    /**
     * 是否有多个Activity位于当前Task的任务栈中
     */
    public static boolean hasMultipleActivities(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the first task returned and is true when it holds two or more activities.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        if (info.numActivities > 1) {
            return true;
        }
        return false;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        // Matches by fully qualified class name against every entry the call returns.
        for (ActivityManager.RunningServiceInfo info : list)
            if (serviceClass.getName().equals(info.service.getClassName()))
                return true;
        return false;
    }

    /**
     * 是否为flymeOs
     */
    public static boolean isFlymeOs() {
        String displayId = getSystemProperty("ro.build.display.id");
        if (!TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("flyme")) {
            return true;
        }
        return false;
    }

    /**
     * 获取系统属性
     */
    private static String getSystemProperty(String key) {
        String value = null;
        try {
            // Any failure, including the class or method being unavailable, leaves value null,
            // which isFlymeOs treats as false. The method is static, so the receiver passed to
            // invoke is ignored.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 毫秒转时间(自定义格式)
     */
    public static String formatTime(String pattern, long mss) {
        // Minutes are not capped at 59: 3725000 ms gives 62 minutes and 5 seconds, so "mm:ss"
        // becomes "62:05". Every occurrence of mm and ss is replaced.
        int minutes = (int) (mss / (1000 * 60));
        int seconds = (int) (mss / 1000 % 60);

        String minuteStr = String.format(Locale.getDefault(), "%02d", minutes);
        String secondsStr = String.format(Locale.getDefault(), "%02d", seconds);

        pattern = pattern.replace("mm", minuteStr);
        pattern = pattern.replace("ss", secondsStr);

        return pattern;
    }

}
