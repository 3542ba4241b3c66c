package com.cybetra.yami.ui.home.fragment;

/**
 * Runs 200 ms after a page change: records the page shown, and on the dynamic tab (the last one)
 * clears its red dot.
 */
class DelayedTabTask implements Runnable {
    private final HomeMainFragment fragment;

    DelayedTabTask(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mViewPager == null) {
            return;
        }
        fragment.pageIndex = fragment.mViewPager.getCurrentItem();
        fragment.dynamicFlag = fragment.pageIndex == fragment.fragments.size() - 1;
        if (fragment.dynamicFlag) {
            fragment.setRedDotVisible(false);
        }
    }
}
