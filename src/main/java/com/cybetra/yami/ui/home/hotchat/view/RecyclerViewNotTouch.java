package com.cybetra.yami.ui.home.hotchat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls only by code: it takes no touches, so taps reach the row behind it.
 */
public class RecyclerViewNotTouch extends RecyclerView {

    public RecyclerViewNotTouch(Context context) {
        super(context);
    }

    public RecyclerViewNotTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
