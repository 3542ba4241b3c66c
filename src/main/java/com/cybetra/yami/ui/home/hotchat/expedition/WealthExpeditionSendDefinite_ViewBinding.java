/*
 * Binds the sent-records fragment's refresh layout and list to its layout with ButterKnife and
 * clears them on unbind. No click listeners are set, so unbind only nulls the two fields.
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

public class WealthExpeditionSendDefinite_ViewBinding implements Unbinder {
  private WealthExpeditionSendDefinite target;

  @UiThread
  public WealthExpeditionSendDefinite_ViewBinding(WealthExpeditionSendDefinite target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionSendDefinite target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
