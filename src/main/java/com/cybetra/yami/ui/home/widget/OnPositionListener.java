/*
 * Callback that receives a single integer position when it changes.
 */
package com.cybetra.yami.ui.home.widget;

/**
 * @describe: 位置改变监听
 */
public interface OnPositionListener {
    void onPositionChanged(int position);
}
