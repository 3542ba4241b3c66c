/*
 * Base click listener that drops a click when CommonUtils.isQuickClick reports it as too quick,
 * and otherwise passes the view to onViewClick.
 */
package com.cybetra.yami.common.listener;

import android.view.View;

import com.cybetra.yami.common.utils.CommonUtils;

/**
 * 防止快速点击监听
 */
public abstract class DebouncedClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
