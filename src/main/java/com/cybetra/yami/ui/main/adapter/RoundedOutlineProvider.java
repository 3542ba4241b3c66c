package com.cybetra.yami.ui.main.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.common.utils.DensityUtils;

/**
 * Rounds the corners of a room card of LiveRoomListAdapter or of a followed live room card of
 * AttentionHotLiveAdapter by 8dp.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    private final RecyclerView.Adapter<?> adapter;

    public RoundedOutlineProvider(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(view.getContext(), 8f));
    }
}
