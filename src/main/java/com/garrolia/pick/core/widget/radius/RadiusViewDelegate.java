/*
 * Reads the RadiusView attributes once into fields and writes them into one GradientDrawable,
 * which becomes the view's background. Each setter changes one field and calls apply, so every
 * redraw uses all the current values together. A layout listener applies again when the height
 * changes in half-height mode, so the corner radius keeps pace with the height.
 */
package com.garrolia.pick.core.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * Draws a radius view's background: a fill colour, a stroke and rounded corners (half the
 * height when rv_radiusHalfHeight is set), from the RadiusView attributes or the setters.
 */
public class RadiusViewDelegate {
    private final View view;
    /**
     * This one drawable is reused and set again on each apply.
     */
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;
    private boolean radiusHalfHeight;

    public RadiusViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        backgroundColor = a.getColor(R.styleable.RadiusView_rv_backgroundColor, 0);
        strokeColor = a.getColor(R.styleable.RadiusView_rv_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rv_strokeWidth, 0);
        radius = a.getDimension(R.styleable.RadiusView_rv_radius, 0);
        radiusHalfHeight = a.getBoolean(R.styleable.RadiusView_rv_radiusHalfHeight, false);
        a.recycle();
        // A background set in the layout is kept unless rv_backgroundColor or rv_strokeWidth is
        // non-zero; a view with its own android:background and only rv_radius keeps that
        // background.
        if (view.getBackground() == null || backgroundColor != 0 || strokeWidth != 0) apply();
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // The radius depends only on the height, so only a change in bottom minus top applies
            // again; a 48 px tall view gets a 24 px radius.
            if (radiusHalfHeight && b - t != ob - ot) apply();
        });
    }

    private void apply() {
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // Before layout the height is 0, so the half-height radius starts at 0 until the layout
        // listener runs.
        drawable.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : radius);
        view.setBackground(drawable);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setSolidColor(int color) {
        setBackgroundColor(color);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    public void setStrokeWidth(int px) {
        strokeWidth = px;
        apply();
    }

    /** With inDp the width is in dp. */
    public void setStrokeWidth(int width, boolean inDp) {
        // Converts dp to pixels with the display density and truncates, so 2 dp at density 3.0
        // gives 6 px.
        setStrokeWidth(inDp ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics()) : width);
    }

    public void setRadius(float px) {
        radius = px;
        // An explicit radius ends half-height mode, so later height changes no longer reset the
        // corners.
        radiusHalfHeight = false;
        apply();
    }

    public void setTextColor(int color) {
        // Views that are not TextViews are left as they are.
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
    }
}
