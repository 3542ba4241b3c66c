package com.cybetra.yami.ui.community.widget.hover_view;

import android.view.View;

/**
 * Where a HoverView rests in its container: filling it, hovering part way, or closed below it.
 */
public enum ViewState {
    FILL,
    HOVER,
    CLOSE;

    /** The top of the panel in this state, from the container's height and the panel's ratios. */
    public int getTop(HoverView hover) {
        View parent = (View) hover.getParent();
        int height = parent == null ? 0 : parent.getHeight();
        switch (this) {
            case FILL:
                return (int) (height * hover.getTopFill());
            case HOVER:
                return (int) (height * hover.getTopHover());
            default:
                return height;
        }
    }
}
