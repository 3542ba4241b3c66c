/*
 * Passes a click on to onSingleClick only when more than a second has passed since the last click
 * that was passed on.
 */
package com.cybetra.yami.ui.user.utils;

import android.view.View;

//防止按钮快速点击
public abstract class DebouncedClickListener implements View.OnClickListener {
    static final int CLICK_INTERVAL = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // The test is strict: a click exactly 1000 ms after the last accepted one is dropped.
        // Dropped clicks leave lastClickTime unchanged.
        if (nowTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = nowTime;
            onSingleClick(view);
            return;
        }
        //其余视为快速点击，不做处理
    }

    /**
     * 如果是快速点击，则不会回调
     *
     * @param view 被点击的view
     */
    protected abstract void onSingleClick(View view);
}
