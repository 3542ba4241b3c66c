/*
 * Binds SystemServiceActivity's three LinearLayout fields and sends clicks on four rows to
 * onViewClicked through debouncing listeners, which drop rapid repeat taps. online_service_ly has
 * a click binding but no field. It keeps each clicked view so that unbind can remove the
 * listeners. unbind then clears the fields and may run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SystemServiceActivity_ViewBinding implements Unbinder {
    private SystemServiceActivity target;

    /**
     * Held so that unbind can detach the listeners. online_service_ly has no field on the
     * activity, so this is its only reference.
     */
    private View viewFeedBack;
    private View viewIssue;
    private View viewCall;
    private View viewOnlineService;

    @UiThread
    public SystemServiceActivity_ViewBinding(SystemServiceActivity target) {
        // Uses the decor view as the search root for all four ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemServiceActivity_ViewBinding(final SystemServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view isn't a
        // LinearLayout. In both cases the string names the binding for the error message.
        view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'llFeedBack' and method 'onViewClicked'");
        target.llFeedBack = Utils.castView(view, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
        viewFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_issue, "field 'llIssue' and method 'onViewClicked'");
        target.llIssue = Utils.castView(view, R.id.ll_issue, "field 'llIssue'", LinearLayout.class);
        viewIssue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
        target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click binding here, because the activity declares no field for this row.
        view = Utils.findRequiredView(source, R.id.online_service_ly, "method 'onViewClicked'");
        viewOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemServiceActivity target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears only the three fields the constructor set, then removes all four listeners.
        target.llFeedBack = null;
        target.llIssue = null;
        target.llCall = null;

        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
        viewIssue.setOnClickListener(null);
        viewIssue = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewOnlineService.setOnClickListener(null);
        viewOnlineService = null;
    }
}
