/*
 * Connects UserTaskTabFragment's single RecyclerView to the view with its id in the given root
 * view, failing at once if the view is missing or not a RecyclerView. unbind later sets the field
 * back to null.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UserTaskTabFragment_ViewBinding implements Unbinder {
  private UserTaskTabFragment target;

  @UiThread
  public UserTaskTabFragment_ViewBinding(UserTaskTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskTabFragment target = this.target;
    // unbind works once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
