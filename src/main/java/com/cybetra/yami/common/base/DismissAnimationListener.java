package com.cybetra.yami.common.base;

import android.view.View;
import android.view.animation.Animation;

/**
 * Closes a BaseBottomWithKeyBoardDialog once its exit animation on view has ended.
 */
class DismissAnimationListener implements Animation.AnimationListener {

    private final BaseBottomWithKeyBoardDialog dialog;
    private final View view;

    DismissAnimationListener(BaseBottomWithKeyBoardDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without the animation flag, dismiss closes the dialog at once.
        dialog.setDismissAnimated(false);
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
