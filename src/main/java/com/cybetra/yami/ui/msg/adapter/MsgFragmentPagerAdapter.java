/*
 * Gives each page fragment, held by the common list adapter, the tab title at the same index of a
 * parallel list.
 */
package com.cybetra.yami.ui.msg.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;

import java.util.List;

/**
 * The message tab's pages, each with the title shown in its tab.
 */
public class MsgFragmentPagerAdapter extends CommonFragmentListPagerAdapter {

    private final List<String> titles;

    public MsgFragmentPagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must cover every fragment position, or this lookup throws.
        return titles.get(position);
    }
}
