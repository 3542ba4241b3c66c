/*
 * A SeekBar that reports every setVisibility call to one listener. A later
 * setProgressBarVisibility replaces the listener, and null stops the reports.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.cybetra.yami.ui.community.callback.ProgressVisibilityListener;

/**
 * The video player's bottom progress bar: tells its listener each time its visibility is set.
 */
public class LisProgressBar extends SeekBar {

    private ProgressVisibilityListener listener;

    public LisProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBarVisibility(ProgressVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener hears the value only after the base class has applied it, even if it is
        // unchanged.
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }
}
