/*
 * Wires both buttons of BalanceNotEnoughFragment's layout to its onViewClicked through debouncing
 * listeners. It keeps the two views so that unbind can detach the listeners and drop the
 * references. Both views are required, so binding fails if either id is missing from the inflated
 * layout.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class BalanceNotEnoughFragment_ViewBinding implements Unbinder {
  private BalanceNotEnoughFragment target;

  private View toRechargeView;

  private View thinkAgainView;

  @UiThread
  public BalanceNotEnoughFragment_ViewBinding(final BalanceNotEnoughFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the target method in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.i_think_again_tv, "method 'onViewClicked'");
    thinkAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_recharge_tv, "method 'onViewClicked'");
    toRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is one-shot: the target is cleared first, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    thinkAgainView.setOnClickListener(null);
    thinkAgainView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
  }
}
