/*
 * Static helpers that turn order data into display text: service names into code strings, integer
 * status codes into status messages on a TextView, and time strings into deadlines, countdowns and
 * short date labels. Time strings are parsed by TimeUtils.string2Date with its default pattern.
 * Several helpers build on others: getRemainingMinutes uses getDeadline, formatDateTime and
 * formatOrderTime use formatDate, and copyList uses copyFirst. The class keeps no state besides
 * one constant, and time helpers read the clock on each call, so their results depend on when they
 * run.
 */
package com.cybetra.yami.ui.payorder.format;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.garrolia.pick.core.json.CollectionUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderDisplayUtils {

    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000. getHalfHourLater uses it.
     */
    public static final int HALF_HOUR_MILLIS = 30 * 60 * 1000;

    /**
     * Maps one of three service names to "1", "2" or "3" by exact TextUtils.equals match. Any
     * other name, including null, yields the empty string.
     */
    public static String toServiceCode(String serviceName) {
        String serviceCode = "";
        if (TextUtils.equals("哄睡", serviceName)) {
            serviceCode = "1";
        } else if (TextUtils.equals("叫醒", serviceName)) {
            serviceCode = "2";
        } else if (TextUtils.equals("情感咨询", serviceName)) {
            serviceCode = "3";
        }
        return serviceCode;
    }

    /**
     * Returns true only when the string parses and lies strictly before now. A string that
     * string2Date turns into null counts as not expired.
     */
    public static boolean isExpired(String deadline) {
        Date deadlineDate = TimeUtils.string2Date(deadline);
        if (deadlineDate == null) {
            return false;
        }
        Calendar deadlineCal = Calendar.getInstance();
        deadlineCal.setTime(deadlineDate);

        Calendar nowCal = Calendar.getInstance();
        Date nowTime = new Date();
        nowCal.setTime(nowTime);

        // before compares instants, so a deadline equal to now to the millisecond is not expired.
        return deadlineCal.before(nowCal);
    }

    // Ten minutes after the given time; falls back to now when it cannot be parsed.
    public static Calendar getDeadline(String orderTime) {
        Date orderTimeDate = null;
        // Exceptions from parsing are swallowed, so the null fallback below covers them too.
        try {
            orderTimeDate = TimeUtils.string2Date(orderTime);
        } catch (Exception e) {
        }
        if (orderTimeDate == null) {
            orderTimeDate = new Date();
        }

        Calendar deadline = Calendar.getInstance();
        deadline.setTime(orderTimeDate);
        deadline.add(Calendar.MINUTE, 10);

        return deadline;
    }

    /**
     * Writes a provider-side message for the status. Several codes share one message; for example
     * 4, 14, 20 and 23 all show the same cancellation text. A status with no case leaves the
     * TextView's current text unchanged.
     */
    public static void setOrderStatusText(int status, TextView tv) {
        switch (status) {
            case 2:
                tv.setText("您收到一个新的订单请尽快确认");
                break;

            case 4:
            case 14:
            case 20:
            case 23:
                tv.setText("用户取消了您的订单，再接再厉哦~");
                break;

            case 6:
                tv.setText("因您超时未接单，订单已取消");
                break;

            case 12:
                tv.setText("您已选择其他订单，该订单已取消");
                break;

            case 8:
                tv.setText("您已拒绝接单，订单已取消");
                break;
            case 10:
                tv.setText("您已接单，请申请立即服务");
                break;

            case 16:
                tv.setText("超时未申请立即服务，订单已取消~");
                break;

            case 18:
                tv.setText("您已申请立即服务，等待用户同意");
                break;

            case 22:
                tv.setText("用户未同意立即服务，订单已取消~");
                break;

            case 24:
                tv.setText("用户已经同意，请准时提供服务哦~");
                break;

            case 26:
                tv.setText("用户已同意立即服务，赶快聊聊吧");
                break;

            case 28:
                tv.setText("您已申请完成订单，等待用户确认");
                break;

            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 42:
                tv.setText("订单已完成，赫兹已进入Yami账户");
                break;

            case 40:
                tv.setText("用户已完成评价，再接再厉哦~");
                break;
            case 29:
                tv.setText("订单强制取消，有疑问请联系客服");
                break;
        }
    }

    /**
     * Customer-side counterpart of setOrderStatusText, keyed by the same status codes. serviceType
     * only matters for status 10, where value 2 picks a different accepted message. Unlisted
     * statuses leave the text unchanged.
     */
    public static void setVoiceOrderStatusText(int serviceType, int status, TextView tv) {
        switch (status) {
            case 2:
                tv.setText("订单已收到，声优会尽快确认");
                break;


            case 6:
            case 12:
                tv.setText("声优未接单，音符已退回Yami账户");
                break;
            case 14:
            case 20:
            case 4:
            case 23:


                tv.setText("您取消了一个订单，音符已退回Yami账户");
                break;
            case 16:
                tv.setText("声优未申请立即服务，订单已取消~");
                break;

            case 22:
                tv.setText("您未同意立即服务，订单已取消~");
                break;
            case 29:
                tv.setText("订单强制取消，有疑问请联系客服");
                break;

            // Same text as statuses 6 and 12, kept as a separate case.
            case 8:
                tv.setText("声优未接单，音符已退回Yami账户");
                break;

            case 10:
                if (serviceType == 2) {
                    tv.setText("声优已接单，正在记录中..");
                } else {
                    tv.setText("声优已接单，麦克风调试中~");
                }
                break;


            case 18:
                tv.setText("声优申请立即服务，请您确认~");
                break;

            case 24:
                tv.setText("您已同意，准时为您服务！");
                break;

            case 26:
                tv.setText("您已同意立即服务");
                break;

            case 28:
                tv.setText("声优申请完成订单，请您确认~");
                break;

            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
            case 38:
            case 42:
                tv.setText("订单已完成，给个评价吧~");
                break;

            case 40:
                tv.setText("评级已完成，感谢您对我们的支持！");
                break;
        }
    }

    /**
     * Returns null once the deadline is reached or passed, so null marks the end of the countdown.
     * Otherwise it formats the remaining milliseconds as minutes:seconds; for example, 90,500 ms
     * left gives "01:30".
     */
    public static String formatCountdown(Calendar deadline) {
        long deadlineMills = deadline.getTimeInMillis();
        long currentMills = System.currentTimeMillis();
        if (deadlineMills <= currentMills) {
            return null;
        }

        long secondMills = deadlineMills - currentMills;
        String countdown = TimeUtils.millis2String(secondMills, new SimpleDateFormat("mm:ss"));

        return countdown;
    }

    /**
     * Turns negative once the deadline has passed; the value is not clamped.
     */
    public static long getRemainingMillis(Calendar deadline) {
        return deadline.getTimeInMillis() - System.currentTimeMillis();
    }

    public static String formatDateTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return formatDate(dateTime, sdf);
    }

    /**
     * Parses with TimeUtils' default pattern and reformats with sdf. Any exception yields the
     * empty string instead of propagating.
     */
    public static String formatDate(String dateTime, DateFormat sdf) {
        String result = "";
        try {
            Date date = TimeUtils.string2Date(dateTime);
            result = TimeUtils.date2String(date, sdf);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Treats the argument as an order time. getDeadline adds ten minutes, or uses now plus ten if
     * the string cannot be parsed. The method returns 0 when that instant is exactly now and -1
     * when it has passed. Otherwise it returns the minutes field of the remaining span; for
     * example, 7 min 40 s left gives 7.
     */
    public static int getRemainingMinutes(String deadline) {
        Calendar deadlineCal = getDeadline(deadline);
        if (deadlineCal == null) {
            return 10;
        }

        long deadlineMills = deadlineCal.getTimeInMillis();
        long currentMills = System.currentTimeMillis();
        if (deadlineMills == currentMills) {
            return 0;
        }

        if (deadlineMills < currentMills) {
            return -1;
        }
        long secondMills = deadlineMills - currentMills;
        String countdown = TimeUtils.millis2String(secondMills, new SimpleDateFormat("mm"));

        int result = 0;

        try {
            // Minute text that cannot be parsed as an integer leaves the result at 0.
            result = Integer.valueOf(countdown);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Null or empty inputs return false. Otherwise it compares year, month and day-of-month using
     * the default Calendar's time zone.
     */
    public static boolean isSameDay(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(TimeUtils.string2Date(time1));

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(TimeUtils.string2Date(time2));

        boolean sameDay = (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));

        return sameDay;
    }

    /**
     * Times on today's date show as "今天 " plus HH:mm, and other times as MM-dd HH:mm. Any
     * exception returns the empty string.
     */
    public static String formatOrderTime(String time) {
        String result = "";
        try {
            if (TimeUtils.isToday(time)) {
                result = "今天 " + formatDate(time, new SimpleDateFormat("HH:mm"));
            } else {
                result = formatDate(time, new SimpleDateFormat("MM-dd HH:mm"));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Copies every element into a new list that holds the same references. A collection
     * CollectionUtils reports as empty gives count 0 and so an empty result.
     */
    public static <T> ArrayList<T> copyList(List<T> list) {
        return copyFirst(list, CollectionUtils.isCollectionEmpty(list) ? 0 : list.size());
    }

    /**
     * Returns a new mutable list, which is empty when the list is empty or count is 0 or less. It
     * copies at most list.size() elements from the front; for example, 5 items with count 3 gives
     * the first 3, and with count 8 gives all 5.
     */
    public static <T> ArrayList<T> copyFirst(List<T> list, int count) {
        ArrayList<T> result = new ArrayList<T>();

        if (CollectionUtils.isCollectionEmpty(list) || count <= 0) {
            return result;
        }

        int num = Math.min(list.size(), count);

        for (int i = 0; i < num; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * Builds a new Calendar set to the current time plus HALF_HOUR_MILLIS.
     */
    public static Calendar getHalfHourLater() {
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        Date halfHourLater = new Date(now.getTime() + HALF_HOUR_MILLIS);

        calendar.setTime(halfHourLater);
        return calendar;
    }

    /**
     * Prefixes a single "0" to any value below 10, so 7 gives "07". Values of 10 or more are
     * returned as they are, so 12 gives "12".
     */
    public static String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }
}
