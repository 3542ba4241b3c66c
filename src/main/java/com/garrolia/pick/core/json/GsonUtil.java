/*
 * Wraps Gson for JSON conversion, making a new `Gson` instance on each call. The three parsing
 * methods log a `JsonSyntaxException` and return a fallback instead of throwing; other exceptions
 * still propagate.
 */
package com.garrolia.pick.core.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * On malformed JSON the error is logged and null is returned.
     */
    public static <T> T fromJsonToClass(String json, Class<T> type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    public static <T> T fromJsonToType(String json, Type type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * If parsing throws, the assignment never happens, so an empty list is returned instead of
     * null.
     */
    public static <T> List<T> fromJsonToList(String json, final Type jsonType) {
        List<T> list = new ArrayList<T>();
        try {
            list = new Gson().fromJson(json, jsonType);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    public static String toJson(Object o){
        Gson gson = new Gson();
        return gson.toJson(o);
    }
}
