package com.cybetra.yami.ui.chatroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.garrolia.pick.core.json.ToastHelper;

/**
 * Base of the rooms' small dialogs: a DialogFragment whose window takes the gravity, size in px
 * (width 0 fills the screen's width less the margins, height 0 wraps the content), offset,
 * animation, keyboard mode and cancel rules set before it shows.
 */
public class BaseDialog extends DialogFragment {

    private int gravity = Gravity.CENTER;
    private int width;
    private int height;
    private int animationStyle;
    private int offsetY;
    private int marginDp;
    private int softInputMode;
    private boolean cancelOnTouchOutside = true;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The window's enter/exit animation style. */
    public void setStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /** Moves the window down by px (up when negative) from where its gravity puts it. */
    public void setOffsetY(int px) {
        offsetY = px;
    }

    /** Left and right margin in dp; the width is then the screen's less both margins. */
    public void setMargin(int dp) {
        marginDp = dp;
    }

    public void setSoftInputMode(int mode) {
        softInputMode = mode;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void showShortToast(String msg) {
        ToastHelper.showToast(msg);
    }

    /** false keeps Back (and a touch outside) from closing the dialog. */
    public void setCancelOnBack(boolean cancel) {
        setCancelable(cancel);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margins = (int) (2 * marginDp * getResources().getDisplayMetrics().density + 0.5f);
        window.setLayout(width > 0 ? width : marginDp > 0 ? screenWidth - margins : WindowManager.LayoutParams.MATCH_PARENT,
                height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = offsetY;
        window.setAttributes(lp);
        if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        if (softInputMode != 0) window.setSoftInputMode(softInputMode);
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside && isCancelable());
    }
}
