/*
 * Keeps the search keyword history as one serialized HistoryWordsBean string under a single key in
 * private SharedPreferences. Each write builds or reads a whole bean, serializes it and commits
 * synchronously, replacing the stored string. getHistory is the one reader, and it substitutes a
 * new bean when nothing usable is stored, so callers never receive null.
 */
package com.cybetra.yami.ui.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.framework.component.serialize.SerializeUtils;
import com.cybetra.yami.ui.home.bean.HistoryWordsBean;

import java.io.IOException;
import java.util.List;

public class SearchHistoryStore {
    private static final String PREF_NAME = "searchs";

    private static final String KEY_KEYWORDS = "keywords";

    public static void addKeyword(Context context, String keyword) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Reads through getHistory, so a missing or unreadable entry starts from a new bean.
        HistoryWordsBean bean = getHistory(context);
        List<String> storeList = bean.list;
        //如果已经存在就不添加了
        for (String s : storeList) {
            // An exact, case-sensitive match means a repeated keyword leaves the stored history
            // untouched and is not moved to the end.
            if (s.equals(keyword)) return;
        }
        storeList.add(keyword);
        try {
            edit.putString(KEY_KEYWORDS, SerializeUtils.serialize(bean));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If serialization failed, nothing was put, so this commit leaves the stored value
        // unchanged.
        edit.commit();
    }

    public static void saveHistory(Context context, HistoryWordsBean bean) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        try {
            edit.putString(KEY_KEYWORDS, SerializeUtils.serialize(bean));
        } catch (IOException e) {
            e.printStackTrace();
        }

        edit.commit();
    }

    public static HistoryWordsBean getHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        HistoryWordsBean bean = null;
        try {
            bean = (HistoryWordsBean) SerializeUtils.deserialize(sp.getString(KEY_KEYWORDS, null));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Null from deserialization, or a caught IOException or ClassNotFoundException, yields a
        // new HistoryWordsBean instead.
        return bean != null ? bean : new HistoryWordsBean();
    }

    public static void clearHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        HistoryWordsBean bean = new HistoryWordsBean();

        try {
            edit.putString(KEY_KEYWORDS, SerializeUtils.serialize(bean));
        } catch (IOException e) {
            e.printStackTrace();
        }

        edit.commit();
    }
}
