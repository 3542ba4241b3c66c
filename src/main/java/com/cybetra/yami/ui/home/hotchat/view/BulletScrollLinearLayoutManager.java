/*
 * Lays out a RecyclerView in a line like its parent class, but replaces programmatic smooth
 * scrolling with a scroller that moves at one constant, slow pace.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scroll runs at a fixed slow speed.
 */
public class BulletScrollLinearLayoutManager extends LinearLayoutManager {

    public BulletScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The speed is given in milliseconds per pixel, so 5 makes a 200 px scroll take
                // about one second, whatever the screen density.
                return 5f;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
