/*
 * Finds the four views of CategaryListActivity by id, including its title bar, stores them in its
 * fields, and sets them back to null on unbind.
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

public class CategaryListActivity_ViewBinding implements Unbinder {
  private CategaryListActivity target;

  @UiThread
  public CategaryListActivity_ViewBinding(CategaryListActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategaryListActivity_ViewBinding(CategaryListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The title bar must exist in the shared layout, or this lookup throws when the screen is
    // built.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.base_recycler_view = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'base_recycler_view'", RecyclerView.class);
    target.relSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rel_search_empty, "field 'relSearchEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategaryListActivity target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.title_bar = null;
    target.base_recycler_view = null;
    target.relSearchEmpty = null;
  }
}
