/*
 * Adds horizontal gaps between RecyclerView items. Every item gets spacing on its right, and the
 * item at adapter position 0 also gets it on its left, so the leading edge matches the gaps.
 */
package com.cybetra.yami.ui.live.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class MedalSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public MedalSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //item间距
        outRect.right = spacing;
        //第一个
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }
    }

}
