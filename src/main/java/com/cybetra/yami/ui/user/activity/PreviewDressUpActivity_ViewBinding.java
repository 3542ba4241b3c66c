/*
 * Binds the preview activity's root layout and SVGA view from a given root view; the one-argument
 * constructor uses the window's decor view. No click listener is bound here, since the root's
 * click is set in initData. unbind nulls both fields and throws if called a second time.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;

public class PreviewDressUpActivity_ViewBinding implements Unbinder {
  private PreviewDressUpActivity target;

  @UiThread
  public PreviewDressUpActivity_ViewBinding(PreviewDressUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewDressUpActivity_ViewBinding(PreviewDressUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mSvgaLiveBackground = Utils.findRequiredViewAsType(source, R.id.svga_live_background, "field 'mSvgaLiveBackground'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDressUpActivity target = this.target;
    // Fails on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mSvgaLiveBackground = null;

  }
}
