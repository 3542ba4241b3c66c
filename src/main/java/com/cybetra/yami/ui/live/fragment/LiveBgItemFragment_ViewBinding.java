/*
 * ButterKnife binding for LiveBgItemFragment. The constructor finds the banner, the empty layout
 * and the empty text by id in the source view and stores them in the fragment's fields.
 * findRequiredViewAsType fails when a view is missing or has a different type. unbind sets the
 * fields back to null.
 */
package com.cybetra.yami.ui.live.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.banner.MZBannerView;

public class LiveBgItemFragment_ViewBinding implements Unbinder {
  private LiveBgItemFragment target;

  @UiThread
  public LiveBgItemFragment_ViewBinding(LiveBgItemFragment target, View source) {
    this.target = target;

    target.mBgBanner = Utils.findRequiredViewAsType(source, R.id.bg_banner, "field 'mBgBanner'", MZBannerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mIvEmpty'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBgItemFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled, so a repeated
    // call is caught at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgBanner = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
  }
}
