/*
 * An item decoration that gives every item bottom spacing, and gives items at odd layout positions
 * left spacing as well.
 */
package com.cybetra.yami.ui.user.view;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GrideManagerWrapper extends RecyclerView.ItemDecoration {

    private int spacing;
    public GrideManagerWrapper (int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        rect.bottom = spacing;
        int position = parent.getChildLayoutPosition(view);
        // Example with spacing 8: position 0 gets only bottom 8, and position 1 gets left 8 and
        // bottom 8.
        if (position % 2 != 0) {
            rect.left = spacing;
        }

    }
}
