package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The audience room's side-swipe container: its one child is wider than the screen, a swipe shows
 * the side menu part and closeMenu scrolls back to the room.
 */
public class SlideMenu extends HorizontalScrollView {

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
