package com.cybetra.yami.common.utils;

/** The analytics event of one smash in the egg game: how many eggs at once. */
public class SmashEggTracker {

    public static void trackSmash(int count, String sourcePage) {
        StatisticsUtils.trackClickWithPages("smash_eggs_" + count + "_click", "砸" + count + "次", sourcePage, "smash_eggs_page");
    }
}
