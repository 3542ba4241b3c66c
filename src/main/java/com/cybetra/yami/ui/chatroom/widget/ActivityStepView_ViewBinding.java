/*
 * Binds and releases the image field of ActivityStepView. The constructor looks the view up by id
 * in a source view and assigns it to the field, and unbind clears that field once.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ActivityStepView_ViewBinding implements Unbinder {
    private ActivityStepView target;

    @UiThread
    public ActivityStepView_ViewBinding(ActivityStepView target) {
        // Searches the target itself as the view hierarchy.
        this(target, target);
    }

    @UiThread
    public ActivityStepView_ViewBinding(ActivityStepView target, View source) {
        this.target = target;

        target.mIvStep = Utils.findRequiredViewAsType(source, R.id.iv_activity_step, "field 'mIvStep'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityStepView target = this.target;
        // A second unbind call finds the target already cleared, so it throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvStep = null;
    }
}
