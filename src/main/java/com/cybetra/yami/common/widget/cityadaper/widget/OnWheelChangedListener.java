package com.cybetra.yami.common.widget.cityadaper.widget;

/**
 * Told when a wheel's current item changes, with the old and the new index.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
