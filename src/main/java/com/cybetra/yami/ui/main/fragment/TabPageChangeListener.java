package com.cybetra.yami.ui.main.fragment;

import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import java.util.List;

/**
 * The live lobby's category pages: scrolling is reported to the page, and a new page tells it which
 * tab was left.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainLiveFragment fragment;
    private int selected;

    public TabPageChangeListener(MainLiveFragment fragment, List<LiveCategoryBean> categories) {
        this.fragment = fragment;
        this.selected = fragment.viewPagerTab.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.onTabScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.onTabUnselected(selected);
        selected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
