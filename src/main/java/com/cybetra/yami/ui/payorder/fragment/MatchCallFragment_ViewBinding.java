/*
 * Connects the refresh layout and the recycler view of MatchCallFragment to their views by id. The
 * constructor looks each one up in source and fails if a view is missing or of the wrong type.
 * unbind nulls both fields and detaches from the fragment.
 */
package com.cybetra.yami.ui.payorder.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class MatchCallFragment_ViewBinding implements Unbinder {
  private MatchCallFragment target;

  @UiThread
  public MatchCallFragment_ViewBinding(MatchCallFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchCallFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
