/*
 * Connects a ThirdLoginPopup to its content view. It finds the two icons by id, stores them in
 * mIvWx and mIvQq, and attaches a debounced click listener to each. unbind nulls those fields and
 * removes the listeners.
 */
package com.cybetra.yami.ui.user.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ThirdLoginPopup_ViewBinding implements Unbinder {
  private ThirdLoginPopup target;

  private View ivWechatView;

  private View ivQqView;

  @UiThread
  public ThirdLoginPopup_ViewBinding(ThirdLoginPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWx' and method 'onViewClicked'");
    target.mIvWx = Utils.castView(view, R.id.iv_wechat, "field 'mIvWx'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the two icons apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'mIvQq' and method 'onViewClicked'");
    target.mIvQq = Utils.castView(view, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both icons go to the same handler; only the view argument differs.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginPopup target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWx = null;
    target.mIvQq = null;

    // Removing the listeners drops the views' references to the popup through the anonymous click
    // handlers.
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
  }
}
