/*
 * Shows up to nine items as square image cells in rows of three. setImagesData builds the cells
 * through the adapter, so the adapter has to be set first. The measure and layout passes share the
 * size from cell(). A single picture gets a larger square.
 */
package com.cybetra.yami.common.widget.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Up to nine pictures in rows of three square cells (one picture takes two cells' width). */
public class NineGridImageView<T> extends ViewGroup {
    private NineGridAdapter<T> adapter;
    private final List<T> data = new ArrayList<>();
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        data.clear();
        // Items after the ninth are dropped.
        if (list != null) data.addAll(list.subList(0, Math.min(9, list.size())));
        // Without an adapter no cells are made. A later setAdapter does not rebuild them, so
        // setImagesData has to be called again.
        if (adapter == null) return;
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> adapter.onItemImageClick(getContext(), this, (ImageView) v, index, data));
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
        requestLayout();
    }

    private int cell(int width) {
        // One picture is two cells plus a gap wide. Example: width 300, gap 8: one picture gives
        // (600-8)/3=197, more give (300-16)/3=94.
        return data.size() == 1 ? (width * 2 - gap) / 3 : (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows round up: 4 pictures give 2 rows.
        int cell = cell(width), rows = (data.size() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Height is the rows plus the gaps between them, and 0 with no pictures.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column is i%3 and row is i/3, so the 5th picture (i=4) sits at (cell+gap, cell+gap).
            int x = (i % 3) * (cell + gap), y = (i / 3) * (cell + gap);
            child.layout(x, y, x + cell, y + cell);
        }
    }
}
