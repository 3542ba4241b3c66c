/*
 * Stores three app settings through SharedPrefs, each under its own fixed key. Each getter falls
 * back to its own default when the key has never been written.
 */
package com.cybetra.yami.ui.user.utils;

import android.content.Context;

import com.cybetra.yami.common.utils.SharedPrefs;

/**
 * Typed accessors over SharedPrefs; each getter and setter pair works on one fixed key.
 */
public class AppPrefs {
    public static void setExchangeSwitch(Context context, boolean show) {
        SharedPrefs.putBoolean(context, "sp_exchange_switch", show);
    }

    public static boolean isExchangeSwitch(Context context) {
        // Defaults to false, so the switch is off until it is set.
        return SharedPrefs.getBoolean(context, "sp_exchange_switch", false);
    }

    public static void setTimestampTemp(Context context, long timestamp) {
        SharedPrefs.putLong(context, "sp_timestamp_temp", timestamp);
    }

    public static long getTimestampTemp(Context context) {
        // Returns 0 until a timestamp has been stored.
        return SharedPrefs.getLong(context, "sp_timestamp_temp", 0L);
    }

    public static void setHomeHotChat(Context context, boolean homeHotChat) {
        SharedPrefs.putBoolean(context, "sp_home_hot_chat", homeHotChat);
    }

    public static boolean isHomeHotChat(Context context) {
        // Unlike the exchange switch, this defaults to true, so it stays on until set to false.
        return SharedPrefs.getBoolean(context, "sp_home_hot_chat", true);
    }

}
