package com.cybetra.yami.common.widget.tab;

import androidx.fragment.app.Fragment;

/** One page of a tabbed pager: its title and fragment. */
public class TabItem {
    public String title;
    public Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
