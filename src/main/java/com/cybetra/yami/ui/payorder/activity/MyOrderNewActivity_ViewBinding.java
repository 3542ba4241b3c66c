/*
 * Binds MyOrderNewActivity's pager and tab strip fields and routes clicks on the fl_right view to
 * onClickView. The fl_right view is kept in a field so unbind can remove its listener. unbind
 * clears the target reference first, so a second call throws IllegalStateException instead of
 * touching views it already released.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class MyOrderNewActivity_ViewBinding implements Unbinder {
  private MyOrderNewActivity target;

  private View rightView;

  @UiThread
  public MyOrderNewActivity_ViewBinding(MyOrderNewActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderNewActivity_ViewBinding(final MyOrderNewActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_right, "method 'onClickView'");
    rightView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
