/*
 * Binds a TimeRedpFragment's nine view fields to its layout and routes clicks on the send view to
 * onViewClicked. The constructor finds each view by id, failing with an exception if one is absent
 * or of the wrong class, and keeps the send view. unbind clears the fragment reference, nulls the
 * fields and removes that view's listener, and it may run only once.
 */
package com.cybetra.yami.ui.live.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class TimeRedpFragment_ViewBinding implements Unbinder {
  private TimeRedpFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View sendRedpView;

  @UiThread
  public TimeRedpFragment_ViewBinding(final TimeRedpFragment target, View source) {
    this.target = target;

    View view;
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.tvRedSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_title, "field 'tvRedSymbolTitle'", TextView.class);
    target.tvRedSymbolCount = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_count, "field 'tvRedSymbolCount'", EditText.class);
    target.tvTotalSymbolBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_symbol_balance, "field 'tvTotalSymbolBalance'", TextView.class);
    target.tvRedpTitle = Utils.findRequiredViewAsType(source, R.id.tv_redp_title, "field 'tvRedpTitle'", TextView.class);
    target.tvRedpCount = Utils.findRequiredViewAsType(source, R.id.tv_redp_count, "field 'tvRedpCount'", EditText.class);
    // The send view is fetched untyped first, so the same instance can be cast into tvSendRedp and
    // also given the listener. The message names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_sendRedp, "field 'tvSendRedp' and method 'onViewClicked'");
    target.tvSendRedp = Utils.castView(view, R.id.tv_sendRedp, "field 'tvSendRedp'", TextView.class);
    sendRedpView = view;
    // DebouncingOnClickListener ignores repeat clicks delivered in quick succession before it
    // calls doClick. This is on top of the quick-click check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvHintSymbol = Utils.findRequiredViewAsType(source, R.id.tv_hint_symbol, "field 'tvHintSymbol'", TextView.class);
    target.tvHintCount = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'tvHintCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeRedpFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHint = null;
    target.tvRedSymbolTitle = null;
    target.tvRedSymbolCount = null;
    target.tvTotalSymbolBalance = null;
    target.tvRedpTitle = null;
    target.tvRedpCount = null;
    target.tvSendRedp = null;
    target.tvHintSymbol = null;
    target.tvHintCount = null;

    // Removing the listener drops the fragment reference that the anonymous listener holds through
    // the final target parameter.
    sendRedpView.setOnClickListener(null);
    sendRedpView = null;
  }
}
