package com.cybetra.yami.ui.main.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The live lobby's category strip: a tap on a tab, or on the shown tab again, goes to the page.
 */
public class TabSelectListener implements OnTabSelectListener {
    private final MainLiveFragment fragment;

    public TabSelectListener(MainLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.onTabSelected(position);
    }

    @Override
    public void onTabReselect(int position) {
        fragment.onTabReselected(position);
    }
}
