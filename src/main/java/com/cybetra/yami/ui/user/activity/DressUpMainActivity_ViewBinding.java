/*
 * Butter Knife binding for DressUpMainActivity. The constructor looks up each injected view by id
 * in a source view and assigns it to the activity's fields. It also attaches click listeners to
 * the back, my-dress-up and balance views. unbind reverses all of this exactly once.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

import pl.droidsonroids.gif.GifImageView;

public class DressUpMainActivity_ViewBinding implements Unbinder {
  private DressUpMainActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View backView;

  private View myDressUpView;

  private View remainValueView;

  @UiThread
  public DressUpMainActivity_ViewBinding(DressUpMainActivity target) {
    // Uses the window's decor view as the source, so it must run after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DressUpMainActivity_ViewBinding(final DressUpMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time rather than later.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.dress_up_main_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_dress_up_main, "field 'mViewPager'", ViewPager.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", DynamicImageView.class);
    target.mTvCatValue = Utils.findRequiredViewAsType(source, R.id.tv_cat_value, "field 'mTvCatValue'", TextView.class);
    target.mImgMyPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgMyPendant'", GifImageView.class);
    target.mRedPointMyDress = Utils.findRequiredViewAsType(source, R.id.iv_red_my_dress, "field 'mRedPointMyDress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_my_dress_up, "method 'onClick'");
    myDressUpView = view;
    view.setOnClickListener(new MyDressUpClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cl_remain_value, "method 'onClick'");
    remainValueView = view;
    view.setOnClickListener(new RemainValueClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mIvAvatar = null;
    target.mTvCatValue = null;
    target.mImgMyPendant = null;
    target.mRedPointMyDress = null;

    // Clearing the listeners stops clicks from reaching the activity once its fields are null.
    backView.setOnClickListener(null);
    backView = null;
    myDressUpView.setOnClickListener(null);
    myDressUpView = null;
    remainValueView.setOnClickListener(null);
    remainValueView = null;
  }
}
