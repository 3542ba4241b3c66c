package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The report screen's root: while the soft keyboard is up, the given spacer view takes the keyboard's
 * height so the input stays above it.
 */
public class ReportKeyboardLayout extends LinearLayout {
    private View view;
    private final Rect frame = new Rect();

    public ReportKeyboardLayout(Context context) {
        super(context);
    }

    public ReportKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        this.view = view;
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (this.view == null) {
                return;
            }
            getWindowVisibleDisplayFrame(frame);
            int keyboard = Math.max(0, getRootView().getHeight() - frame.bottom);
            ViewGroup.LayoutParams lp = this.view.getLayoutParams();
            if (lp != null && lp.height != keyboard) {
                lp.height = keyboard;
                this.view.setLayoutParams(lp);
            }
        });
    }
}
