// Stand-in for the draggableview library (com.xiaosong.draggableview), written from the app's calls.
package com.xiaosong.draggableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll position and whether it is at its top. */
public class DraggableScrollView extends ScrollView {
    /** Two sets of names for the same events (see DraggableViewListener); both are called. */
    public interface ScrollListener {
        default void onScrollTopChanged(boolean isTop) {
        }

        default void onScrollToTop(boolean isTop) {
        }

        default void onScrollChanged(int scrolled) {
        }

        default void onScrollPosition(int position) {
        }
    }

    private ScrollListener listener;
    private boolean atTop = true;

    public DraggableScrollView(Context context) {
        super(context);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) return;
        listener.onScrollChanged(t);
        listener.onScrollPosition(t);
        if (atTop != (t <= 0)) {
            atTop = t <= 0;
            listener.onScrollTopChanged(atTop);
            listener.onScrollToTop(atTop);
        }
    }
}
