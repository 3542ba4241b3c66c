/*
 * ButterKnife binding for UserRankingListActivity. It assigns the tab strip and the pager into the
 * activity and routes back-arrow clicks to onClick. unbind reverses each of these steps. Each view
 * is looked up as required, so inflating a layout that lacks one makes binding throw.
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

public class UserRankingListActivity_ViewBinding implements Unbinder {
  private UserRankingListActivity target;

  private View viewImgBack;

  @UiThread
  public UserRankingListActivity_ViewBinding(UserRankingListActivity target) {
    // This convenience constructor searches the window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRankingListActivity_ViewBinding(final UserRankingListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the view is missing or of another type; the string only labels
    // the field in that message.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // Clicks that come in before the last one has been handled on the main thread are dropped by
    // the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankingListActivity target = this.target;
    // Guards against a double unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    // Detaches the click listener, which holds the activity, from the back-arrow view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
