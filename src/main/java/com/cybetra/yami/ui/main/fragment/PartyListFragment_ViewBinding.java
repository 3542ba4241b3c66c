/*
 * Connects PartyListFragment's recycler view and empty-state views by id at bind time, failing if
 * any is missing or has another type. unbind nulls those fields again and throws if it is called a
 * second time.
 */
package com.cybetra.yami.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PartyListFragment_ViewBinding implements Unbinder {
    private PartyListFragment target;

    @UiThread
    public PartyListFragment_ViewBinding(PartyListFragment target, View source) {
        // Kept so unbind can clear the same fragment's fields.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.homeErrorIv = Utils.findRequiredViewAsType(source, R.id.home_error_iv, "field 'homeErrorIv'", ImageView.class);
        target.homeErrorTv = Utils.findRequiredViewAsType(source, R.id.home_error_tv, "field 'homeErrorTv'", TextView.class);
        target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'layoutEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyListFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.homeErrorIv = null;
        target.homeErrorTv = null;
        target.layoutEmptyView = null;
    }
}
