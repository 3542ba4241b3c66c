/*
 * Each state pairs the button label with a colour resource id and a drawable resource id, which
 * the panel reads through the three getters; only CANCEL uses dark text, the other two use white.
 */
package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.R;

/**
 * The fans-medal panel's bottom button in its three states: its text, text colour and background.
 */
public enum BottomMedalStyle {
    CANCEL("卸下", R.color.color_333333, R.drawable.shape_medal_btn_cancel),
    WEAR("佩戴", R.color.color_FFFFFF, R.drawable.shape_medal_btn_wear),
    GET("获得", R.color.color_FFFFFF, R.drawable.shape_medal_btn_get);

    /**
     * getName returns this label; the enum's own name() still returns the constant's name.
     */
    private final String name;
    private final int textColor;
    private final int background;

    BottomMedalStyle(String name, int textColor, int background) {
        this.name = name;
        this.textColor = textColor;
        this.background = background;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackground() {
        return background;
    }
}
