/*
 * ButterKnife binding that fills DynamicListFragment's refresh layout, recycler view and stub view
 * from the inflated source view. Each lookup is required, so a missing id, or a wrong type for the
 * first two, throws during construction. unbind nulls all three fields and drops its target, so a
 * second unbind throws IllegalStateException.
 */
package com.cybetra.yami.ui.community.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class DynamicListFragment_ViewBinding implements Unbinder {
  private DynamicListFragment target;

  @UiThread
  public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The stub is bound as a plain View with no type check.
    target.mStubView = Utils.findRequiredView(source, R.id.stub_view, "field 'mStubView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStubView = null;
  }
}
