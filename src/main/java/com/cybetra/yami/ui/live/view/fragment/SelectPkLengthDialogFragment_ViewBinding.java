/*
 * Attaches click listeners to the four option and close views of the PK length dialog and removes
 * them again on unbind. No fragment fields are assigned. Each clicked view is kept in a field only
 * so that unbind can detach its listener. unbind must follow construction and throws if called a
 * second time.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectPkLengthDialogFragment_ViewBinding implements Unbinder {
  private SelectPkLengthDialogFragment target;

  private View tvOneView;

  private View tvSecondView;

  private View tvThirdView;

  private View closeView;

  @UiThread
  public SelectPkLengthDialogFragment_ViewBinding(final SelectPkLengthDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with this description in the message, rather than failing
    // later.
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onClick'");
    tvOneView = view;
    view.setOnClickListener(new PkLengthOneClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_second, "method 'onClick'");
    tvSecondView = view;
    view.setOnClickListener(new PkLengthSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_third, "method 'onClick'");
    tvThirdView = view;
    view.setOnClickListener(new PkLengthThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new PkLengthCloseClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPkLengthDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the listeners are removed, so a repeated unbind is stopped by the check above.
    this.target = null;

    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvSecondView.setOnClickListener(null);
    tvSecondView = null;
    tvThirdView.setOnClickListener(null);
    tvThirdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
