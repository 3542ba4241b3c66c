/*
 * Binds views from the inflated layout onto the PkRuleDialogFragment passed in: the constructor
 * looks up the root LinearLayout, RelativeLayout and tip TextView and stores them on its fields.
 * unbind nulls the same fields and drops the target.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PkRuleDialogFragment_ViewBinding implements Unbinder {
  private PkRuleDialogFragment target;

  @UiThread
  public PkRuleDialogFragment_ViewBinding(PkRuleDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or has another view type,
    // rather than leaving a null field.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvRuleTip = Utils.findRequiredViewAsType(source, R.id.tv_rule_tip, "field 'mTvRuleTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRuleDialogFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mRlRoot = null;
    target.mTvRuleTip = null;
  }
}
