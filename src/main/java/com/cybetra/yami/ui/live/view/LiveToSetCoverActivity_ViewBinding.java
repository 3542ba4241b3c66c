/*
 * Connects LiveToSetCoverActivity to its views, starting from a root view. It fills the activity's
 * five view fields and makes five views forward their clicks to the activity's onClick. unbind
 * undoes all of this. The click views are kept in fields of their own, so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class LiveToSetCoverActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private LiveToSetCoverActivity target;

    private View viewBackIv;
    private View viewCoverIv;
    private View viewCoverFrame;
    private View viewModifyCoverTv;
    private View viewSureTv;

    @UiThread
    public LiveToSetCoverActivity_ViewBinding(LiveToSetCoverActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveToSetCoverActivity_ViewBinding(final LiveToSetCoverActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an IllegalStateException naming the field or method when an
        // id is missing or has the wrong type, so a layout change fails at bind time.
        target.mContainerLy = Utils.findRequiredViewAsType(source, R.id.constraint_ly, "field 'mContainerLy'", ConstraintLayout.class);
        // cover_iv is both a field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onClick'");
        target.mCoverIv = Utils.castView(view, R.id.cover_iv, "field 'mCoverIv'", RadiusImageView.class);
        viewCoverIv = view;
        // Forwards to onClick but ignores clicks that arrive before the main thread has run the
        // re-enable step posted by the previous click. The activity's quick-click check then
        // applies on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLeftExampleIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'mLeftExampleIv'", RadiusImageView.class);
        target.mRightExampleIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'mRightExampleIv'", RadiusImageView.class);
        target.mCheckStatusTv = Utils.findRequiredViewAsType(source, R.id.check_status_tv, "field 'mCheckStatusTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_frame_view, "method 'onClick'");
        viewCoverFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_cover_tv, "method 'onClick'");
        viewModifyCoverTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        viewSureTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveToSetCoverActivity target = this.target;
        // target is cleared just below, so a repeated unbind call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer holds the views.
        target.mContainerLy = null;
        target.mCoverIv = null;
        target.mLeftExampleIv = null;
        target.mRightExampleIv = null;
        target.mCheckStatusTv = null;

        // Each listener is removed so the view no longer reaches the activity, and then the saved
        // reference is dropped.
        viewCoverIv.setOnClickListener(null);
        viewCoverIv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewCoverFrame.setOnClickListener(null);
        viewCoverFrame = null;
        viewModifyCoverTv.setOnClickListener(null);
        viewModifyCoverTv = null;
        viewSureTv.setOnClickListener(null);
        viewSureTv = null;
    }
}
