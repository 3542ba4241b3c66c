/*
 * Binds a HomeFragment's views to its fields through ButterKnife's helper calls, and clears them
 * again on unbind. The constructor looks up five required views in the source layout and casts
 * each one to its field type. It also hooks two of them, the search text and the tab image, to the
 * fragment's onClick through debouncing listeners. Those two views are kept in fields so that
 * unbind can detach their listeners after nulling the fragment's fields. unbind works once; a
 * second call throws.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; the fragment's own field is
   * nulled separately.
   */
  private View searchView;

  private View loginHabView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is missing from the layout, and the message
    // names both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.home_search_tv, "field 'mHomeSearchTv' and method 'onClick'");
    target.mHomeSearchTv = Utils.castView(view, R.id.home_search_tv, "field 'mHomeSearchTv'", TextView.class);
    searchView = view;
    // Both click targets call the same onClick, which receives the clicked view, so the fragment
    // has to tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'mRecycleView'", RecyclerView.class);
    target.mLoginAnimLy = Utils.findRequiredViewAsType(source, R.id.rel_tab, "field 'mLoginAnimLy'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_htab, "field 'mLoginHabIv' and method 'onClick'");
    target.mLoginHabIv = Utils.castView(view, R.id.iv_htab, "field 'mLoginHabIv'", ImageView.class);
    loginHabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeSearchTv = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mLoginAnimLy = null;
    target.mLoginHabIv = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    searchView.setOnClickListener(null);
    searchView = null;
    loginHabView.setOnClickListener(null);
    loginHabView = null;
  }
}
