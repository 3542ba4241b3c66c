/*
 * The text view builds a RadiusViewDelegate from its inflation attributes and exposes it, so
 * callers change colour, stroke and radius at run time through getDelegate.
 */
package com.garrolia.pick.core.widget.radius;

import android.content.Context;
import android.util.AttributeSet;

/** A AppCompatTextView whose background is drawn by a RadiusViewDelegate. */
public class RadiusTextView extends androidx.appcompat.widget.AppCompatTextView {
    private final RadiusViewDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is made after super because it reads this view's background and may replace
        // it.
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
