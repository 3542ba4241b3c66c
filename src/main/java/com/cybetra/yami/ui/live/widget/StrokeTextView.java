/*
 * Each frame draws the text twice through the base TextView: first as an outline in a fixed dark
 * colour, then as a normal fill in the view's own colour, so the fill covers the inner half of the
 * stroke.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text has a dark outline under the fill, readable over gift animations.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = 0xFF5A2A00;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Saved before the colour is swapped so the fill pass and later frames get the view's real
        // colour back.
        int fill = getCurrentTextColor();
        paint.setStyle(Paint.Style.STROKE);
        // An eighth of the text size in pixels: 48px text gives a 6px stroke.
        paint.setStrokeWidth(getTextSize() / 8);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(fill);
        super.onDraw(canvas);
    }
}
