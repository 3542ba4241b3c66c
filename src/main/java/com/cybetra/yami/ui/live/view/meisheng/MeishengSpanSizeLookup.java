package com.cybetra.yami.ui.live.view.meisheng;

import androidx.recyclerview.widget.GridLayoutManager;

/** Titles take the whole row of the four-column grid; each effect cell takes one column. */
class MeishengSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final MeishengAdapter adapter;

    MeishengSpanSizeLookup(MeishengAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 1 ? 4 : 1;
    }
}
