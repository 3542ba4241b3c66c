package com.cybetra.yami.constant;

/**
 * Preference keys read under constant.PrefKeys.
 */
public class PrefKeys {

    /** Id of the user's own party room, when one is remembered. */
    public static final String ROOM_ID_KEY = "room_id";
}
