/*
 * ButterKnife binding for UserRealNameProtocolActivity that connects only the optional next button
 * to the activity's onClick. Because the button is optional, the lookup uses plain findViewById,
 * and both binding and unbind accept a null view.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cybetra.yami.R;

public class UserRealNameProtocolActivity_ViewBinding implements Unbinder {
  private UserRealNameProtocolActivity target;

  private View viewProtocolNext;

  @UiThread
  public UserRealNameProtocolActivity_ViewBinding(UserRealNameProtocolActivity target) {
    // Looks up views from the window's decor view when no root is passed in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRealNameProtocolActivity_ViewBinding(final UserRealNameProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    // No exception is thrown if the id is absent; the click is simply never connected.
    view = source.findViewById(R.id.btn_protocol_next);
    if (view != null) {
      viewProtocolNext = view;
      // The debouncing listener drops taps that arrive before the previous one has been handled on
      // the main thread.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRealNameProtocolActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is null when the layout had no next button, so there is nothing to detach.
    if (viewProtocolNext != null) {
      viewProtocolNext.setOnClickListener(null);
      viewProtocolNext = null;
    }
  }
}
