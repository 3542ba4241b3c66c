/*
 * Fills AttentionCategoryActivity's three @BindView fields by looking up their ids in a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that source. Each lookup goes through Utils.findRequiredViewAsType, which names
 * the field in its failure message when the view is missing or of the wrong type.
 */
package com.cybetra.yami.ui.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class AttentionCategoryActivity_ViewBinding implements Unbinder {
  private AttentionCategoryActivity target;

  @UiThread
  public AttentionCategoryActivity_ViewBinding(AttentionCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionCategoryActivity_ViewBinding(AttentionCategoryActivity target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_attention_category, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_attention_category, "field 'mViewPager'", ViewPager.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionCategoryActivity target = this.target;
    // Unbinding works only once: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mIvBack = null;
  }
}
