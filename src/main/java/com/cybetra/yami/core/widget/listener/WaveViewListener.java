package com.cybetra.yami.core.widget.listener;

import android.view.View;

/**
 * A mic seat whose child controls (the set-skill button) take a click listener from the mode view.
 */
public interface WaveViewListener {

    void addChildClickListener(View.OnClickListener listener);
}
