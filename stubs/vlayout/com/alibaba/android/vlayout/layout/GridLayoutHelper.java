// Stand-in for the vlayout library (com.alibaba.android.vlayout), written from the app's calls.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Rows of spanCount equal columns with gaps between them. With autoExpand (the default) the rows of a
 * short last row share the whole width.
 */
public class GridLayoutHelper extends LayoutHelper {
    private final int columns;
    private int hGap, vGap;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        columns = Math.max(1, spanCount);
    }

    /** The same gap between columns and between rows. */
    public void setGap(int gap) {
        hGap = gap;
        vGap = gap;
    }

    public void setVGap(int gap) {
        vGap = gap;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    private int columnsInRow(int position, int count) {
        int last = count % columns;
        return autoExpand && last != 0 && position >= count - last ? last : columns;
    }

    @Override
    protected int getSpanSize(int position, int count, int spanCount) {
        return Math.max(1, spanCount / columnsInRow(position, count));
    }

    @Override
    protected void getItemOffsets(Rect out, int position, int count) {
        int inRow = columnsInRow(position, count);
        int column = (position % columns) % inRow;
        int rows = (count + columns - 1) / columns;
        int row = position / columns;
        out.set(column * hGap / inRow, row > 0 ? vGap : 0, hGap - (column + 1) * hGap / inRow, 0);
        if (column == 0) out.left += paddingLeft;
        if (column == inRow - 1) out.right += paddingRight;
        if (row == 0) out.top += paddingTop;
        if (row == rows - 1) out.bottom += paddingBottom;
    }
}
