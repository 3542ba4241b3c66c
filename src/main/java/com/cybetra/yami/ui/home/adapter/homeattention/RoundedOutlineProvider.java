package com.cybetra.yami.ui.home.adapter.homeattention;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.cybetra.yami.common.utils.DensityUtils;

/**
 * Rounds the corners of a followed live room card of AttentionHotLiveAdapter by 8dp.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    private final AttentionHotLiveAdapter adapter;

    public RoundedOutlineProvider(AttentionHotLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(view.getContext(), 8f));
    }
}
