/*
 * A RecyclerView that, before dispatching each touch event, walks up its ancestors and tells each
 * one it may intercept touches again. The walk stops at the first ViewPager or at the root.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class CustomRecycleView extends RecyclerView {

  public CustomRecycleView(@NonNull Context context) {
    super(context);
  }

  public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Starting from this view makes the direct parent the first ancestor checked; the ViewPager
    // and anything above it are left alone.
    ViewParent parent = this;
    while (true) {
      parent = parent.getParent();
      if (parent == null || parent instanceof ViewPager) {
        return super.dispatchTouchEvent(ev);
      }
      parent.requestDisallowInterceptTouchEvent(false);
    }
  }
}
