/*
 * Binds the title TextView of WealthExpeditionDescWebFragment and routes taps on the close icon to
 * its onViewClicked through a debouncing listener. unbind clears the title field, detaches the
 * listener, and throws if the bindings were already cleared.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class WealthExpeditionDescWebFragment_ViewBinding implements Unbinder {
  private WealthExpeditionDescWebFragment target;

  private View closeView;

  @UiThread
  public WealthExpeditionDescWebFragment_ViewBinding(final WealthExpeditionDescWebFragment target,
      View source) {
    this.target = target;

    View view;
    // The title view is required and must be a TextView, or binding fails naming mTitleTv.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.expedition_desc_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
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
    WealthExpeditionDescWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // The listener is detached before the reference is dropped so the view no longer calls into
    // the cleared target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
