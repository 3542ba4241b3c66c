/*
 * Binds the dynamic-message screen's refresh layout and list into the activity's fields and routes
 * taps on the left action icon to onClick. That icon has no field in the activity and is kept here
 * only so unbind() can remove its listener. The constructor throws if a view is missing or has the
 * wrong type. unbind() clears the fields and the listener, and throws if called a second time.
 */
package com.cybetra.yami.ui.msg.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class UserMsgDynamicActivity_ViewBinding implements Unbinder {
    private UserMsgDynamicActivity target;
    /**
     * Kept only so unbind() can detach the click listener.
     */
    private View leftActionView;

    @UiThread
    public UserMsgDynamicActivity_ViewBinding(UserMsgDynamicActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMsgDynamicActivity_ViewBinding(UserMsgDynamicActivity target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        // The quoted text names the method, because this view is bound only as a click source.
        View view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
        leftActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
     UserMsgDynamicActivity target = this.target;
        // A second unbind() throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;

        // Detaching the listener drops the view's reference to the activity held by the anonymous
        // class.
        leftActionView.setOnClickListener(null);
        leftActionView = null;

    }
}
