/*
 * ButterKnife binding for LiveListFragment: the constructor looks up the recycler view, the
 * loading container, the empty-state root, its title text and the refresh layout by id in the
 * inflated root. Each is cast to its field's declared type, and unbind nulls all five fields and
 * drops the fragment reference.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingPageLy = Utils.findRequiredViewAsType(source, R.id.loading_page_ly, "field 'loadingPageLy'", FrameLayout.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.cl_empty_root, "field 'emptyRoot'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    // Calling unbind a second time throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingPageLy = null;
    target.emptyRoot = null;
    target.tvTitle = null;
    target.mRefreshLayout = null;
  }
}
