/*
 * Passes each scroll change of a ScrollView, with the new and old offsets, to one listener.
 */
package com.cybetra.yami.common.widget.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView whose scrolling a screen can listen to. */
public class CanListenerScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    private OnScrollListener listener;

    public CanListenerScrollView(Context context) {
        super(context);
    }

    public CanListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's scroll state is updated before the listener reads it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScroll(l, t, oldl, oldt);
    }
}
