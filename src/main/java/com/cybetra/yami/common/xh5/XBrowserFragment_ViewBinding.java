/*
 * Binds XBrowserFragment's views with ButterKnife: it finds the web container, loading image and
 * error layout and stores them in the fragment's fields. It also routes reload-button clicks to
 * onClick through a DebouncingOnClickListener. unbind nulls those fields and removes the listener,
 * and a second unbind throws.
 */
package com.cybetra.yami.common.xh5;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class XBrowserFragment_ViewBinding implements Unbinder {
  private XBrowserFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View reloadButton;

  @UiThread
  public XBrowserFragment_ViewBinding(final XBrowserFragment target, View source) {
    this.target = target;

    View view;
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", ViewGroup.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingIv'", ImageView.class);
    target.mErrorLy = Utils.findRequiredViewAsType(source, R.id.error_ly, "field 'mErrorLy'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    reloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XBrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mWebContainer = null;
    target.mLoadingIv = null;
    target.mErrorLy = null;

    // Removing the listener drops the button's reference back to the fragment.
    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
