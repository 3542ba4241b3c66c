/*
 * Feeds a ViewPager from a caller-supplied fragment list: page i is fragments.get(i) and the page
 * count is the list's size.
 */
package com.cybetra.yami.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a list of fragments, one page each.
 */
public class CommonFragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list reach the pager only
     * after notifyDataSetChanged.
     */
    private final List<? extends Fragment> fragments;

    public CommonFragmentListPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
