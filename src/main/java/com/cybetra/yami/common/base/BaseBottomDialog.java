package com.cybetra.yami.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cybetra.yami.R;

/**
 * Dialog anchored to the bottom of the screen at full width; the subclass sets its content view.
 */
public class BaseBottomDialog extends Dialog {

    private View container;

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    public void setContentView(@NonNull View view) {
        container = view;
        super.setContentView(view);
    }

    /** The content view set, which the callers animate in and out. */
    public View getContainer() {
        return container;
    }

    /** Whether the window itself slides up from the bottom as it shows and down as it goes. */
    public void setAnimated(boolean animated) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animated ? R.style.animBottom : 0);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
