/*
 * The frame layout builds a RadiusViewDelegate from its inflation attributes and exposes it, so
 * callers change colour, stroke and radius at run time through getDelegate.
 */
package com.garrolia.pick.core.widget.radius;

import android.content.Context;
import android.util.AttributeSet;

/** A FrameLayout whose background is drawn by a RadiusViewDelegate. */
public class RadiusFrameLayout extends android.widget.FrameLayout {
    private final RadiusViewDelegate delegate;

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is made after super because it reads this view's background and may replace
        // it.
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
