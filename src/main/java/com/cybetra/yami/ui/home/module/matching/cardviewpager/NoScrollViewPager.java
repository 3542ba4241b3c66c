/*
 * A ViewPager whose finger paging can be turned off at runtime: while the flag is set, both touch
 * callbacks return false before reaching the superclass, so drags never change pages, while
 * setCurrentItem still moves the pager from code.
 */
package com.cybetra.yami.ui.home.module.matching.cardviewpager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch scrolling can be switched off.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, the touch overrides short-circuit and never call into ViewPager, so the pager
     * neither intercepts touches from its children nor consumes them itself.
     */
    private boolean noScroll;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    private boolean scrollAnim = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }


}
