package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The ranking's back icon: the click goes to the fragment's onViewClick.
 */
public class BackClickListener extends DebouncingOnClickListener {
    private final RicheRankFragment target;

    public BackClickListener(RicheRankFragment_ViewBinding binding, RicheRankFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
