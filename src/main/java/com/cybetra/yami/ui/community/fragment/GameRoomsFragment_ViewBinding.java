/*
 * Binds the three views GameRoomsFragment uses from its inflated layout, and clears them again on
 * unbind. Utils.findRequiredViewAsType fails if an id is missing from the layout or has the wrong
 * view type.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class GameRoomsFragment_ViewBinding implements Unbinder {
  private GameRoomsFragment target;

  @UiThread
  public GameRoomsFragment_ViewBinding(GameRoomsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_page, "field 'layoutEmptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRoomsFragment target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the fragment's references to the views, so they are not kept
    // after unbinding.
    target.mRecyclerView = null;
    target.layoutEmptyView = null;
    target.mRefreshLayout = null;
  }
}
