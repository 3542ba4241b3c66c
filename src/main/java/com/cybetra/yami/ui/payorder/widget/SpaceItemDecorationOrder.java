/*
 * Gives each item that has an adapter position a top gap of the given size and no other offset.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationOrder extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecorationOrder(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view at position -1 keeps a zero top offset.
        if (parent.getChildPosition(view) != -1){
            outRect.top = spacing;
        }
    }
}
