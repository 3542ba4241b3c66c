/*
 * Binds the dress-up activity's five view fields to views found under a given root, and routes
 * back-button clicks to its onClick. The one-argument constructor uses the window's decor view as
 * that root. unbind nulls the fields, detaches the click listener, and can succeed only once.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

import pl.droidsonroids.gif.GifImageView;

public class MyDressUpActivity_ViewBinding implements Unbinder {
  private MyDressUpActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View viewIvBack;

  @UiThread
  public MyDressUpActivity_ViewBinding(MyDressUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDressUpActivity_ViewBinding(final MyDressUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // breaks here rather than later.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.my_dress_up_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_dress_up, "field 'mViewPager'", ViewPager.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", DynamicImageView.class);
    target.mImgMyPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgMyPendant'", GifImageView.class);
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks before onClick, which then applies its own
    // ClickUtils2 check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDressUpActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mIvAvatar = null;
    target.mImgMyPendant = null;
    target.mIvHeadBg = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
