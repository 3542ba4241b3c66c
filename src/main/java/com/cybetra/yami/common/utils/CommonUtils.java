/*
 * Collects helpers for input validation, text filtering and formatting, login-age checks, process
 * and keyboard queries, image preview launching and reflection on Android runtime classes. Most
 * methods keep no state, but the click throttles share three static timestamps: isQuickClick and
 * isQuickClickWithin both update lastClickTime, so each affects the other. isLoginExpired reads
 * the Calendar that saveLastLoginTime stores in Hawk and measures it with getDaysBetween. The
 * reflection helpers catch their exceptions, so a missing class or field ends in a log line, a
 * null result or nothing at all.
 */
package com.cybetra.yami.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.bean.Image;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description:代码中一些常用功能工具类 <p>
 */

public class CommonUtils {

    /**
     * Each field is the time of the last accepted click for its throttle, and it changes only when
     * a click is accepted. lastFastClickTime belongs to isRapidClick, lastClickTime is shared by
     * isQuickClick and isQuickClickWithin, and lastIntervalTime belongs to isRapidClickWithin.
     */
    private static long lastFastClickTime;
    private static long lastClickTime;
    private static long lastIntervalTime;

    /**
     * 防止快速点击
     * <p>
     * return true  800ms内快速点击 <p>
     * return false 不是快速点击 <p>
     */
    public static boolean isQuickClick() {
        long currentTime = System.currentTimeMillis();
        // A click is rejected only within 800 ms after the last accepted one, and a rejected click
        // doesn't move the window. Example: a click accepted at 1000 ms makes one at 1500 ms
        // rejected (500 ms gap) and one at 1900 ms accepted (900 ms gap). A zero or negative gap,
        // as after a clock change, counts as a new accepted click.
        if (0 < currentTime - lastClickTime && currentTime - lastClickTime < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 防止快速点击
     * <p>
     * return true 250ms快速点击 <p>
     * return false 不是快速点击 <p>
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (0 < currentTime - lastFastClickTime && currentTime - lastFastClickTime < 250) {
            return true;
        }
        lastFastClickTime = currentTime;
        return false;
    }

    /**
     * 防止快速点击，时间可自定义
     * <p>
     * return true 自定义ms内快速点击 <p>
     * return false 不是快速点击 <p>
     *
     * @param time
     * @return
     */
    public static boolean isQuickClickWithin(long time) {
        long currentTime = System.currentTimeMillis();
        // Reads and updates the same timestamp as isQuickClick, so the two share one window start
        // even when their thresholds differ.
        if (0 < currentTime - lastClickTime && currentTime - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 防止快速点击，时间可自定义
     * <p>
     * return true 自定义ms内快速点击 <p>
     * return false 不是快速点击 <p>
     *
     * @param time
     * @return
     */
    public static boolean isRapidClickWithin(long time) {
        long currentTime = System.currentTimeMillis();
        if (0 < currentTime - lastIntervalTime && currentTime - lastIntervalTime < time) {
            return true;
        }
        lastIntervalTime = currentTime;
        return false;
    }

    /**
     * 判断是否是手机号码
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone) {
        // Checks only that the string has exactly 11 characters; the characters themselves aren't
        // examined.
        return phone.length() == 11;
    }

    /**
     * 密码由6-12位数字，字母，字符组合。其中包含至少一个数字和一个字母
     *
     * @param password
     * @return
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads reject strings made only of non-letters or only of non-digits, so at
        // least one ASCII letter and one digit are required, and .{6,12} allows any characters.
        // Example: "abc123" matches, but "abcdef" and "12345678" do not.
        Pattern p = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,12}$");// 由6-12位数字，字母，字符组合。其中包含至少一个数字和一个字母
        Matcher m = p.matcher(password);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否是优米号
     *
     * @param password
     * @return
     */
    public static boolean isYamiAccount(String password) {
        // matches() must cover the whole input, so the string has to be exactly Yami_ followed by
        // 8 to 10 digits. "Yami_12345678" passes, while "xYami_12345678" and "Yami_1234567" fail.
        Pattern p = Pattern.compile("(Yami_)[0-9]{8,10}$");// 以Yami_ 开头的8-10位数字优米号
        Matcher m = p.matcher(password);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // find() returns true as soon as any character or surrogate pair of the input falls into
        // one of the three alternatives.
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(source);
        return m.find();
    }

    /**
     * filter emoji
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static String removeEmoji(String source) {

        // Null or empty input yields ""; otherwise every match of the same pattern containsEmoji
        // uses is deleted.
        if (!TextUtils.isEmpty(source)) {
            String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
            return source.replaceAll(reg, "");

        } else {
            return "";
        }
    }

    /**
     * 过滤空格
     */
    public static InputFilter getSpaceFilter() {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" discards the inserted text and null keeps it as typed, so only an
                // insertion equal to the single-space string is dropped. A paste such as "a b" is
                // kept whole.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        return filter;
    }

    public static boolean isNumeric(String str) {
        // The * quantifier also matches the empty string, so "" counts as numeric. Only ASCII
        // digits 0-9 are accepted.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否为单个英文字母
     *
     * @return
     */
    public static boolean isAlphabetic(String str) {
        return Pattern.compile("[a-zA-Z]").matcher(str).matches();
    }

    /*取一段字符串的长度*/
    public static int getStringWidth(String str) {
        int width = 0;
        for (int i = 0; i < str.length(); ) {
            // Counts code points 0 to 255 as 1 and everything else as 2, so "a中" gives 3. The loop
            // steps by code point, so a character outside the BMP is visited once and adds 2.
            int codePoint = Character.codePointAt(str, i);
            i += Character.charCount(codePoint);
            if (codePoint >= 0 && codePoint <= 255) {
                //半角 即英文
                width++;
            } else {
                //全角 即非英文
                width += 2;
            }
        }
        return width;
    }

    /**
     * 格式化 ，格式案列： 123 4567 8900
     */

    public static void formatGroupSpacing(CharSequence s, int start, int before, int count, EditText mEtText) {
        // Takes start, before and count in the order TextWatcher.onTextChanged supplies them;
        // count is not read.
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces survive only at indexes 3 and 8 and are dropped elsewhere. Whenever the
            // rebuilt text reaches length 4 or 9 without a space before its last character, one is
            // inserted there, which gives the 3-4-4 grouping. Example: "1234" becomes "123 4".
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // The text is rewritten only when grouping changes it. The setText call re-enters the
        // watcher, and that second pass sees already grouped text and stops.
        if (!sb.toString().equals(s.toString())) {
            // The caret goes one past the edited position and shifts past or back over an inserted
            // space. Example: typing "4" at start 3 with before 0 turns "1234" into "123 4";
            // sb.charAt(3) is a space, so index becomes 5, the end of the text. A deletion (before
            // 1) moves the caret back one instead.
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else if (before == 1) {
                index--;
            }
            mEtText.setText(sb.toString());
            mEtText.setSelection(index);
        }
    }

    /**
     * 验证长度 是否不小于2 不大于10
     */
    public static boolean isValidLength(String input) {
        // Counts UTF-16 chars with both bounds inclusive: 2 and 10 pass, 1 and 11 fail.
        if (input.length() >= 2 && input.length() <= 10) {
            return true;
        }
        return false;
    }


    /**
     * 根据输入框是否有内容调整字号
     *
     * @param s
     * @param mEt
     */
    public static void adjustTextSize(CharSequence s, EditText mEt) {
        // setTextSize(float) takes sp, so the field shows 18 sp while it has text and 15 sp when
        // empty.
        if (s.length() > 0) {
            mEt.setTextSize(18.0f);
        } else {
            mEt.setTextSize(15.0f);
        }
    }

    /**
     * 记录最后登录时间
     */
    public static void saveLastLoginTime() {
        Hawk.put("LAST_LOGIN_TIME_CACHE", Calendar.getInstance());
    }

    /**
     * 检查登录是否过期
     */
    public static boolean isLoginExpired() {
        Calendar lastCalendar = Hawk.get("LAST_LOGIN_TIME_CACHE", null);
        Calendar currentCalendar = Calendar.getInstance();
        // A missing record counts as not expired. Otherwise 7 or more calendar days, as counted by
        // getDaysBetween, mean expired regardless of the time of day.
        return lastCalendar != null && getDaysBetween(lastCalendar, currentCalendar) >= 7;
    }

    /**
     * 计算两个日期相差的天数
     *
     * @return
     */
    public static int getDaysBetween(Calendar startC, Calendar endC) {
        // Counts calendar-day boundaries, not 24-hour periods, so the time of day is ignored.
        // Across years it adds the length of each year from sYear up to eYear under Gregorian leap
        // rules, then the day-of-year difference. Example: day 365 of a non-leap year to day 1 of
        // the next gives 365 + (1 - 365) = 1. Within one year, an end before the start gives a
        // negative result.
        int sDay = startC.get(Calendar.DAY_OF_YEAR);
        int eDay = endC.get(Calendar.DAY_OF_YEAR);
        int sYear = startC.get(Calendar.YEAR);
        int eYear = endC.get(Calendar.YEAR);

        if (sYear != eYear) {   //跨年

            int timeDistance = 0;

            for (int i = sYear; i < eYear; i++) { //闰年
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;

                } else {  //不是闰年
                    timeDistance += 365;
                }
            }
            return timeDistance + (eDay - sDay);
        } else {

            return (eDay - sDay);
        }
    }

    /**
     * 获取当前进程名字
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns "" when the list is null, when no entry has this pid with a non-empty name,
            // or when any exception is thrown.
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            if (runningApps == null) {
                return "";
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == myPid && !TextUtils.isEmpty(procInfo.processName)) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing for a null or finishing activity, or when no view has focus or the focused
        // view has no window token, since hideSoftInputFromWindow needs that token.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 根据pid 获取进程名字
     *
     * @param pid
     * @return
     */
    public static String getProcessCmdline(int pid) {
        // Returns null if the file can't be opened or read, and otherwise its first line, trimmed.
        // The trim also strips control characters at both ends, such as the NUL after the last
        // argument. The finally block closes the reader whether or not reading failed.
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return line;
    }

    /**
     * 关闭 hidden api 的警告弹窗
     */
    public static void disableHiddenApiWarning() {
        try {
            // The two reflection steps sit in separate try blocks, so if the first fails, for
            // example because the class is absent, the second still runs.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            if (clazz != null) {
                Constructor<?> con = clazz.getDeclaredConstructor(String.class);
                if (con != null) {
                    con.setAccessible(true);
                }
            }
        } catch (Exception e) {
            Log.e("CommonUtils", e.getMessage());
        }

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            if (activityThreadClass != null) {
                Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
                if (currentActivityThread != null) {
                    currentActivityThread.setAccessible(true);
                    // currentActivityThread is static, so it is invoked with a null receiver. The
                    // flag is then set on the instance it returns.
                    Object at = currentActivityThread.invoke(null);//获取当前的ActivityThread对象
                    if (at != null) {
                        Field sHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");//拿到ActivityThread的mHiddenApiWarningShown字段，把它设为true
                        sHiddenApiWarningShown.setAccessible(true);
                        sHiddenApiWarningShown.setBoolean(at, true);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CommonUtils", e.getMessage());
        }
    }

    /**
     * 关闭虚拟机检测线程
     */
    public static void disableFinalizerWatchdog() {
        // From API 28 the method only logs and returns, without touching the daemon.
        if (Build.VERSION.SDK_INT >= 28) {
            Log.w("TAG", "disableWatchDog stopWatchDog, do not support after Android P, just return");
            return;
        }

        try {
            Class<?> daemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = daemonClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // INSTANCE is static and is read with a null receiver. The superclass thread field is
            // cleared first; if that throws, the superclass stop() is invoked instead. Any
            // Throwable from either path is swallowed.
            Object instance = field.get(null);
            try {
                field = daemonClass.getSuperclass().getDeclaredField("thread");
                field.setAccessible(true);
                field.set(instance, null);
            } catch (Throwable e) {
                Method method = daemonClass.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                method.invoke(instance);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 预览图片
     *
     * @param context
     * @param images
     * @param position
     */
    public static void previewImages(Context context, List<String> images, int position) {
        if (images == null || images.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, PreviewImageActivity.class);
        // Each path is wrapped in an Image with only its path set. The cast to an ArrayList of
        // Parcelable holds because imageList is created as an ArrayList.
        List<Image> imageList = new ArrayList<>();
        for (String image : images) {
            Image img = new Image();
            img.setPath(image);
            imageList.add(img);
        }

        intent.putExtra("preview_image_position", position);
        intent.putParcelableArrayListExtra("preview_image_data", (ArrayList<? extends Parcelable>) imageList);
        context.startActivity(intent);
    }


    /**
     * 获取顶层的Activity
     */
    public static Activity getTopActivity() {
        Activity activity = null;
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // Reads ActivityThread.mActivities and returns the activity of the first record, in
            // the map's iteration order, whose paused flag is false. It returns null if no record
            // is unpaused or if any reflection step throws.
            Method currentActivityThreadMethod = activityThread.getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mActivityListField = activityThread.getDeclaredField("mActivities");
            mActivityListField.setAccessible(true);
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivityListField.get(currentActivityThread);
            for (Object activityRecord : mActivities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
