/*
 * Finds the three views of CategaryActivity by id, stores them in its fields, and sets those
 * fields back to null on unbind.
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

public class CategaryActivity_ViewBinding implements Unbinder {
  private CategaryActivity target;

  @UiThread
  public CategaryActivity_ViewBinding(CategaryActivity target) {
    // With no root view given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategaryActivity_ViewBinding(CategaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The quoted field
    // name is used in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.base_recycler_view = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'base_recycler_view'", RecyclerView.class);
    target.relSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rel_search_empty, "field 'relSearchEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategaryActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so this binding cannot
    // touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.base_recycler_view = null;
    target.relSearchEmpty = null;
  }
}
