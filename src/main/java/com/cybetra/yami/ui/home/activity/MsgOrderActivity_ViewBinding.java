/*
 * Binds MsgOrderActivity's refresh layout, title bar, list and empty view to views in its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and the other searches any given root view.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class MsgOrderActivity_ViewBinding implements Unbinder {
    private MsgOrderActivity target;

    @UiThread
    public MsgOrderActivity_ViewBinding(MsgOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgOrderActivity_ViewBinding(MsgOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is absent or the view has
        // another type. All four views must therefore exist in the layout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.base_recycler_view = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'base_recycler_view'", RecyclerView.class);
        target.relSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rel_search_empty, "field 'relSearchEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw IllegalStateException. Nulling the
        // fields drops the activity's references to the views.
        this.target = null;

        target.mRefreshLayout = null;
        target.title_bar = null;
        target.base_recycler_view = null;
        target.relSearchEmpty = null;
    }
}
