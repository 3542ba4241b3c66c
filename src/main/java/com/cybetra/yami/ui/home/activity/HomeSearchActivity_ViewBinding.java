/*
 * Binds HomeSearchActivity's search bar, refresh layout, result list and empty view to views in
 * its layout, and clears them again on unbind. Without an explicit root, the window's decor view
 * is searched.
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
import com.cybetra.yami.ui.home.widget.SearchLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
    private HomeSearchActivity target;

    @UiThread
    public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has a different type. The
        // quoted field name identifies the failing field in the error.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_ll_toolbar, "field 'mSearchLayout'", SearchLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.base_recycler_view = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'base_recycler_view'", RecyclerView.class);
        target.relSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rel_search_empty, "field 'relSearchEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSearchActivity target = this.target;
        // Bindings are single-use: once target is null, any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mRefreshLayout = null;
        target.base_recycler_view = null;
        target.relSearchEmpty = null;
    }
}
