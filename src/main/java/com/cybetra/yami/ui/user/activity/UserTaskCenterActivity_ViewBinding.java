/*
 * Connects UserTaskCenterActivity to its layout: it finds the tab layout and pager in the window's
 * decor view, stores them in the activity's fields, and routes clicks on ll_back to onViewClick
 * through a debouncing listener. unbind reverses this and can run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class UserTaskCenterActivity_ViewBinding implements Unbinder {
  private UserTaskCenterActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public UserTaskCenterActivity_ViewBinding(UserTaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTaskCenterActivity_ViewBinding(final UserTaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // change surfaces here at bind time.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_task, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskCenterActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
