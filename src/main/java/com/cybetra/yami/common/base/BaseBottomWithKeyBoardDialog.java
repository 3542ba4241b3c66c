/*
 * Bottom-anchored dialog that wraps the caller's view in a shared container layout, tracks
 * keyboard visibility through SoftKeyboardWatcher, and can slide its content out before
 * closing. setContentView builds the wrapper and attaches the keyboard listener. show pins the
 * window to the bottom at full width. dismiss either closes at once or starts an exit animation
 * and hands this dialog and its view to DismissAnimationListener.
 */
package com.cybetra.yami.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.SoftKeyboardWatcher;

public class BaseBottomWithKeyBoardDialog extends Dialog {

    /**
     * Kept because setContentView casts it to Activity for SoftKeyboardWatcher.attach, so the
     * dialog must be built with an Activity context before content is set.
     */
    private Context context;
    private View contentView;
    private SoftKeyboardWatcher keyboardListener;

    public BaseBottomWithKeyBoardDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog3);
        this.context = context;
    }

    /**
     * 是否有退出动画,默认否,需要时在退出之前调用
     */
    private boolean dismissAnimated = false;

    @Override
    public void dismiss() {
        // The listener reference is dropped on both the animated and the immediate path.
        keyboardListener = null;
        // On the animated path super.dismiss is not called here. If setContentView was never
        // called, contentView is null and nothing happens, so the dialog stays shown.
        if (dismissAnimated) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);
            View contentView = getContentView();
            if (contentView != null) {
                contentView.startAnimation(animation);
                animation.setAnimationListener(new DismissAnimationListener(this, contentView));
            }
        } else {
            super.dismiss();
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Every call inflates a new wrapper and replaces the previous one, so getContentView
        // returns the wrapper, not the view passed in.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_bottom, null);
        LinearLayout container = contentView.findViewById(R.id.base_dialog_bottom_container);
        container.addView(view);

        //监听键盘
        keyboardListener = SoftKeyboardWatcher.attach((Activity) context, new KeyboardCallback(this));

        super.setContentView(contentView);
    }

    @Override
    public void show() {
        // With dismissAnimated already true, the gravity, size and cancel settings are skipped and
        // the window keeps its current attributes.
        if (!dismissAnimated) {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
            dialogWindow.setAttributes(lp);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
        super.show();
    }

    /**
     * Read by both dismiss and show, so it must be set before the call it should affect.
     */
    public void setDismissAnimated(boolean dismissAnimated) {
        this.dismissAnimated = dismissAnimated;
    }

    public View getContentView() {
        return contentView;
    }

}
