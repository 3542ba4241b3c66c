/*
 * Adds the same right-hand gap, in pixels, after every RecyclerView item, including the last,
 * whatever its position.
 */
package com.cybetra.yami.ui.home.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationOrder extends RecyclerView.ItemDecoration {

    private int rightSpace;

    public SpaceItemDecorationOrder(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpace;
    }
}
