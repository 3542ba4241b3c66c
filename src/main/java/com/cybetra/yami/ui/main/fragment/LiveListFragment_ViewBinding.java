/*
 * ButterKnife binding for `LiveListFragment`: the constructor fills the four `@BindView` fields
 * from the inflated layout, and `unbind` clears them.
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

public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    @UiThread
    public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
        this.target = target;

        // `findRequiredViewAsType` fails when the id is absent or the view has another type, and
        // the quoted name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.homeErrorIv = Utils.findRequiredViewAsType(source, R.id.home_error_iv, "field 'homeErrorIv'", ImageView.class);
        target.homeErrorTv = Utils.findRequiredViewAsType(source, R.id.home_error_tv, "field 'homeErrorTv'", TextView.class);
        target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'layoutEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListFragment target = this.target;
        // Clearing `target` first makes a second `unbind` call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are nulled so that the fragment keeps no references to views after unbinding.
        target.recyclerView = null;
        target.homeErrorIv = null;
        target.homeErrorTv = null;
        target.layoutEmptyView = null;
    }
}
