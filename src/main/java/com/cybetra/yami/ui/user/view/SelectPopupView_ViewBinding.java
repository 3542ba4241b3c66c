/*
 * ButterKnife binding that fills the popup's RecyclerView and cancel TextView fields from the
 * source view, through required lookups with a type check. unbind nulls both fields.
 */
package com.cybetra.yami.ui.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectPopupView_ViewBinding implements Unbinder {
  private SelectPopupView target;

  @UiThread
  public SelectPopupView_ViewBinding(SelectPopupView target, View source) {
    this.target = target;

    target.mRvTimeLength = Utils.findRequiredViewAsType(source, R.id.rv_time_length, "field 'mRvTimeLength'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPopupView target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTimeLength = null;
    target.tvCancel = null;
  }
}
