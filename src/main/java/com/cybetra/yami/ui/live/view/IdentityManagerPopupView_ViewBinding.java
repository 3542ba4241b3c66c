/*
 * Binds IdentityManagerPopupView's action list and cancel text by id in the constructor. unbind
 * clears both fields and refuses a second call. It attaches no listeners, because the popup sets
 * its own.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class IdentityManagerPopupView_ViewBinding implements Unbinder {
  private IdentityManagerPopupView target;

  @UiThread
  public IdentityManagerPopupView_ViewBinding(IdentityManagerPopupView target, View source) {
    this.target = target;

    target.mIdenManager = Utils.findRequiredViewAsType(source, R.id.rv_idenManager, "field 'mIdenManager'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityManagerPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdenManager = null;
    target.tvCancel = null;
  }
}
