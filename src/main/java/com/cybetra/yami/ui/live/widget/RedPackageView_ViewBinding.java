/*
 * Finds the red-packet view's five child views by id inside source and writes them into the
 * target's fields; unbind nulls the same fields. Each findRequiredViewAsType fails with the quoted
 * field name in its message if the id is missing or the view has another class.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class RedPackageView_ViewBinding implements Unbinder {
  private RedPackageView target;

  @UiThread
  public RedPackageView_ViewBinding(RedPackageView target) {
    // With one argument the view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public RedPackageView_ViewBinding(RedPackageView target, View source) {
    this.target = target;

    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReceiverCount = Utils.findRequiredViewAsType(source, R.id.tv_receiverCount, "field 'tvReceiverCount'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRed = null;
    target.tvHint = null;
    target.tvTime = null;
    target.tvReceiverCount = null;
    target.clRoot = null;
  }
}
