/*
 * Connects AnchorBottomEffectView to its layout: it looks up the effect RecyclerView by id and
 * stores it in the target's field, routes clicks on the close view to onViewClicked, and undoes
 * both in unbind.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AnchorBottomEffectView_ViewBinding implements Unbinder {
  private AnchorBottomEffectView target;

  private View viewVClose;

  @UiThread
  public AnchorBottomEffectView_ViewBinding(AnchorBottomEffectView target) {
    // The view serves as its own source, so ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public AnchorBottomEffectView_ViewBinding(final AnchorBottomEffectView target, View source) {
    this.target = target;

    View view;
    target.rvEffectList = Utils.findRequiredViewAsType(source, R.id.rv_effectList, "field 'rvEffectList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.v_close, "method 'onViewClicked'");
    viewVClose = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorBottomEffectView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEffectList = null;

    viewVClose.setOnClickListener(null);
    viewVClose = null;
  }
}
