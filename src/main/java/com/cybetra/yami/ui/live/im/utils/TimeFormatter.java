/*
 * Turns a count of seconds into a two-digit mm:ss string, as shown by both countdown views.
 */
package com.cybetra.yami.ui.live.im.utils;

public class TimeFormatter {

    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;

    public static String formatSeconds(int seconds) {
        // Zero or negative input shows 00:00.
        if (seconds <= 0) {
            return "00:00";
        }
        StringBuilder remain = new StringBuilder(); //保存时间结果
        int hour = 0; //保存小时
        hour = seconds / SECONDS_PER_HOUR; //求得小时
        if (hour > 0) {
            seconds = seconds - hour * SECONDS_PER_HOUR; //总秒数减去小时秒数之后
        }
        int minute = seconds / SECONDS_PER_MINUTE;
        if (minute > 0) {
            seconds = seconds - minute * SECONDS_PER_MINUTE; //总秒数减去分钟秒数之后
        }
        // Each part is padded to two digits, so 125 seconds gives 02:05.
        remain.append((minute >= 10 ? minute + "" : "0" + minute)).append(":");
        remain.append(seconds >= 10 ? seconds + "" : "0" + seconds);
        return remain.toString();
    }
}
