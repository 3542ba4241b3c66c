/*
 * Fills the fragment's list and refresh-layout fields from the inflated view at construction and
 * nulls them in unbind. The binding holds the fragment until then, and a second unbind throws.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the profile page's post list and its refresh layout, by the ids the fragment's @BindView names.
 */
public class PersonalHomeDynamicFragment_ViewBinding implements Unbinder {
    private PersonalHomeDynamicFragment target;

    @UiThread
    public PersonalHomeDynamicFragment_ViewBinding(PersonalHomeDynamicFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has another type, so a bad
        // layout fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131299017, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131299436, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHomeDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call hit the exception above.
        this.target = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
