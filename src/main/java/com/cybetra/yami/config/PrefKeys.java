package com.cybetra.yami.config;

/**
 * Preference keys read under config.PrefKeys.
 */
public class PrefKeys {

    /** Whether the game entry of the room's "more" panel shows a red dot; the panel clears it on tap. */
    public static final String GAME_RED_POINT_SHOW = "SP_GAME_SETTING_POINT_SHOW";
}
