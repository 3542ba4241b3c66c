/*
 * Wires the close icon to hideFloat. Unlike the countdown's finish, it does not also call
 * postCloseFlower.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;

/** The floating flower's close icon hides it. */
class FlowerCloseClickListener implements View.OnClickListener {
    private final WaterFlowerFloatView floatView;

    FlowerCloseClickListener(WaterFlowerFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        floatView.hideFloat();
    }
}
