/*
 * Feeds a ViewPager from two parallel arrays: fragments[i] is page i and titles[i] its tab label,
 * while the page count follows fragments alone.
 */
package com.cybetra.yami.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager adapter pairing tab titles with fragments by position.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public TabAdapter(@NonNull FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array or one shorter than fragments leaves the extra tabs without a label:
        // with 3 fragments and 2 titles, page 2 gets null.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
