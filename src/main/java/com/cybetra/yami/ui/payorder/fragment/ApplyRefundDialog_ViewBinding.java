/*
 * Connects ApplyRefundDialog's fields to its inflated layout. It sends clicks on the four reason
 * options, submit and cancel to onViewClicked through debouncing listeners. Every lookup is
 * required, so each id must exist in source when the constructor runs. unbind nulls each bound
 * field and detaches each listener, and it may run only once per instance.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ApplyRefundDialog_ViewBinding implements Unbinder {
  private ApplyRefundDialog target;

  /**
   * Each of these view fields holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View viewReason1;

  private View viewReason2;

  private View viewReason3;

  private View viewReason4;

  private View viewSubmit;

  private View viewCancel;

  @UiThread
  public ApplyRefundDialog_ViewBinding(ApplyRefundDialog target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both uses: the view is found once, cast for the field, and then given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_reason1, "field 'tvReason1' and method 'onViewClicked'");
    target.tvReason1 = Utils.castView(view, R.id.tv_reason1, "field 'tvReason1'", TextView.class);
    viewReason1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason2, "field 'tvReason2' and method 'onViewClicked'");
    target.tvReason2 = Utils.castView(view, R.id.tv_reason2, "field 'tvReason2'", TextView.class);
    viewReason2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason3, "field 'tvReason3' and method 'onViewClicked'");
    target.tvReason3 = Utils.castView(view, R.id.tv_reason3, "field 'tvReason3'", TextView.class);
    viewReason3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason4, "field 'tvReason4' and method 'onViewClicked'");
    target.tvReason4 = Utils.castView(view, R.id.tv_reason4, "field 'tvReason4'", TextView.class);
    viewReason4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound as fields only and get no click handling.
    target.vEdit = Utils.findRequiredView(source, R.id.v_edit, "field 'vEdit'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'editText'", EditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel has no field in the dialog, so its view is kept only here for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundDialog target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the dialog holding no views after unbinding.
    target.tvReason1 = null;
    target.tvReason2 = null;
    target.tvReason3 = null;
    target.tvReason4 = null;
    target.vEdit = null;
    target.editText = null;
    target.tvInputNum = null;
    target.tvSubmit = null;

    // After this, none of the clicked views reference the dialog through a listener.
    viewReason1.setOnClickListener(null);
    viewReason1 = null;
    viewReason2.setOnClickListener(null);
    viewReason2 = null;
    viewReason3.setOnClickListener(null);
    viewReason3 = null;
    viewReason4.setOnClickListener(null);
    viewReason4 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
