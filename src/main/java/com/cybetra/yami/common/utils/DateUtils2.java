/*
 * Formats and checks date-related text. It produces today's date and day offsets as yyyy-MM-dd,
 * checks a real name and an ID card number against patterns, and builds relative or chat-style
 * timestamps with Chinese suffixes and day-period labels. Every formatter is created per call and
 * uses the default time zone.
 */
package com.cybetra.yami.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtils2 {
    public static String getToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String addDays(String time, int num) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // Calendar.add rolls across month ends: day 30 of a 31-day month plus 3 gives day 2 of
            // the next month, and a negative num goes back.
            cal.setTime(simpleDateFormat.parse(time));
            cal.add(Calendar.DATE, num);
            time = simpleDateFormat.format(cal.getTime());
        } catch (ParseException e) {
            // On a parse failure the input string comes back unchanged, since time is reassigned
            // only after a successful parse.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 正则表达式:验证真实姓名
     */
    public static boolean isValidName(String name) {
        // Accepts 2 to 16 characters taken entirely from CJK ideographs, dots and whitespace, or
        // entirely from Latin letters, dots and whitespace; the anchors make find() test the whole
        // string.
        String regex = "^([\\u4e00-\\u9fa5\\.\\s]{2,16}|[a-zA-Z\\.\\s]{2,16})$";
        boolean isValid = Pattern.compile(regex).matcher(name).find();

        return isValid;
    }

    /**
     * 正则表达式:验证身份证
     */
    public static boolean isValidIdCard(String idCard) {

        // Accepts either 18 characters or 15 characters. The 18-character form is a nonzero digit
        // plus five digits, a year starting 18, 19, 2 or 3, month 01-12, day 01-31, three digits,
        // then a digit or X/x. The 15-character form has a two-digit year, the same month and day
        // rules, and two digits before the final digit or X/x.
        String regex = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";
        boolean isValid = idCard.matches(regex);
        return isValid;


    }

    /**
     * 格式化 几分钟，几小时，几天
     */
    public static String formatRelativeTime(long minute) {
        // Integer division truncates: 150 gives 2 hours and 3000 gives 2 days (3000 / 1440), while
        // negative values stay in the minutes branch.
        if (minute < 60) {
            return minute + "分钟前";
        } else if (minute < 60 * 24) {
            return minute / 60 + "小时前";
        } else {
            return minute / (60 * 24) + "天前";
        }
    }


    /**
     * 格式化聊天时间
     */
    public static String formatChatTime(Date time) {
        SimpleDateFormat yearSDF = new SimpleDateFormat("yyyy");
        int timeYear = Integer.parseInt(yearSDF.format(time));
        SimpleDateFormat monthSDF = new SimpleDateFormat("MM");
        int timeMonth = Integer.parseInt(monthSDF.format(time));
        SimpleDateFormat daySDF = new SimpleDateFormat("dd");
        int timeDay = Integer.parseInt(daySDF.format(time));
        SimpleDateFormat hourSDF = new SimpleDateFormat("HH");
        int timeHour = Integer.parseInt(hourSDF.format(time));

        Date today = new Date();
        int todayYear = Integer.parseInt(yearSDF.format(today));
        int todayMonth = Integer.parseInt(monthSDF.format(today));
        int todayDay = Integer.parseInt(daySDF.format(today));

        String hourFormat = "";
        // The label depends only on the hour of time, split at 6, 11, 14 and 18, so 13:05 falls in
        // the third band.
        if (timeHour < 6) {
            hourFormat = "凌晨HH:mm";
        } else if (timeHour < 11) {
            hourFormat = "早上HH:mm";
        } else if (timeHour < 14) {
            hourFormat = "中午HH:mm";
        } else if (timeHour < 18) {
            hourFormat = "下午HH:mm";
        } else {
            hourFormat = "晚上HH:mm";
        }

        String targetFormat = "";
        if (todayYear > timeYear || todayYear < timeYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            targetFormat = sdf.format(time);
        } else {
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTime(today);
            yesterday.add(Calendar.DATE, -1);
            // On the same day, an hour or more ago shows the labelled clock time, less than that
            // shows whole minutes (2,700,000 ms / 60,000 = 45), and a future time shows zero
            // minutes.
            if (todayMonth == timeMonth && todayMonth == timeMonth && todayDay == timeDay) {
                long diff = today.getTime() - time.getTime();
                long timeMillismin = 60 * 1000;
                long timeMillish = 60 * 60 * 1000;
                if (today.getTime() - time.getTime() >= timeMillish) {
                    SimpleDateFormat sdf = new SimpleDateFormat(hourFormat);
                    targetFormat = sdf.format(time);
                } else if (today.getTime() - time.getTime() >= 0) {
                    targetFormat = ((int) (diff / timeMillismin)) + "";
                    targetFormat += "分钟前";
                } else {
                    targetFormat = "0分钟前";
                }
            } else if (yesterday.get(Calendar.DAY_OF_MONTH) == timeDay && yesterday.get(Calendar.MONTH) + 1 == timeMonth && yesterday.get(Calendar.YEAR) == timeYear) {
                // Non-ASCII characters are not SimpleDateFormat pattern letters, so this prefix is
                // copied literally; the month check above adds 1 because Calendar months start at
                // 0.
                targetFormat = "昨天 ";
                SimpleDateFormat sdf = new SimpleDateFormat(targetFormat + hourFormat);
                targetFormat = sdf.format(time);
            } else {
                targetFormat = "MM月dd日 ";
                SimpleDateFormat sdf = new SimpleDateFormat(targetFormat + hourFormat);
                targetFormat = sdf.format(time);
            }
        }
        return targetFormat;
    }

}
