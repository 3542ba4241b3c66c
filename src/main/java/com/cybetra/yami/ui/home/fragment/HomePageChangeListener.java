/*
 * Forwards the pager's page selections and scroll-state changes to the fragment's methods of the
 * same names; scroll offsets are ignored.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Hands the home pager's page selections and scroll-state changes to HomeMainFragment.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeMainFragment fragment;

    HomePageChangeListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Per-frame offsets are not used, so this method stays empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.onPageScrollStateChanged(state);
    }
}
