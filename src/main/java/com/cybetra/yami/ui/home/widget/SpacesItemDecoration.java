/*
 * Adds the same pixel spacing to the left, right and bottom of every RecyclerView item, and to the
 * top of only the item at adapter position 0. Each row gap then equals one spacing, not two.
 */
package com.cybetra.yami.ui.home.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //添加每个item的left、right和bottom的偏移量
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        //只给第一个item设置top的偏移量
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
