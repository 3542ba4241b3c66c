package com.quatatec.lib_component_common.util;

/** What the room being shown plays now: its play mode and the id of its running activity (0: none). */
public class LiveRoomState {
    public static int playMode;
    public static long activeId;
}
