/*
 * Feeds a ViewPager the fragments held in a list of TabEntity, with titles taken from a parallel
 * list by the same index. The page count comes from tabs, so titles needs at least as many
 * entries. setTitles replaces the titles and asks the pager to refresh.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cybetra.yami.common.widget.tab.TabEntity;

import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<TabEntity> tabs;
    private List<String> titles;

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public CouponPagerAdapter(Context context, FragmentManager fm, List<TabEntity> tabs, List<String> titles) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance already stored in the tab rather than creating one, so
        // each position always maps to that same object.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles is shorter than tabs.
        return titles.get(position);
    }
}
