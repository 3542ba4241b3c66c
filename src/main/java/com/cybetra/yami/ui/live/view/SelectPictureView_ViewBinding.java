/*
 * Butter Knife binding for the picture strip: it finds the recycler view in a source view and
 * assigns it to the strip's field, and unbind clears it. The one-argument constructor uses the
 * strip itself as the source; a second unbind throws.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectPictureView_ViewBinding implements Unbinder {
  private SelectPictureView target;

  @UiThread
  public SelectPictureView_ViewBinding(SelectPictureView target) {
    // The strip is both target and source, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public SelectPictureView_ViewBinding(SelectPictureView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPictureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
