// Stand-in for the vlayout library (com.alibaba.android.vlayout), written from the app's calls.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/** One row under the other, full width, with dividerHeight pixels between rows. */
public class LinearLayoutHelper extends LayoutHelper {
    private int dividerHeight;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    protected int getSpanSize(int position, int count, int spanCount) {
        return spanCount;
    }

    @Override
    protected void getItemOffsets(Rect out, int position, int count) {
        super.getItemOffsets(out, position, count);
        if (position < count - 1) out.bottom += dividerHeight;
    }
}
