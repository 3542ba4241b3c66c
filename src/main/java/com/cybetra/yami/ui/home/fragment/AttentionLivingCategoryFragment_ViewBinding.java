/*
 * Fills the fragment's refresh layout, grid and empty label from the inflated view, and throws if
 * any id is missing or has the wrong type. unbind clears all three.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

/**
 * Binds the three annotated views of AttentionLivingCategoryFragment (and of the tabs that extend it).
 */
public class AttentionLivingCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which makes a second unbind throw.
   */
  private AttentionLivingCategoryFragment target;

  @UiThread
  public AttentionLivingCategoryFragment_ViewBinding(AttentionLivingCategoryFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionLivingCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes this binding usable only once.
    this.target = null;

    // Dropping the view fields means the fragment stops holding views that belong to a destroyed
    // layout.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
  }
}
