package com.cybetra.yami.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybetra.yami.ui.app.App;

/** The app's preferences file (the one SharedPrefs writes), for code that reads it directly. */
public class SpManager {
    public static final SpManager INSTANCE = new SpManager();

    public SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("VoiceDb", Context.MODE_PRIVATE);
    }
}
