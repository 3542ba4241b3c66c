package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One slot of the home middle menu; inflateContent swaps in the card layout it shows.
 */
public class MiddleMenuViewBase extends FrameLayout {

    public MiddleMenuViewBase(Context context) {
        super(context);
    }

    public MiddleMenuViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflateContent(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        return getChildAt(0);
    }
}
