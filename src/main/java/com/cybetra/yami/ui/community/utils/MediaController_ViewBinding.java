/*
 * Binds MediaController's player views in ButterKnife style: the constructor finds the play
 * checkbox, progress bar and two time labels by id in the source view and stores them in the
 * controller's fields, and unbind() nulls them again. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
package com.cybetra.yami.ui.community.utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MediaController_ViewBinding implements Unbinder {
    private MediaController target;

    @UiThread
    public MediaController_ViewBinding(MediaController target) {
        // The controller itself is the view searched, so its own hierarchy must contain all four
        // ids.
        this(target, target);
    }

    @UiThread
    public MediaController_ViewBinding(MediaController target, View source) {
        this.target = target;
        target.mPauseButton =Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'mPauseButton'", CheckBox.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.id_mediacontroller_progress, "field 'mProgress'", ProgressBar.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.id_end_time, "field 'mEndTime'", TextView.class);
        target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.id_current_time, "field 'mCurrentTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaController target = this.target;
        // A second unbind() call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPauseButton = null;
        target.mProgress = null;
        target.mEndTime = null;
        target.mCurrentTime = null;
    }
}
