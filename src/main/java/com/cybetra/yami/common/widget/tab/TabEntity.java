package com.cybetra.yami.common.widget.tab;

import androidx.fragment.app.Fragment;

/** One page of a pager whose titles are given apart. */
public class TabEntity {
    public Fragment fragment;

    public TabEntity(Fragment fragment) {
        this.fragment = fragment;
    }
}
