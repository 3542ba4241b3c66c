/*
 * Reads a maximum height from the layout attributes. While it is above 0, every measure pass caps
 * the list at that height, so the list wraps its content up to the cap and scrolls beyond it.
 */
package com.cybetra.yami.common.widget.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;

/** A RecyclerView no taller than its mhrv_maxHeight attribute (no limit when unset). */
public class MaxHeightRecyclerView extends RecyclerView {
    private final int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Unset gives 0, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_mhrv_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced, not combined. If the parent allows only 200px and
        // the maximum is 300, the list may still ask for 300.
        if (maxHeight > 0) heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
