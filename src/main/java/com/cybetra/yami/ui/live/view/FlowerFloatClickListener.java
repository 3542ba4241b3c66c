package com.cybetra.yami.ui.live.view;

import android.view.View;

/** A tap on the floating flower opens the watering game. */
class FlowerFloatClickListener implements View.OnClickListener {
    private final WaterFlowerFloatView floatView;

    FlowerFloatClickListener(WaterFlowerFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        floatView.openGameDialog();
    }
}
