/*
 * A Scroller that applies its own duration, 800 by default, to the scrolls it starts instead of
 * the duration a caller asks for. Calls without a duration use scrollDuration. Calls with a
 * duration use it only when overrideDuration is set.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 控制ViewPager滑动
 */

public class ViewPagerScroller extends Scroller {


    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * 滑动过程中的时间量
     */
    private int scrollDuration = 800;

    /**
     * 是否复写了滑动过程的时间量
     */
    private boolean overrideDuration = false;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy,scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A caller passing 300 gets an 800 ms scroll unless overrideDuration is true.
        super.startScroll(startX, startY, dx, dy, overrideDuration ? duration : scrollDuration);
    }

    /**
     * 设置是否复写滑动过程的时间量
     */
    public void setOverrideDuration(boolean overrideDuration) {
        this.overrideDuration = overrideDuration;
    }

    /**
     * 获取是否已经复写滑动过程的时间量
     */
    public boolean isOverrideDuration() {
        return overrideDuration;
    }

    /**
     * 设置滑动过程的时间量
     */
    public void setScrollDuration(int time) {
        // Takes effect on the next startScroll. A scroll already running keeps its duration.
        scrollDuration = time;
    }

    /**
     * 获取当前的滑动时间量
     */
    public int getScrollDuration() {
        return scrollDuration;
    }

}
