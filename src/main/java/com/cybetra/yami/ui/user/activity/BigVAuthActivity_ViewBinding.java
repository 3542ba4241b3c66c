/*
 * Binds BigVAuthActivity's two RecyclerViews and its empty-state TextView by id; there are no
 * click listeners, so unbind only clears these three fields, and a second unbind throws because
 * target is already null.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class BigVAuthActivity_ViewBinding implements Unbinder {
  private BigVAuthActivity target;

  /**
   * The content view must be set before this constructor, since it searches the window's decor
   * view.
   */
  @UiThread
  public BigVAuthActivity_ViewBinding(BigVAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigVAuthActivity_ViewBinding(BigVAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or not the
    // expected type.
    target.mLockRv = Utils.findRequiredViewAsType(source, R.id.lock_rv, "field 'mLockRv'", RecyclerView.class);
    target.mUnLockRv = Utils.findRequiredViewAsType(source, R.id.un_lock_rv, "field 'mUnLockRv'", RecyclerView.class);
    target.mUnLockEmptyTv = Utils.findRequiredViewAsType(source, R.id.un_lock_empty_tv, "field 'mUnLockEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigVAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockRv = null;
    target.mUnLockRv = null;
    target.mUnLockEmptyTv = null;
  }
}
