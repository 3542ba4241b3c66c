package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The ranking's help icon: the click goes to the fragment's onViewClick.
 */
public class AdornClickListener extends DebouncingOnClickListener {
    private final RicheRankFragment target;

    public AdornClickListener(RicheRankFragment_ViewBinding binding, RicheRankFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
