/*
 * Converts between timestamps, Date values and formatted strings, and builds relative labels such
 * as "刚刚" or "3分钟前". Each formatter is created per call and uses the default locale and time zone;
 * most string helpers end in formatMillis or formatDate. getTimeAgo, getSmartTime and
 * getSmartTimeShort accept seconds or milliseconds and share the same second, minute and hour
 * brackets, but label older times differently. The two getSmartTime methods use isSameDay to tell
 * 昨天 from 前天.
 */
package com.cybetra.yami.common.utils;

import android.text.TextUtils;
import android.text.format.Time;

import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    public static String DATE_FORMAT_DOT = "yyyy.MM.dd";

    private static String suffixSecondsAgo = "秒前";
    private static String suffixMinutesAgo = "分钟前";
    private static String suffixHoursAgo = "小时前";
    private static String suffixDaysAgo = "天前";
    private static String suffixMonthsAgo = "个月前";
    private static String justNow = "刚刚";

    /**
     * 日期格式化
     *
     * @param millis     Timestamp
     * @param dateFormat Date format mode
     * @return
     */
    public static String formatDate(Date millis, String dateFormat) {
        // A new SimpleDateFormat on every call means no formatter instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(millis);
    }


    /**
     * 将秒为单位的时间戳转换成时间
     * eg:1493267151
     * <p>
     * param millis
     * param dateFormat
     *
     * @return
     */
    public static String formatTimestamp(String millis, String dateFormat) {
        return formatTimestampWithUnit(millis, dateFormat, TimeUnit.SECONDS);
    }

    /**
     * Timestamp 格式化为字符串日期
     * (单位模式可选:毫秒或秒)
     *
     * @param millis     Timestamp
     * @param dateFormat Date format mode
     * @param timeUnit   Unit mode of timestamp
     * @return
     */
    public static String formatTimestampWithUnit(String millis, String dateFormat, TimeUnit
            timeUnit) {
        // Only SECONDS is scaled by 1000; any other unit is taken as milliseconds. Example:
        // "1493267151" with SECONDS becomes 1493267151000 ms.
        long time = NumberFormatUtils.parseLongOrZero(millis);
        if (timeUnit == TimeUnit.SECONDS) {
            time *= 1000;
        }

        return formatDate(new Date(time), dateFormat);
    }

    /**
     * 获取当前日期 yyyy-MM-dd
     * <p>
     * return date
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }


    /**
     * @param millis     毫秒时间戳
     * @param dateFormat
     * @return
     */
    public static String formatUserTimestamp(String millis, String dateFormat) {
        // Unlike formatTimestamp, the value is used as milliseconds without scaling.
        long time = NumberFormatUtils.parseLongOrZero(millis);
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    /**
     * 根据日期格式返回格式化的日期字符串
     */
    public static String formatDateString(String dateStr, String dateFormat) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        // Input must follow yyyy-MM-dd HH:mm:ss. Empty input and text that fails to parse both
        // return "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateStr);
            return formatDate(date, dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将格式为yyyy-MM-dd HH:mm:ss的字符串转成时间戳
     * <p>
     * param dateTime
     * return
     */
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0;
        try {
            // A parse failure leaves 0, so 0 doubles as the failure value.
            timeStamp = simpleDateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 获取当前时间
     * <p>
     * return 时间戳
     */
    public static long getCurrentMillis() {
        Date date = new Date();
        return date.getTime();
    }


    /**
     * 获取当前时间（月份）
     *
     * @return 当前月份 1-12
     */
    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 将时间转日期格式字符串
     */
    public static String formatUnixSeconds(String pattern, long timeMillis) {
        String date;
        // The argument is read as seconds and multiplied by 1000, and 0 yields "" instead of a
        // formatted epoch.
        if (timeMillis == 0) {
            date = "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            date = simpleDateFormat.format(new Date(timeMillis * 1000));
        }
        return date;
    }

    /**
     * 长整形转日期  2016-12-31 15:40:22
     */
    public static String formatDateTime(long time) {
        String formatted = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Format accepts a Number as epoch milliseconds. null comes back only if formatting
            // throws.
            formatted = simpleDateFormat.format(Long.valueOf(time));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @return 判斷當前是否在時間範圍内
     */


    public static boolean isInTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        long currentTimeMillis = System.currentTimeMillis();
        // left and right take today's date and the current second, with only hour and minute
        // replaced, so the start and end minutes count in full. Example: with an end of 06:00,
        // 06:00:30 is still inside and 06:01:00 is not.
        Time currentTime = new Time();
        currentTime.set(currentTimeMillis);

        Time left = new Time();
        left.set(currentTimeMillis);
        left.hour = startHour;
        left.minute = startMinute;
        Time right = new Time();
        right.set(currentTimeMillis);
        right.hour = endHour;
        right.minute = endMinute;
        // A start before the end is a same-day range, inclusive at both ends. Otherwise the range
        // crosses midnight (or start equals end): the start moves back a day to test the part
        // after midnight, then forward again to test the part before it. Example for 22:00-06:00:
        // at 05:00, yesterday 22:00 <= now <= 06:00 holds; at 23:30 that fails, but now >= today
        // 22:00 returns true.
        if (left.before(right)) {
            return !currentTime.before(left) && !currentTime.after(right);
        } else {
            left.set(left.toMillis(true) - 1000 * 60 * 60 * 24);
            if (!currentTime.before(left) && !currentTime.after(right)) {
                return true;
            }
            left.set(left.toMillis(true) + 1000 * 60 * 60 * 24);
            return !currentTime.before(left);
        }
    }

    public static String formatMillis(long dateTaken, String pattern) {

        // Takes epoch milliseconds with no unit detection; getCompactDateTime and the
        // relative-time methods all format through here.
        return new SimpleDateFormat(pattern).format(new Date(dateTaken));
    }

    /**
     * 获取时间 yyyyMMddHHmmss
     *
     * @return
     */
    public static String getCompactDateTime() {

        String pattern = "yyyyMMddHHmmss";

        return formatMillis(System.currentTimeMillis(), pattern);
    }

    /**
     * 格式化
     *
     * @param dateTaken
     * @param pattern
     * @return
     */
    public static String formatMillisSimple(long dateTaken, String pattern) {
        return formatMillis(dateTaken, pattern);
    }

    /**
     * 判断两个以秒为单位的时间戳是否在同一天
     *
     * @param timeStamp1
     * @param timeStamp2
     * @return
     */
    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        // Both arguments are seconds scaled to milliseconds. Year, month and day are compared in
        // the default time zone, so two instants a minute apart on either side of midnight differ.
        Date date1 = new Date();
        date1.setTime(timeStamp1 * 1000);
        Date date2 = new Date();
        date2.setTime(timeStamp2 * 1000);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * @param dateTaken  用于计算差距的日期  单位毫秒  或者秒  自动判断
     * @param todayTaken 需要与上面比较的日期 单位毫秒 或者秒
     *                   <p>
     *                   1分钟内展示“刚刚”，1小时内展示“X分钟前”，24小时内展示“X小时前”，
     *                   30天内展示“X天前”，12个月内展示“X个月前”，否则展示“yyyy-MM-dd”
     **/
    public static String getTimeAgo(long dateTaken, long todayTaken) {

        // Values below 10^12 are treated as seconds and scaled to milliseconds, and each argument
        // is checked on its own, so the two may use different units. Example: 1700000000 becomes
        // 1700000000000.
        if (todayTaken < 1000000000000L) {
            todayTaken *= 1000;
        }
        if (dateTaken < 1000000000000L) {
            dateTaken *= 1000;
        }

        // A future date gives a negative diff, which falls through every bracket to the date
        // format.
        long secondsDiff = (todayTaken - dateTaken) / 1000L;

//      大于等于0 小于60 秒显示刚刚
        if (secondsDiff >= 0 && secondsDiff < 60) {
            return justNow;
        }

//      大于1分钟小于等于1小时显示 n分钟前
        long minuteTime = secondsDiff / 60L;
        // Minute labels cover 60 to 3659 seconds, up to "60分钟前". At 3660 seconds minuteTime is 61,
        // so it falls to the hour bracket as "1小时前".
        if (minuteTime >= 1 && minuteTime <= 60) {
            return minuteTime + suffixMinutesAgo;
        }

//      大于一小时 小于24小时显示 n小时前
        long hourTime = secondsDiff / 3600L;
        if (hourTime >= 1 && hourTime < 24) {
            return hourTime + suffixHoursAgo;
        }

//      大于24小时  显示  n天前 一天为24小时制
        long dayTime = secondsDiff / 86400L;
        // Days cover 1 to 29 whole days, then months count 30-day blocks from 1 to 11, so 360 days
        // or more reaches the date format below.
        if (dayTime >= 1 && dayTime < 30) {
            return dayTime + suffixDaysAgo;
        }

//      一个月30天
//      大于一个月小于一年  显示n个月前
        long montTime = secondsDiff / 2592000L;
        if (montTime >= 1 && montTime < 12) {
            return montTime + suffixMonthsAgo;
        }

//      取出年
        String toDayYear = formatMillis(todayTaken, "yyyy");
//      取出 dateTaken 日期的年
        String dateYear = formatMillisSimple(dateTaken, "yyyy");

        if (toDayYear.equals(dateYear)) {
            //同一年 显示-格式
            return formatMillis(dateTaken, "yyyy-MM-dd");
        } else {
            return formatMillis(dateTaken, "yyyy-MM-dd");
        }
    }

    /**
     * 根据时间戳返回 刚刚/n分钟前/n小时前/n天前(7天内)/yyyy-MM-dd
     *
     * @return 相对时间文案
     */
    public static String getRelativeTime(long time) {
        String relativeTime = null;
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        Date date = TimeUtils.millis2Date(time);
        if (date == null) {
            return null;
        }
        // Boundaries use strict ">", so exactly 60 s shows "刚刚" and exactly 7 days shows "7天前". A
        // future time returns null.
        long diff = (now - date.getTime()) / 1000;
        // Integer division truncates: 90000 seconds gives "1天前" and 7199 seconds gives "1小时前".
        if (diff > 60 * 60 * 24 * 7) {
            relativeTime = TimeUtils.millis2String(time, new SimpleDateFormat("yyyy-MM-dd"));
        } else if (diff > 60 * 60 * 24) {
            relativeTime = (int) (diff / (60 * 60 * 24)) + "天前";
        } else if (diff > 60 * 60) {
            relativeTime = (int) (diff / (60 * 60)) + "小时前";
        } else if (diff > 60) {
            relativeTime = (int) (diff / 60) + "分钟前";
        } else if (diff >= 0) {
            relativeTime = "刚刚";
        }

        return relativeTime;
    }

    /**
     * 我的消息聊天 --->根据时间戳返回 刚刚/n分钟前/n小时前/昨天 小时:分钟/前天 小时:分钟/月-日 小时:分钟/年-月-日
     *
     * @param dateTaken
     * @param todayTaken
     * @return
     */
    public static String getSmartTime(long dateTaken, long todayTaken) {

        // Uses the same unit detection as getTimeAgo. A future dateTaken gives a negative
        // difference, which misses every bracket and reaches the date formats at the end.
        if (todayTaken < 1000000000000L) {
            todayTaken *= 1000;
        }
        if (dateTaken < 1000000000000L) {
            dateTaken *= 1000;
        }

        long secondsDiff = (todayTaken - dateTaken) / 1000L;
//        大于等于0 小于60 秒显示刚刚
        if (secondsDiff >= 0 && secondsDiff < 60) {
            return justNow;
        }

//      大于1分钟小于等于1小时显示 n分钟前
        long minuteTime = secondsDiff / 60L;
        if (minuteTime >= 1 && minuteTime <= 60) {
            return minuteTime + suffixMinutesAgo;
        }

//      大于一小时 小于24小时显示 n小时前
        long hourTime = secondsDiff / 3600L;
        if (hourTime >= 1 && hourTime < 24) {
            return hourTime + suffixHoursAgo;
        }

//        今天以前到前天
        if (hourTime >= 24 && hourTime < 48) {

            boolean isYesterday = isSameDay(dateTaken / 1000, todayTaken / 1000 - 24 * 60 * 60);
            if (!isYesterday) {
//              前天 --->hh:mm
                return "前天" + " " + formatMillis(dateTaken, "HH:mm");
            } else {
//               昨天--->hh:mm
                return "昨天" + " " + formatMillis(dateTaken, "HH:mm");
            }
        }

//      2到3天之间 是前天显示 前天 hh:mm，否则显示 MM-dd HH:mm
        long dayTime = secondsDiff / 86400L;

        // dayTime 2 spans 48 to 71 hours. If the date falls on the same day as now minus 48 h it
        // shows "前天", otherwise it is older and shows as MM-dd HH:mm.
        if (dayTime >= 2 && dayTime < 3) {
            boolean isYesterday = isSameDay(dateTaken / 1000, todayTaken / 1000 - 2 * 24 * 60 * 60);
            if (!isYesterday) {
//              MM-dd HH:mm
                return formatMillis(dateTaken, "MM-dd HH:mm");
            } else {
//               前天--->hh:mm
                return "前天" + " " + formatMillis(dateTaken, "HH:mm");
            }
        }

//      取出年
        String toDayYear = formatMillis(todayTaken, "yyyy");
//      取出dateTaken日期的年
        String dateYear = formatMillisSimple(dateTaken, "yyyy");

        if (toDayYear.equals(dateYear)) {
            //        超过 3天 同一年显示 MM-dd HH:mm
            return formatMillis(dateTaken, "MM-dd HH:mm");
        } else {
            //      超过 3天 不同一年 yy-MM-dd
            return formatMillis(dateTaken, "yy-MM-dd");
        }
    }

    /**
     * 我的消息聊天 --->根据时间戳返回 刚刚/n分钟前/n小时前/昨天/前天/MM-dd/yy-MM-dd
     *
     * @param dateTaken
     * @param todayTaken
     * @return
     */
    public static String getSmartTimeShort(long dateTaken, long todayTaken) {

        if (todayTaken < 1000000000000L) {
            todayTaken *= 1000;
        }
        if (dateTaken < 1000000000000L) {
            dateTaken *= 1000;
        }

        long secondsDiff = (todayTaken - dateTaken) / 1000L;
        // The absolute difference gives a future dateTaken the same labels as a past one, so 5
        // minutes ahead reads "5分钟前".
        if(secondsDiff < 0){
            secondsDiff *= -1l;
        }
//        大于等于0 小于60 秒显示刚刚
        if (secondsDiff >= 0 && secondsDiff < 60) {
            return justNow;
        }

//      大于1分钟小于等于1小时显示 n分钟前
        long minuteTime = secondsDiff / 60L;
        if (minuteTime >= 1 && minuteTime <= 60) {
            return minuteTime + suffixMinutesAgo;
        }

//      大于一小时 小于24小时显示 n小时前
        long hourTime = secondsDiff / 3600L;
        if (hourTime >= 1 && hourTime < 24) {
            return hourTime + suffixHoursAgo;
        }

//        今天以前到前天
        if (hourTime >= 24 && hourTime < 48) {

            // Same yesterday test as getSmartTime, but only the day word is returned, without the
            // time.
            boolean isYesterday = isSameDay(dateTaken / 1000, todayTaken / 1000 - 24 * 60 * 60);
            if (!isYesterday) {
                return "前天";
            } else {
//               昨天
                return "昨天";
            }
        }

//      2到3天之间 是前天显示 前天，否则显示 MM-dd
        long dayTime = secondsDiff / 86400L;

        if (dayTime >= 2 && dayTime < 3) {
            boolean isYesterday = isSameDay(dateTaken / 1000, todayTaken / 1000 - 2 * 24 * 60 * 60);
            if (!isYesterday) {
                return formatMillis(dateTaken, "MM-dd");
            } else {
//               前天
                return "前天";
            }
        }

//      取出年
        String toDayYear = formatMillis(todayTaken, "yyyy");
//      取出dateTaken日期的年
        String dateYear = formatMillisSimple(dateTaken, "yyyy");

        if (toDayYear.equals(dateYear)) {
            //        超过 3天 同一年显示 MM-dd
            return formatMillis(dateTaken, "MM-dd");
        } else {
            //      超过 3天 不同一年 yy-MM-dd
            return formatMillis(dateTaken, "yy-MM-dd");
        }
    }

    /**
     * 根据一个Date类型的日期，返回是多少岁。
     *
     * @param birthDay
     * @return
     * @throws IllegalArgumentException
     */
    public static int getAge(Date birthDay) {
        if (null == birthDay) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();

        // A birthday later than the current instant throws IllegalArgumentException, whereas null
        // returns 0.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // One year is subtracted when this year's birthday hasn't arrived yet. Example: a year
        // difference of 24 with birth month 6 day 15 and today month 6 day 14 gives 23; on day 15
        // itself the age stays 24.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }

        return age;
    }


}
