/*
 * Feeds a ViewPager from a caller-supplied fragment list: the page count is the list's size and
 * each position returns the fragment stored at that index, the list being held rather than copied.
 */
package com.cybetra.yami.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RedPackageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RedPackageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
