/*
 * Looks up the three text views of the recharge success screen in the activity's window, or in a
 * given root view, and assigns them to the activity's fields. A missing id or a wrong view type
 * makes the lookup throw during construction. unbind clears the fields and throws
 * IllegalStateException if called twice.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target, View source) {
    this.target = target;

    // If the lookup fails, the quoted description names the field in the exception text.
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tv_luckyDrawHint = Utils.findRequiredViewAsType(source, R.id.tv_luckyDrawHint, "field 'tv_luckyDrawHint'", TextView.class);
    target.tv_luckyDraw = Utils.findRequiredViewAsType(source, R.id.tv_luckyDraw, "field 'tv_luckyDraw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yf = null;
    target.tv_luckyDrawHint = null;
    target.tv_luckyDraw = null;
  }
}
