/*
 * Hooks through which NineGridImageView makes, fills and answers taps on its image cells. Each on-
 * or generate- method forwards to a second method, so a subclass can override either one.
 * Overriding the first skips the second.
 */
package com.cybetra.yami.common.widget.nine;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/** Fills and answers taps on a NineGridImageView's cells. Subclasses override either name of each hook. */
public abstract class NineGridAdapter<T> {

    /**
     * The grid calls this once per picture, right after adding the cell.
     */
    protected void onDisplayImage(Context context, ImageView imageView, T item) {
        displayImage(context, imageView, item);
    }

    protected void displayImage(Context context, ImageView imageView, T item) {
    }

    /**
     * The default cell scales its picture with CENTER_CROP, so it fills the square cell and any
     * overflow is cut off.
     */
    protected ImageView generateImageView(Context context) {
        return createView(context);
    }

    protected ImageView createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * The grid passes the tapped view, its index and the grid's own list of items.
     */
    protected void onItemImageClick(Context context, NineGridImageView<T> grid, ImageView imageView, int index, List<T> list) {
        onItemClick(context, grid, imageView, index, list);
    }

    protected void onItemClick(Context context, NineGridImageView<T> grid, ImageView imageView, int index, List<T> list) {
    }
}
