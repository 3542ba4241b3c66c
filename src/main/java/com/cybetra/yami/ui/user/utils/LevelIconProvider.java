package com.cybetra.yami.ui.user.utils;

/**
 * The badge picture behind an anchor's level number.
 */
public class LevelIconProvider {

    public static int getAnchorLevelIconRes(int level) {
        return LevelBackgroundUtils.getAnchorLevelBackgroundRes(level);
    }
}
