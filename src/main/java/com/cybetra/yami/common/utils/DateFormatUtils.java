/*
 * Formats durations and timestamps for display: second differences, mm:ss countdowns, and
 * millisecond times as date strings. The String overloads parse their input first.
 */
package com.cybetra.yami.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times shown by the game and list screens. */
public class DateFormatUtils {

    /** Whole seconds from earlier to later (both in ms). */
    public static long secondsBetween(long later, long earlier) {
        // Integer division truncates toward zero: 2999 ms gives 2 and -1500 ms gives -1.
        return (later - earlier) / 1000;
    }

    public static long diffSeconds(long later, long earlier) {
        return secondsBetween(later, earlier);
    }

    /** 125 seconds give "02:05"; below zero gives "00:00". */
    public static String formatCountDown(int seconds) {
        // Negative input is clamped to zero. Minutes are not capped, so 3600 seconds gives
        // "60:00".
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatCreateTime(long millis) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    public static String formatCreateTime(String millis) {
        return formatCreateTime(parse(millis));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DateUtils.DATE_FORMAT_DOT, Locale.US).format(new Date(millis));
    }

    public static String formatDate(String millis) {
        return formatDate(parse(millis));
    }

    private static long parse(String millis) {
        try {
            // Null input, or text that is not a whole number, becomes 0, which formats as the
            // epoch in the device's time zone.
            return Long.parseLong(millis);
        } catch (Exception e) {
            return 0;
        }
    }
}
