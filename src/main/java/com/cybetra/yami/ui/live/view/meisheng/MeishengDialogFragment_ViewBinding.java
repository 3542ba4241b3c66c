/*
 * Binds the dialog's RecyclerView field to the view with id rv_meisheng and clears that field
 * again on unbind.
 */
package com.cybetra.yami.ui.live.view.meisheng;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MeishengDialogFragment_ViewBinding implements Unbinder {
  private MeishengDialogFragment target;

  @UiThread
  public MeishengDialogFragment_ViewBinding(MeishengDialogFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, so the layout must contain a RecyclerView
    // with this id.
    target.mRvMeisheng = Utils.findRequiredViewAsType(source, R.id.rv_meisheng, "field 'mRvMeisheng'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeishengDialogFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeisheng = null;
  }
}
