/*
 * Extends FlowLayout so each child added gets a click listener that reports its index to one
 * callback. setDragEnable only stores its flag in this class.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.common.widget.flowLayout.FlowLayout;

/**
 * A flow of labels; a tap on a child reports its position. Dragging is off unless enabled, and the
 * screens here keep it off.
 */
public class DragFlowLayout extends FlowLayout {

    public interface OnItemClickCallback {
        void onItemClick(int position);
    }

    private OnItemClickCallback itemClickCallback;
    private boolean dragEnable;

    public DragFlowLayout(Context context) {
        super(context);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    /**
     * Android's other addView overloads route into this one, so children added any way get the
     * listener. It replaces any click listener the child already had.
     */
    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it may be set before or after children
                // are added.
                if (itemClickCallback != null) {
                    // The index is looked up on each click, so it stays right after children are
                    // inserted or removed; e.g. tapping the third child reports 2.
                    itemClickCallback.onItemClick(indexOfChild(v));
                }
            }
        });
    }
}
