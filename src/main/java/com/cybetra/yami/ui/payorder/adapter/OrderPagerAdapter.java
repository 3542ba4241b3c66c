/*
 * Feeds a FragmentStatePagerAdapter from a TabItem list. The page count is the list size, and page
 * i returns the fragment and title stored in tab i. The list is held by reference, so changing its
 * size needs notifying the pager.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cybetra.yami.common.widget.tab.TabItem;

import java.util.List;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<TabItem> tabs;

    public OrderPagerAdapter(Context context, FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the tab instead of creating a new one.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
