/*
 * Tab listener that records a click statistic named after the chosen tab's title.
 */
package com.cybetra.yami.ui.user.activity;

import com.cybetra.yami.common.utils.StatisticsUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

/** Records which dress-up store tab was chosen, like the store's other clicks. */
class TabSelectListener implements OnTabSelectListener {
    private final String[] titles;

    TabSelectListener(DressUpMainActivity activity, String[] titles) {
        this.titles = titles;
    }

    @Override
    public void onTabSelect(int position) {
        // position indexes titles directly, so titles needs one entry per tab, in tab order, or
        // this throws. Both page arguments name the same page.
        StatisticsUtils.trackClickWithPages("dress_up_tab_click", titles[position],
                "personalized_dress_up_page", "personalized_dress_up_page");
    }

    /**
     * Reselecting the current tab records nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
