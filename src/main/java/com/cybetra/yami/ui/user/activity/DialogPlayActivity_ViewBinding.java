/*
 * Binds a DialogPlayActivity to its inflated view. Both payment rows are found, cast to
 * ConstraintLayout, stored in the fragment's fields and given debounced listeners that call
 * onViewClicked. The parent layout is bound as a plain field. unbind clears the fields and
 * listeners, and it throws if called a second time.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class DialogPlayActivity_ViewBinding implements Unbinder {

    private DialogPlayActivity target;

    private View zfbWayView;
    private View wxWayView;

    @UiThread
    public DialogPlayActivity_ViewBinding(DialogPlayActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.zfb_way, "field 'mZfbWay' and method 'onViewClicked'");
        // castView throws if the view under this id is not a ConstraintLayout, and the message
        // names the field.
        target.mZfbWay = Utils.castView(view, R.id.zfb_way, "field 'mZfbWay'", ConstraintLayout.class);
        zfbWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_way, "field 'mWxWay' and method 'onViewClicked'");
        target.mWxWay = Utils.castView(view, R.id.wx_way, "field 'mWxWay'", ConstraintLayout.class);
        wxWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZfbWay = null;
        target.mWxWay = null;
        target.parentLayout = null;

        // Each listener is removed before its view reference is dropped, so the rows stop calling
        // into the released fragment.
        zfbWayView.setOnClickListener(null);
        zfbWayView = null;
        wxWayView.setOnClickListener(null);
        wxWayView = null;
    }
}
