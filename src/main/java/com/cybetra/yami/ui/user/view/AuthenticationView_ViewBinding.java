/*
 * Connects an AuthenticationView to its layout. It looks up tv_commit, stores it in the view's
 * tvCommit field and sends debounced clicks on it to onViewClicked. unbind reverses this once by
 * nulling the field and removing the click listener.
 */
package com.cybetra.yami.ui.user.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AuthenticationView_ViewBinding implements Unbinder {
  private AuthenticationView target;

  private View tvCommitView;

  @UiThread
  public AuthenticationView_ViewBinding(AuthenticationView target) {
    // The view serves as both the target and the source that is searched for tv_commit.
    this(target, target);
  }

  @UiThread
  public AuthenticationView_ViewBinding(final AuthenticationView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationView target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommit = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
