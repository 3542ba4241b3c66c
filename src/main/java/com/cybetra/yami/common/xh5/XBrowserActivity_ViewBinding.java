/*
 * Binds XBrowserActivity's title bar with ButterKnife: it finds the title_bar view and stores it
 * in mTitleBar, then clears that field on unbind.
 */
package com.cybetra.yami.common.xh5;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class XBrowserActivity_ViewBinding implements Unbinder {
  private XBrowserActivity target;

  @UiThread
  public XBrowserActivity_ViewBinding(XBrowserActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XBrowserActivity_ViewBinding(XBrowserActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XBrowserActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
