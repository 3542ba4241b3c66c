/*
 * Connects UserAliAuthActivity to its layout. The constructor looks up the view with id webView,
 * checks that it is a WebView and stores it in mWebView. unbind clears that field and drops the
 * reference to the activity.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UserAliAuthActivity_ViewBinding implements Unbinder {
  private UserAliAuthActivity target;

  @UiThread
  public UserAliAuthActivity_ViewBinding(UserAliAuthActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view, which
    // covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAliAuthActivity_ViewBinding(UserAliAuthActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAliAuthActivity target = this.target;
    // unbind can run only once, because target is set to null here; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
