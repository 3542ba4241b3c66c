package com.cybetra.yami.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily-active report of a signed-in user: sent at sign-in and once more just after
 * midnight, which the home screen's 30-second tick catches in the last half-minute of the day.
 */
public class OnlineDauUtils {
    public static final String[] secondTimes = new String[30];

    static {
        for (int i = 0; i < 30; i++) secondTimes[i] = String.format(Locale.US, "23:59:%02d", 30 + i);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void reportOnlineDau() {
        StatisticsUtils.trackClickWithPages("online_dau", "在线日活", "", "home_page", NSMap.create()
                .put("customer_id", UserSession.getCustomerId()).put("time", formatNow()).get());
    }
}
