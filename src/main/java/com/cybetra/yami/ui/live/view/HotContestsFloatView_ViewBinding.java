/*
 * Links each bound HotContestsFloatView field to its view in the inflated layout by id, and clears
 * those links again on unbind.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class HotContestsFloatView_ViewBinding implements Unbinder {
  private HotContestsFloatView target;

  @UiThread
  public HotContestsFloatView_ViewBinding(HotContestsFloatView target) {
    // The view itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public HotContestsFloatView_ViewBinding(HotContestsFloatView target, View source) {
    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so the layout and the field types must match.
    this.target = target;

    target.mRlBisai = Utils.findRequiredViewAsType(source, R.id.rl_bisai, "field 'mRlBisai'", RelativeLayout.class);
    target.mIvCloseBisai = Utils.findRequiredViewAsType(source, R.id.iv_close_bisai, "field 'mIvCloseBisai'", ImageView.class);
    target.mTvBisaiCount = Utils.findRequiredViewAsType(source, R.id.tv_bisai_countDown, "field 'mTvBisaiCount'", TextView.class);
    target.mLlBisaiMarquee = Utils.findRequiredViewAsType(source, R.id.ll_bisai_marquee, "field 'mLlBisaiMarquee'", RelativeLayout.class);
    target.mViewBisaiBg = Utils.findRequiredView(source, R.id.view_bisai_bg, "field 'mViewBisaiBg'");
    target.mViewBisaiText = Utils.findRequiredViewAsType(source, R.id.view_bisai_text, "field 'mViewBisaiText'", TextView.class);
    target.mLlBisaiText = Utils.findRequiredViewAsType(source, R.id.ll_bisai_text, "field 'mLlBisaiText'", LinearLayout.class);
    target.mIvFloatBisai = Utils.findRequiredViewAsType(source, R.id.iv_float_bisai, "field 'mIvFloatBisai'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw; afterwards every bound field is null, so
    // the null checks in HotContestsFloatView skip the cleared views.
    HotContestsFloatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBisai = null;
    target.mIvCloseBisai = null;
    target.mTvBisaiCount = null;
    target.mLlBisaiMarquee = null;
    target.mViewBisaiBg = null;
    target.mViewBisaiText = null;
    target.mLlBisaiText = null;
    target.mIvFloatBisai = null;
  }
}
