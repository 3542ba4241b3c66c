/*
 * Connects the fragment's annotated fields to views in its inflated layout and wires the send
 * button to onViewClicked. The constructor looks up every field by id in source, failing with the
 * quoted field description if a view is missing or of the wrong type. unbind reverses this,
 * nulling each field and detaching the click listener. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.cybetra.yami.ui.live.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class CommandRedpFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private CommandRedpFragment target;

  /**
   * Keeps the send button as a plain View so unbind can remove its listener after the target's
   * fields are nulled.
   */
  private View viewSendRedp;

  @UiThread
  public CommandRedpFragment_ViewBinding(final CommandRedpFragment target, View source) {
    this.target = target;

    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.tvRedSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_title, "field 'tvRedSymbolTitle'", TextView.class);
    target.tvRedSymbolCount = Utils.findRequiredViewAsType(source, R.id.tv_red_symbol_count, "field 'tvRedSymbolCount'", EditText.class);
    target.tvTotalSymbolBalance = Utils.findRequiredViewAsType(source, R.id.tv_total_symbol_balance, "field 'tvTotalSymbolBalance'", TextView.class);
    target.tvRedpTitle = Utils.findRequiredViewAsType(source, R.id.tv_redp_title, "field 'tvRedpTitle'", TextView.class);
    target.tvRedpCount = Utils.findRequiredViewAsType(source, R.id.tv_redp_count, "field 'tvRedpCount'", EditText.class);
    target.tvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tvInputHint'", TextView.class);
    target.tvInputCommand = Utils.findRequiredViewAsType(source, R.id.tv_input_command, "field 'tvInputCommand'", EditText.class);
    // Looked up and cast in two steps because the uncast view is also stored for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_sendRedp, "field 'tvSendRedp' and method 'onViewClicked'");
    target.tvSendRedp = Utils.castView(view, R.id.tv_sendRedp, "field 'tvSendRedp'", TextView.class);
    viewSendRedp = view;
    // The debouncing listener filters rapid repeat taps before doClick; onViewClicked adds its own
    // quick-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.hintCount1 = Utils.findRequiredViewAsType(source, R.id.hintCount1, "field 'hintCount1'", TextView.class);
    target.tvHintSymbol = Utils.findRequiredViewAsType(source, R.id.tv_hint_symbol, "field 'tvHintSymbol'", TextView.class);
    target.tvHintCount = Utils.findRequiredViewAsType(source, R.id.tv_hint_count, "field 'tvHintCount'", TextView.class);
    target.tvInputCommandCount = Utils.findRequiredViewAsType(source, R.id.tv_input_command_count, "field 'tvInputCommandCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommandRedpFragment target = this.target;
    // A second unbind throws instead of working on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHint = null;
    target.tvRedSymbolTitle = null;
    target.tvRedSymbolCount = null;
    target.tvTotalSymbolBalance = null;
    target.tvRedpTitle = null;
    target.tvRedpCount = null;
    target.tvInputHint = null;
    target.tvInputCommand = null;
    target.tvSendRedp = null;
    target.clRootView = null;
    target.hintCount1 = null;
    target.tvHintSymbol = null;
    target.tvHintCount = null;
    target.tvInputCommandCount = null;

    // Detaching the listener drops its reference to the target fragment.
    viewSendRedp.setOnClickListener(null);
    viewSendRedp = null;
  }
}
