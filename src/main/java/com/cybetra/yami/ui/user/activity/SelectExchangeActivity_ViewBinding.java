/*
 * Binds the exchange chooser's background view, cancel label, two option labels and content panel
 * from the activity's layout into its fields. No click listeners are set here; the activity
 * attaches them itself in initListener. unbind nulls the five fields, and a second call throws
 * IllegalStateException.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectExchangeActivity_ViewBinding implements Unbinder {
  private SelectExchangeActivity target;

  @UiThread
  public SelectExchangeActivity_ViewBinding(SelectExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExchangeActivity_ViewBinding(SelectExchangeActivity target, View source) {
    this.target = target;

    // The background is used as a plain View, so it is only looked up and never cast to a narrower
    // type.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvUseyf = Utils.findRequiredViewAsType(source, R.id.tv_useyf, "field 'tvUseyf'", TextView.class);
    target.tvUsefb = Utils.findRequiredViewAsType(source, R.id.tv_usefb, "field 'tvUsefb'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvCancel = null;
    target.tvUseyf = null;
    target.tvUsefb = null;
    target.llContent = null;
  }
}
