package com.cybetra.yami.ui.main.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A banner row (type 2) of LiveRoomListAdapter takes the whole grid width, a room card one column.
 */
public class LiveRoomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final LiveRoomListAdapter adapter;

    public LiveRoomSpanSizeLookup(LiveRoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 2 ? 2 : 1;
    }
}
