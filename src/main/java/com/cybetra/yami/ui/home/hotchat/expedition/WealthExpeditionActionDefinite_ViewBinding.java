/*
 * Assigns WealthExpeditionActionDefinite's refresh layout and recycler view fields from the
 * inflated layout, checking each against its expected type. No click listeners are bound. unbind
 * nulls both fields and may run only once.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class WealthExpeditionActionDefinite_ViewBinding implements Unbinder {
  private WealthExpeditionActionDefinite target;

  @UiThread
  public WealthExpeditionActionDefinite_ViewBinding(WealthExpeditionActionDefinite target,
      View source) {
    this.target = target;

    // Fails with the field name in the message if the id is absent or the view is not of the
    // expected type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionActionDefinite target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
