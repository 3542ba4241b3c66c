/*
 * Connects the dialog's exit and auth buttons in an inflated view to its onClick method and
 * detaches them again. The constructor looks up both views by id and gives each a debouncing
 * listener that forwards the tapped view to onClick. unbind clears the listeners and references
 * and may be called only once.
 */
package com.cybetra.yami.ui.user.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UserAuthDialogFragment_ViewBinding implements Unbinder {
  private UserAuthDialogFragment target;

  private View txtExitView;
  private View txtAuthView;

  @UiThread
  public UserAuthDialogFragment_ViewBinding(final UserAuthDialogFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time
    // rather than on tap.
    txtExitView = Utils.findRequiredView(source, R.id.txt_exit, "method 'onClick'");
    txtExitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    txtAuthView = Utils.findRequiredView(source, R.id.txt_auth, "method 'onClick'");
    txtAuthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtExitView.setOnClickListener(null);
    txtExitView = null;
    txtAuthView.setOnClickListener(null);
    txtAuthView = null;
  }
}
