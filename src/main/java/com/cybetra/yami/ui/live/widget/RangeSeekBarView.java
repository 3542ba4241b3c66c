/*
 * Adds only getValue, a second name for the seek bar's current progress.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The music volume bar (0..max).
 */
public class RangeSeekBarView extends AppCompatSeekBar {

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }
}
