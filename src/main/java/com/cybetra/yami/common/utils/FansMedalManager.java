package com.cybetra.yami.common.utils;

/**
 * Fans-medal state of the user center: once the medal page has been shown to the user, its "new" tip is cleared
 * (the user center hides it on its next resume, see SharedPrefs#isFansTipsNew).
 */
public class FansMedalManager {

    private static final FansMedalManager INSTANCE = new FansMedalManager();

    public static FansMedalManager getInstance() {
        return INSTANCE;
    }

    /** Called when the medal page has been opened. */
    public void showMedalDialog() {
        SharedPrefs.getInstance().clearFansTipsNew();
    }
}
