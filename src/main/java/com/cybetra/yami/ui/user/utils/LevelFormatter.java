package com.cybetra.yami.ui.user.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * User levels above 110 count as god levels 1..30 (250 and above is god level 30); each customer
 * level needs level * level * 100 experience.
 */
public class LevelFormatter {
    private static final int GOD_BASE = 110;
    private static final int GOD_TOP_LEVEL = 250;
    private static final int GOD_LEVELS = 30;

    public static int getGodLevel(int customerLevel) {
        if (customerLevel <= GOD_BASE) {
            return 0;
        }
        int span = GOD_TOP_LEVEL - GOD_BASE;
        return Math.min(GOD_LEVELS, ((customerLevel - GOD_BASE) * GOD_LEVELS + span - 1) / span);
    }

    /** God level to the lowest customer level that reaches it. */
    public static Map<Integer, Integer> getLowCustomerLevel() {
        Map<Integer, Integer> map = new HashMap<>();
        int span = GOD_TOP_LEVEL - GOD_BASE;
        for (int god = 1; god <= GOD_LEVELS; god++) {
            map.put(god, GOD_BASE + (god - 1) * span / GOD_LEVELS + 1);
        }
        return map;
    }

    /** Customer level to the experience it needs. */
    public static Map<Integer, Long> getLevelExperienceMap() {
        Map<Integer, Long> map = new HashMap<>();
        for (int level = 1; level <= GOD_TOP_LEVEL; level++) {
            map.put(level, (long) level * level * 100);
        }
        return map;
    }

    /** Share of the god privileges unlocked, in percent. */
    public static int getGodPrivilegePercent(int godLevel) {
        return Math.max(0, Math.min(GOD_LEVELS, godLevel)) * 100 / GOD_LEVELS;
    }

    /** A level as shown in the privilege list: the god level above 110, else the level itself. */
    public static String format(int level) {
        return level > GOD_BASE ? String.valueOf(getGodLevel(level)) : String.valueOf(level);
    }

    public static String formatLevel(int level) {
        return format(level);
    }
}
