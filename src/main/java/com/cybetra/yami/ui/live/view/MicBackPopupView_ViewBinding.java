/*
 * Butter Knife binding for the mic popup: it finds the title, hint, switch and cancel views in the
 * given source view, assigns them to the popup's fields, and routes clicks on the switch and
 * cancel button to onViewClicked. It has only the two-argument constructor, so the caller supplies
 * the content view. unbind clears fields and listeners and may run only once.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MicBackPopupView_ViewBinding implements Unbinder {
  private MicBackPopupView target;

  private View notifyMicBackView;

  private View cancelView;

  @UiThread
  public MicBackPopupView_ViewBinding(MicBackPopupView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMicBackHint = Utils.findRequiredViewAsType(source, R.id.tv_mic_back_hint, "field 'tvMicBackHint'", TextView.class);
    // The switch gets both a field and a click handler, so its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.notify_mic_back, "field 'notifyMicBack' and method 'onViewClicked'");
    target.notifyMicBack = Utils.castView(view, R.id.notify_mic_back, "field 'notifyMicBack'", SwitchButton.class);
    notifyMicBackView = view;
    // Clicks pass through a debouncing listener, so a rapid second tap is dropped before reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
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
    MicBackPopupView target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMicBackHint = null;
    target.notifyMicBack = null;
    target.tvCancel = null;

    // Detaching the listeners stops the views from keeping the popup reachable.
    notifyMicBackView.setOnClickListener(null);
    notifyMicBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
