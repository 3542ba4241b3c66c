package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

/**
 * Binds the hint text, hint icon and phase row of CRStepView's layout by resource id, failing if
 * one of them is missing or has the wrong type. unbind sets those fields back to null and throws
 * if it is called a second time.
 */
public class CRStepView_ViewBinding implements Unbinder {
  private CRStepView target;

  /**
   * Uses the step view itself as the root for the lookups.
   */
  @UiThread
  public CRStepView_ViewBinding(CRStepView target) {
    this(target, target);
  }

  @UiThread
  public CRStepView_ViewBinding(CRStepView target, View source) {
    this.target = target;

    target.tvPhaseHint = Utils.findRequiredViewAsType(source, R.id.tv_phase_hint, "field 'tvPhaseHint'", TextView.class);
    target.ivPhaseHint = Utils.findRequiredViewAsType(source, R.id.iv_phase_hint, "field 'ivPhaseHint'", ImageView.class);
    target.llPhase = Utils.findRequiredViewAsType(source, R.id.llPhase, "field 'llPhase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRStepView target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhaseHint = null;
    target.ivPhaseHint = null;
    target.llPhase = null;
  }
}
