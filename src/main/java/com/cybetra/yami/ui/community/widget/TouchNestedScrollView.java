/*
 * Hides the soft keyboard when a touch starts outside the focused text field, and otherwise
 * scrolls like a normal NestedScrollView. On ACTION_DOWN, dispatchTouchEvent asks
 * isOutsideEditText about the activity's focused view. If that returns true, it calls
 * hideSoftInput with that view's window token before normal dispatch. setmAc must supply the
 * activity first, because the focus lookup goes through it.
 */
package com.cybetra.yami.ui.community.widget;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cybetra.yami.ui.app.App;

public class TouchNestedScrollView extends NestedScrollView {

    /**
     * Source of the currently focused view; it stays null until setmAc is called.
     */
    Activity activity;

    public void setmAc(Activity activity) {
        this.activity = activity;
    }

    public TouchNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public TouchNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any exception below, from the keyboard logic or the base dispatch, leaves this false, so
        // the event is reported as not consumed.
        boolean ret = false;
        try {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // 点击输入框以外区域时收起键盘
                View view = activity.getCurrentFocus();
                if (isOutsideEditText(view, motionEvent)) {
                    hideSoftInput(view.getWindowToken());
                }
            }
            ret = super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
        }
        return ret;

    }

    protected boolean isOutsideEditText(View view, MotionEvent motionEvent) {
        if (null != view && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            // Screen-space bounds of the field; for example, a field at x=100 with width 200 spans
            // 100 to 300.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as rawX 300 in that
            // example, counts as outside.
            if ((((motionEvent.getRawX() > left) && (motionEvent.getRawX() < right)) && (motionEvent.getRawY() > top)) && (motionEvent.getRawY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus never triggers hiding.
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means the view has no window, so there is nothing to hide from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
