/*
 * Overrides setPressed so the text view scales to 95 percent on both axes while pressed and
 * returns to full size when released.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks a little while it is pressed.
 */
public class ScaleTextView extends AppCompatTextView {

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Calling super first keeps the usual pressed-state handling; the scale applies around the
        // view's pivot, by default its centre.
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
