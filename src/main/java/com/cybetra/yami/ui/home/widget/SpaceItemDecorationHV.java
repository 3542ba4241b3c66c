/*
 * Gives every RecyclerView item the same left and bottom gap in pixels, whatever its position, so
 * the first column and the last row get them too.
 */
package com.cybetra.yami.ui.home.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationHV extends RecyclerView.ItemDecoration {

    private int leftSpace, bottomSpace;

    public SpaceItemDecorationHV(int leftSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftSpace;
        outRect.bottom = bottomSpace;
    }
}
