/*
 * Binds ShipFragment's refresh layout and recycler view from the inflated view, and nulls both on
 * unbind.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class ShipFragment_ViewBinding implements Unbinder {
    private ShipFragment target;

    @UiThread
    public ShipFragment_ViewBinding(ShipFragment target, View source) {
        this.target = target;

        // A missing or mistyped view throws here with a message naming the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared, so a repeated unbind hits the
        // exception above.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
