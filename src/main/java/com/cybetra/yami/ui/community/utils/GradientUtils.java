/*
 * Every method here is an alias that forwards to a DrawableUtils builder, either directly or
 * through another method of this class. Color strings pass through as given, except in the
 * three-argument createStrokeDrawable, which parses its color with Color.parseColor first.
 */
package com.cybetra.yami.ui.community.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The names the views use for the rounded, stroked and left-to-right gradient backgrounds that
 * {@link DrawableUtils} builds.
 */
public class GradientUtils {

    /**
     * Same builder and arguments as createGradientDrawable(Context, String, String) just below.
     */
    public static Drawable createGradient(Context context, String startColor, String endColor) {
        return DrawableUtils.createGradientDrawable(context, startColor, endColor);
    }

    public static Drawable createGradientDrawable(Context context, String startColor, String endColor) {
        return DrawableUtils.createGradientDrawable(context, startColor, endColor);
    }

    /**
     * gradientBackground and getGradientDrawable both route through this method.
     */
    public static Drawable gradient(int radius, String startColor, String endColor) {
        return DrawableUtils.createGradientDrawableWithRadius(radius, startColor, endColor);
    }

    public static Drawable gradientBackground(int radius, String startColor, String endColor) {
        return gradient(radius, startColor, endColor);
    }

    public static Drawable getGradientDrawable(int radius, String startColor, String endColor) {
        return gradient(radius, startColor, endColor);
    }

    /**
     * The radii array goes to DrawableUtils unchanged, and createRoundDrawable with an array
     * routes here.
     */
    public static Drawable createGradientDrawable(float[] radii, String startColor, String endColor) {
        return DrawableUtils.createGradientDrawableWithRadii(radii, startColor, endColor);
    }

    public static Drawable createRoundDrawable(float[] radii, String startColor, String endColor) {
        return createGradientDrawable(radii, startColor, endColor);
    }

    /**
     * The fill-color builder that createRoundRect, createSolidDrawable, solidBackground and
     * roundedColor all call. Its arguments come color first, then radius.
     */
    public static Drawable createRoundDrawable(String color, int radius) {
        return DrawableUtils.createSolidDrawableFromColor(color, radius);
    }

    public static Drawable createRoundRect(String color, int radius) {
        return createRoundDrawable(color, radius);
    }

    public static Drawable createSolidDrawable(String color, int radius) {
        return createRoundDrawable(color, radius);
    }

    public static Drawable solidBackground(String color, int radius) {
        return createRoundDrawable(color, radius);
    }

    public static Drawable roundedColor(String color, int radius) {
        return createRoundDrawable(color, radius);
    }

    /** A border only, the inside left clear. */
    public static Drawable createStrokeDrawable(String strokeColor, int strokeWidth, int radius) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // DrawableUtils is reached.
        return DrawableUtils.createStrokeDrawable(Color.parseColor(strokeColor), strokeWidth, radius);
    }

    /**
     * Same arguments and result as the three-argument createStrokeDrawable.
     */
    public static Drawable background(String strokeColor, int strokeWidth, int radius) {
        return createStrokeDrawable(strokeColor, strokeWidth, radius);
    }

    /**
     * The four-argument form adds a fill color and takes the radius as a float. Both colors are
     * handed over as unparsed strings.
     */
    public static Drawable createStrokeDrawable(String color, String strokeColor, int strokeWidth, float radius) {
        return DrawableUtils.createStrokeSolidDrawable(color, strokeColor, strokeWidth, radius);
    }
}
