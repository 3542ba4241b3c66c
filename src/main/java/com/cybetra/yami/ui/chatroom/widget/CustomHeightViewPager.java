/*
 * A ViewPager whose height follows the page at the current position plus padding, and which can
 * ignore touch paging. Pages are registered by position through setObjectForPosition, and the
 * current position comes from setInitPosition or resetHeight. Each measure pass sizes the pager
 * from that page.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CustomHeightViewPager extends ViewPager {

    /**
     * Key into mChildrenViews for the page whose height drives measuring.
     */
    private int current;

    /**
     * Last height computed in onMeasure; it is 0 until a registered page has been measured.
     */
    private int height;

    private final Map<Integer, View> mChildrenViews;

    private boolean scrollable;

    public CustomHeightViewPager(Context context) {
        super(context);
        current = 0;
        height = 0;
        mChildrenViews = new LinkedHashMap<>();
        scrollable = true;
    }

    public CustomHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        current = 0;
        height = 0;
        mChildrenViews = new LinkedHashMap<>();
        scrollable = true;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a page registered under key current is measured; when no entry has that key, the
        // previous height is kept.
        View child = mChildrenViews.get(current);
        if (child != null) {
            Objects.requireNonNull(child).measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 以当前页内容的高度加上额外留白作为 ViewPager 的高度，内容较矮时留白更多
            if (child.getMeasuredHeight() <= 500) {
                // Short pages get 500 px of padding and taller ones 200: a 300 px page gives 800,
                // and a 600 px page also gives 800.
                height = child.getMeasuredHeight() + 500;
            } else {
                height = child.getMeasuredHeight() + 200;
            }
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Consumes touches while paging is disabled, so the pager does not scroll;
            // interception is left to ViewPager.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void resetHeight(int current) {
        this.current = current;
        if (mChildrenViews.get(current) != null) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                // Uses the height from the last measure pass; setLayoutParams then requests a new
                // layout, which measures the new current page.
                params.height = height;
            }
            this.setLayoutParams(params);
        }
    }

    public void setInitPosition(int position) {
        current = position;
    }

    public void setObjectForPosition(View view, int position) {
        if (mChildrenViews != null && view != null) {
            mChildrenViews.put(position, view);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
