/*
 * Looks up the tab layout and the view pager by id in the activity's decor view, or in a given
 * view, and stores them in SendRedPackageActivity's fields. A missing id fails during
 * construction. unbind clears both fields and throws if it is called a second time.
 */
package com.cybetra.yami.ui.live.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class SendRedPackageActivity_ViewBinding implements Unbinder {
  private SendRedPackageActivity target;

  @UiThread
  public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target) {
    // The content view must be set before this lookup in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_command_time_red_package, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_red_package, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPackageActivity target = this.target;
    // Clearing target first makes any repeated unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
