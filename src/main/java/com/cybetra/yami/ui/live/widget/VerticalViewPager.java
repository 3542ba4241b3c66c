package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager swiped up and down: pages are laid over each other and moved vertically, and the
 * touch axes are swapped before the horizontal pager logic sees them. The scroll mode tells whether
 * a swipe over the whole screen pages (SCREEN) or the room's side menu takes part of it (PART).
 */
public class VerticalViewPager extends ViewPager {

    public enum ExtScrollMode {
        PART, SCREEN
    }

    private ExtScrollMode extScrollMode = ExtScrollMode.PART;

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, (View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
    }

    public void setExtScrollMode(ExtScrollMode mode) {
        this.extScrollMode = mode;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (extScrollMode == ExtScrollMode.PART && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() < getWidth() / 4f) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
