/*
 * Applies one of two preset styles to a BasePopupWindow and shows it: sliding up at the bottom
 * center, or scaling vertically at the top center.
 */
package com.cybetra.yami.ui.live.utils;

import android.view.Gravity;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PopupAnimUtils {
    /**
     * Shows the popup at the bottom center.
     */
    public static void showFromBottom(BasePopupWindow popupWindow) {
        // Slides in from an offset of 1.0 to 0.0 and back out again, with 300 passed as the
        // duration each way.
        popupWindow.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 300))
                .setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 300));
        popupWindow.setOutSideDismiss(true);
        popupWindow.showPopupWindow();
    }

    /**
     * Shows the popup at the top center, under the view with the given id.
     */
    public static void showFromTop(BasePopupWindow popupWindow, int anchorViewResid) {
        // Also makes the background transparent and lets an outside tap dismiss it, all set in one
        // chain before showing.
        popupWindow.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setShowAnimation(SimpleAnimationUtils.getScaleVerticalAnimation(true))
                .setDismissAnimation(SimpleAnimationUtils.getScaleVerticalAnimation(false))
                .setOutSideDismiss(true)
                .setBackground(android.R.color.transparent)
                .showPopupWindow(anchorViewResid);
    }
}
