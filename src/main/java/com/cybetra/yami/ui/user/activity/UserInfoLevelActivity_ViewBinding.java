/*
 * Connects UserInfoLevelActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and routes clicks on the back button to onViewClick; unbind
 * undoes all of this. unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.framework.res.view.CommonNoTouchViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class UserInfoLevelActivity_ViewBinding implements Unbinder {
  private UserInfoLevelActivity target;

  private View viewTitleBackIv;

  @UiThread
  public UserInfoLevelActivity_ViewBinding(UserInfoLevelActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoLevelActivity_ViewBinding(final UserInfoLevelActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_level, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_level, "field 'mViewPager'", CommonNoTouchViewPager.class);
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.constranit_title, "field 'mTitle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClick'");
    viewTitleBackIv = view;
    // The debouncing listener suppresses repeated clicks that arrive before the first one is
    // handled, so a quick double tap calls onViewClick only once.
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
    UserInfoLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mImgTitle = null;
    target.mTitle = null;

    // Clearing the listener means the view no longer holds a reference that reaches the released
    // activity.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
