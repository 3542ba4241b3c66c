/*
 * Binds a SwitchKeyboardView's number text, keyboard image and number container to its fields, and
 * sends keyboard-image taps to its onViewClicked method. Each lookup by id throws if the view is
 * absent or has the wrong type. Unbind nulls the fields and removes the listener, and it may run
 * only once.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SwitchKeyboardView_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, and unbind uses null as the "already cleared" marker, so a second
   * unbind throws.
   */
  private SwitchKeyboardView target;

  private View viewImgKeyboard;

  @UiThread
  public SwitchKeyboardView_ViewBinding(SwitchKeyboardView target) {
    this(target, target);
  }

  @UiThread
  public SwitchKeyboardView_ViewBinding(final SwitchKeyboardView target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_keyboard, "field 'imgKeyboard' and method 'onViewClicked'");
    target.imgKeyboard = Utils.castView(view, R.id.img_keyboard, "field 'imgKeyboard'", ImageView.class);
    // Kept so unbind can still reach the view and drop its click listener after the target's field
    // is nulled.
    viewImgKeyboard = view;
    // The debouncing listener from the binding library drops a repeat tap that comes in before the
    // next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llContentNumber = Utils.findRequiredViewAsType(source, R.id.ll_content_number, "field 'llContentNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchKeyboardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.imgKeyboard = null;
    target.llContentNumber = null;

    viewImgKeyboard.setOnClickListener(null);
    viewImgKeyboard = null;
  }
}
