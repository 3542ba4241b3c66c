/*
 * ButterKnife binding for LiveDynamicFragment: the constructor looks up each required view by id
 * in the inflated root and assigns it to the fragment's matching field as the declared type.
 * unbind clears those fields and drops the fragment reference.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class LiveDynamicFragment_ViewBinding implements Unbinder {
  private LiveDynamicFragment target;

  @UiThread
  public LiveDynamicFragment_ViewBinding(LiveDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingPageLy = Utils.findRequiredViewAsType(source, R.id.loading_page_ly, "field 'loadingPageLy'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDynamicFragment target = this.target;
    // A second unbind fails loudly instead of clearing fields of a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingPageLy = null;
    target.mRefreshLayout = null;
  }
}
