/*
 * Connects LiveGameInviteUserDialogFragment to its inflated layout. The constructor looks up the
 * refresh layout, recycler view and root frame by id and stores them in the fragment's fields, and
 * unbind clears those fields again. Construction must happen first, and unbind may run only once
 * because it takes the stored target and nulls it.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class LiveGameInviteUserDialogFragment_ViewBinding implements Unbinder {
  private LiveGameInviteUserDialogFragment target;

  @UiThread
  public LiveGameInviteUserDialogFragment_ViewBinding(LiveGameInviteUserDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so a layout change fails here rather than later as a null view.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameInviteUserDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFlRoot = null;
  }
}
