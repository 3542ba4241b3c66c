/*
 * Binds the fragment's RecyclerView and empty-view container from the inflated layout, throwing if
 * either view is missing or of the wrong type, and nulls both fields on unbind.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyGameRoomsFragment_ViewBinding implements Unbinder {
    private MyGameRoomsFragment target;

    @UiThread
    public MyGameRoomsFragment_ViewBinding(final MyGameRoomsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297145, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutEmptyView = Utils.findRequiredViewAsType(source, 2131298114, "field 'layoutEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGameRoomsFragment target = this.target;
        // Unbind is one-shot: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.layoutEmptyView = null;
    }
}
