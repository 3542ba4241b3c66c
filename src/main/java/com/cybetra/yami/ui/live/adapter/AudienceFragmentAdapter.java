/*
 * Serves a caller-supplied LinkedList of fragments to a ViewPager through FragmentPagerAdapter.
 * Count, items, positions and ids are all read live from that list, so the caller edits the list
 * and then calls notifyDataSetChanged.
 */
package com.cybetra.yami.ui.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import java.util.LinkedList;

public class AudienceFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private LinkedList<Fragment> fragments;

    public AudienceFragmentAdapter(FragmentManager fm, LinkedList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list yields POSITION_NONE, so the pager drops its page after
        // notifyDataSetChanged.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than its slot, so a moved fragment keeps its
        // tag.
        return System.identityHashCode(fragments.get(position));
    }
}
