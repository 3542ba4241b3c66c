/*
 * Leaves space pixels below every item of a vertical list. It fills that strip with the colour,
 * inset by padding from both sides of the list's padded width.
 */
package com.cybetra.yami.common.widget.others;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line of the given height and colour below each item of a vertical list, inset by padding on both sides. */
public class RecyclerViewLinearLayoutSpace extends RecyclerView.ItemDecoration {
    private final int padding;
    private final int space;
    private final Paint paint = new Paint();

    public RecyclerViewLinearLayoutSpace(int padding, int space, int color) {
        this.padding = padding;
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the space below it, the last one included.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Example: list 400 wide with no padding and padding 16 gives a strip from 16 to 384,
            // from the child's bottom to bottom plus space.
            c.drawRect(parent.getPaddingLeft() + padding, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - padding, child.getBottom() + space, paint);
        }
    }
}
