package com.cybetra.yami.ui.live.utils;

import android.view.Gravity;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.e;

/**
 * Both helpers place the popup centered horizontally, differing only in whether it sits at the
 * bottom or the top.
 */
public class PopupAnimUtils {
    /**
     * Shows the popup at the bottom center.
     */
    public static void showFromBottom(BasePopupWindow popupWindow) {
        // The two 300 durations are the same value; keep them equal when changing one.
        popupWindow.k(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .a(e.a(1.0f, 0.0f, 300))
                .b(e.a(0.0f, 1.0f, 300));
        popupWindow.i(true);
        popupWindow.t_();
    }

    /**
     * Configures the popup at the top center with the given offset; does not show it.
     */
    public static void showFromTop(BasePopupWindow popupWindow, int offset) {
        popupWindow.k(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .a(e.b(true))
                .b(e.b(false))
                .i(true)
                .g(android.R.color.transparent)
                .c(offset);
    }
}
