/*
 * Finds the refresh layout and recycler view of SendOrderFragment by id in the inflated view and
 * stores them in its fields, then nulls those fields on unbind. Butter Knife's
 * findRequiredViewAsType throws when the view is missing or of another type.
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

public class SendOrderFragment_ViewBinding implements Unbinder {
  private SendOrderFragment target;

  @UiThread
  public SendOrderFragment_ViewBinding(SendOrderFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendOrderFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
