/*
 * ButterKnife binding for UserRankChatPreviousActivity. The constructor fills the activity's tab
 * strip and pager fields and hooks the back arrow to onClick. unbind releases the target, clears
 * those fields and removes the click listener. All three views are required, so a layout without
 * them fails at bind time.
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

public class UserRankChatPreviousActivity_ViewBinding implements Unbinder {
  private UserRankChatPreviousActivity target;

  private View viewImgBack;

  @UiThread
  public UserRankChatPreviousActivity_ViewBinding(UserRankChatPreviousActivity target) {
    // Uses the decor view as the search root when no view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRankChatPreviousActivity_ViewBinding(final UserRankChatPreviousActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not the expected class; the quoted field name is
    // used only in the error message.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // Debounced: repeated taps before the previous click has been handled on the main thread are
    // ignored.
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
    UserRankChatPreviousActivity target = this.target;
    // Calling unbind twice throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    // Removing the listener lets the view stop holding the activity through the anonymous
    // listener.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
