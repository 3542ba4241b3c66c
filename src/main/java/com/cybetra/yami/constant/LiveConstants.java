package com.cybetra.yami.constant;

import com.cybetra.yami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-room list constants.
 */
public class LiveConstants {

    private static final int RANKED_ROWS = 100;
    private static List<Integer> rankLabelIcons;

    /**
     * Rank badge of each list row by position: gold, silver and bronze for the first three, one
     * plain badge for every later row.
     */
    public static List<Integer> getRankLabelIcons() {
        if (rankLabelIcons == null) {
            List<Integer> icons = new ArrayList<>();
            icons.add(R.drawable.rank_label_1);
            icons.add(R.drawable.rank_label_2);
            icons.add(R.drawable.rank_label_3);
            while (icons.size() < RANKED_ROWS) {
                icons.add(R.drawable.rank_label_other);
            }
            rankLabelIcons = icons;
        }
        return rankLabelIcons;
    }
}
