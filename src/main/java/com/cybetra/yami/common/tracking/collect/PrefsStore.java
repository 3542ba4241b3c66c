/*
 * Static helpers that read and write single values in named private SharedPreferences files. Each
 * write uses commit, which runs synchronously, so its boolean result tells whether the value
 * reached storage. A null context makes reads return an empty string or 0 and makes writes return
 * false.
 */
package com.cybetra.yami.common.tracking.collect;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {


    /**
     * A missing key yields the literal "_default_", while a null context or file name yields ""
     * instead, so the two cases can be told apart.
     */
    public static String getString(Context context, String fileName, String key) {
        return getStringWithDefault(context, fileName, key, "_default_");
    }

    public static String getStringWithDefault(Context context, String fileName, String key, String defaultValue) {
        if (context != null && fileName != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defaultValue);
        } else {
            return "";
        }
    }

    public static long getLongValue(Context context, String fileName, String key) {
        return getLongWithDefault(context, fileName, key, 0L);
    }

    /**
     * Only context is checked here; on null the result is 0 whatever defaultValue was passed.
     */
    public static long getLongWithDefault(Context context, String fileName, String key, long defaultValue) {
        if (context == null) {
            return 0L;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, defaultValue);
        }
    }

    public static boolean putLong(Context context, String fileName, String key, long value) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clearing first means the file holds only this one key after the commit, and any
            // other keys stored in the same file are removed.
            editor.clear();
            editor.putLong(key, value);
            return editor.commit();
        }
    }

    public static boolean putString(Context context, String fileName, String key, String value) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Unlike putLong, this keeps the other keys already in the file.
            editor.putString(key, value);
            return editor.commit();
        }
    }
}
