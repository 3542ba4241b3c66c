// Stand-in for the vlayout library (com.alibaba.android.vlayout), written from the app's calls.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

/** How one section of a DelegateAdapter lays out its rows: columns per row, gaps and padding. */
public abstract class LayoutHelper {
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /** Space around the whole section. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Columns of the VirtualLayoutManager's spanCount that row position of count takes. */
    protected abstract int getSpanSize(int position, int count, int spanCount);

    /** Space around one row (position of count), edges of the section included. */
    protected void getItemOffsets(Rect out, int position, int count) {
        out.set(paddingLeft, position == 0 ? paddingTop : 0, paddingRight, position == count - 1 ? paddingBottom : 0);
    }
}
