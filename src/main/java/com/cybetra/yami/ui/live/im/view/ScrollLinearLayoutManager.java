/*
 * A linear layout manager whose smooth scroll speeds up with the number of items between the first
 * visible item and the target, so distant targets scroll faster per pixel. Without a visible child
 * it falls back to a fixed speed.
 */
package com.cybetra.yami.ui.live.im.view;

import android.content.Context;
import android.graphics.PointF;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 消息列表的自定义布局配置
 *
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private static final float SCROLL_SPEED = 600f;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Returns milliseconds per pixel as 600 / distance / densityDpi. At 480 dpi, a target
            // 10 items away gives 0.125 ms per pixel, and one item away gives 1.25. A distance of
            // 0 is raised to 1 so the division stays finite.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                View child = getChildAt(0);
                if (child != null) {
                    int firstPosition = getPosition(getChildAt(0));
                    int distance = Math.abs(position - firstPosition);
                    if (distance == 0) {
                        distance = 1;
                    }
                    return SCROLL_SPEED / distance / displayMetrics.densityDpi;
                }
                return SCROLL_SPEED / displayMetrics.densityDpi;
            }
        };
        // Negative target positions are ignored, and no scroll starts.
        if (position >= 0) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
