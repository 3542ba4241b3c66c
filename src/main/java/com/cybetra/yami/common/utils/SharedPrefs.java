/*
 * Wraps one private SharedPreferences file in two ways: a lazily created singleton, usable only
 * after init has stored the application context, and static methods that open the same file from a
 * context the caller passes in. The singleton getters use fixed defaults ("", false, 0, or true
 * for the first-time flags), while the static getters take the default from the caller. Every
 * write ends with apply(), so later reads see the change at once and it reaches disk
 * asynchronously.
 */
package com.cybetra.yami.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.ui.user.bean.User;

/**
 * SharedPreferences的工具类
 */

public class SharedPrefs {
    /**
     * SharedPreferences文件名
     */
    private final static String PREF_NAME = "VoiceDb";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SharedPrefs instance;
    /**
     * 用于得到application的context
     */
    private static Context appContext;
    /**
     * SharedPreferences类
     */
    private SharedPreferences sharedPreferences;
    /**
     * A single editor serves every instance write, and each setter applies right after its put, so
     * no edit is left pending for a later call.
     */
    private SharedPreferences.Editor editor;

    /**
     * 初始化application的context
     *
     * @param appContext the application context
     */
    public static void init(Context appContext) {
        // Only the application context is kept, so this static field never holds on to an
        // Activity.
        SharedPrefs.appContext = appContext.getApplicationContext();
    }

    private SharedPrefs() {
        // Throws if init hasn't run; this surfaces on the first getInstance call.
        if (SharedPrefs.appContext == null) {
            throw new RuntimeException("请在Application中初始化!");
        }
        sharedPreferences = appContext.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    private static final String KEY_FIRST_LOGIN = "first_login";

    // 判断是不是第一次登录
    public boolean isFirstLogin() {
        // Reads true until setNotFirstLogin writes false.
        return sharedPreferences.getBoolean(KEY_FIRST_LOGIN, true);
    }

    /**
     * 判断是否有新人气
     */

    private static final String KEY_FANS_TIPS_NEW = "fans_tips_new";

    /**
     * 是否有新人气
     *
     * @return true for new
     */
    public boolean isFansTipsNew() {
        return sharedPreferences.getBoolean(KEY_FANS_TIPS_NEW, true);
    }

    /**
     * 清除新人气
     */
    public void clearFansTipsNew() {
        editor.putBoolean(KEY_FANS_TIPS_NEW, false);
        editor.apply();
    }

    private static final String KEY_COUPON_ID = "coupon_id";
    private static final String KEY_COUPON_PRICE = "coupon_price";

    public String getCouponId() {
        return sharedPreferences.getString(KEY_COUPON_ID, "");
    }

    public String getCouponPrice() {
        return sharedPreferences.getString(KEY_COUPON_PRICE, "");
    }

    public void setCouponId(String couponId) {
        editor.putString(KEY_COUPON_ID, couponId);
        editor.apply();
    }

    public void setCouponPrice(String couponPrice) {
        editor.putString(KEY_COUPON_PRICE, couponPrice);
        editor.apply();
    }

    // 标记已不是第一次登录
    public void setNotFirstLogin() {
        editor.putBoolean(KEY_FIRST_LOGIN, false);
        editor.apply();
    }

    private static final String KEY_FIRST_PERMISSIONS_HINT = "first_permissions_hint";

    // 判断是否是第一次显示权限提示
    public boolean isFirstPermissionsHint() {
        return sharedPreferences.getBoolean(KEY_FIRST_PERMISSIONS_HINT, true);
    }

    // 标记权限提示已显示
    public void clearFirstPermissionsHint() {
        editor.putBoolean(KEY_FIRST_PERMISSIONS_HINT, false);
        editor.apply();
    }

    /**
     * 返回当前用户的登录信息
     * <p>
     * return User Model
     */
    private static final String KEY_USER = "user";

    public User getUser() {
        String user = sharedPreferences.getString(KEY_USER, "");
        // A missing key gives null, and so does the empty string that setUser(null) writes;
        // otherwise the stored JSON is parsed with GsonUtil.
        if (!TextUtils.isEmpty(user)) {
            return GsonUtil.fromJsonToClass(user, User.class);
        }
        return null;
    }

    public void setUser(User user) {
        editor.putString(KEY_USER, (user == null ? "" : GsonUtil.toJson(user)));
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        // A stored "" can't be told apart from a missing key; the same holds for false in
        // getBoolean and 0 in getInt.
        return sharedPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /** The same preferences file, read and written through any context with a default given. */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // The static writers open a fresh editor per call, separate from the singleton's editor,
        // but they change the same file, so values written either way are read back by both.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
